/*
 * Binds the title row's title text, the tvT3 and tvT4 column headers and the icon into the holder,
 * and unbind clears them. Only views are bound here. The click listeners on the icon and title are
 * set by the adapter.
 */
package com.mibenia.posmachine.function.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class ReportAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolderTitle target;

  @UiThread
  public ReportAdapter$ViewHolderTitle_ViewBinding(ReportAdapter.ViewHolderTitle target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvT3 = Utils.findRequiredViewAsType(source, R.id.tv_t3, "field 'tvT3'", TextView.class);
    target.tvT4 = Utils.findRequiredViewAsType(source, R.id.tv_t4, "field 'tvT4'", TextView.class);
    // The icon is cast to ImageView. A view of any other type under this id fails with an
    // exception naming 'ivIcon'.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvT3 = null;
    target.tvT4 = null;
    target.ivIcon = null;
  }
}
