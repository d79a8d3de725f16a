/*
 * Binds the count, receivable and paid text views of a report summary row into the holder and
 * clears them on unbind. The target becomes null on the first unbind, so a second call throws.
 */
package com.mibenia.posmachine.function.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class ReportAdapter$ViewHolderSummary_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolderSummary target;

  @UiThread
  public ReportAdapter$ViewHolderSummary_ViewBinding(ReportAdapter.ViewHolderSummary target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvReceivable = Utils.findRequiredViewAsType(source, R.id.tv_receivable, "field 'tvReceivable'", TextView.class);
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolderSummary target = this.target;
    // The target is cleared before the fields so that any later unbind fails fast instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvReceivable = null;
    target.tvPaid = null;
  }
}
