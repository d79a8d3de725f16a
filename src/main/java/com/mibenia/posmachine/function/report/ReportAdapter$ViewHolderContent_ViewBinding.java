/*
 * Binds the four column text views of a report content row into the holder's fields by id, and
 * unbind sets them back to null. Calling unbind a second time throws IllegalStateException.
 */
package com.mibenia.posmachine.function.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class ReportAdapter$ViewHolderContent_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolderContent target;

  @UiThread
  public ReportAdapter$ViewHolderContent_ViewBinding(ReportAdapter.ViewHolderContent target, View source) {
    this.target = target;

    // Each lookup is required. A layout missing any of these ids fails here with an exception
    // naming the field, rather than leaving a null.
    target.tvC1 = Utils.findRequiredViewAsType(source, R.id.tv_c1, "field 'tvC1'", TextView.class);
    target.tvC2 = Utils.findRequiredViewAsType(source, R.id.tv_c2, "field 'tvC2'", TextView.class);
    target.tvC3 = Utils.findRequiredViewAsType(source, R.id.tv_c3, "field 'tvC3'", TextView.class);
    target.tvC4 = Utils.findRequiredViewAsType(source, R.id.tv_c4, "field 'tvC4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolderContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvC1 = null;
    target.tvC2 = null;
    target.tvC3 = null;
    target.tvC4 = null;
  }
}
