/*
 * Looks up the report screen's views by resource id, assigns them to the activity's fields, and
 * sends clicks on the print button and on the shift row to the activity's single onViewClicked
 * handler. Building the object does all the binding. unbind reverses it once, clearing the fields
 * and removing both listeners, and a second call throws.
 */
package com.mibenia.posmachine.function.report;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

import tools.lin.com.toolaggregate.refreshlayout.SuperRefreshLayout;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared, which is how a repeated
   * unbind is detected.
   */
  private ReportActivity target;

  private View btnPrintingView;

  /**
   * The shift row has no field on the activity, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View llShiftClickView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.tvShift = Utils.findRequiredViewAsType(source, R.id.tv_shift, "field 'tvShift'", TextView.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
    target.srContainer = Utils.findRequiredViewAsType(source, R.id.sr_container, "field 'srContainer'", SuperRefreshLayout.class);
    // Looked up as a plain View first so the same reference can be kept for listener removal, then
    // cast for the activity field.
    view = Utils.findRequiredView(source, R.id.btn_printing, "field 'btnPrinting' and method 'onViewClicked'");
    target.btnPrinting = Utils.castView(view, R.id.btn_printing, "field 'btnPrinting'", Button.class);
    btnPrintingView = view;
    // The debouncing listener drops rapid repeated clicks. Both views call the same handler, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shift_click, "method 'onViewClicked'");
    llShiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShift = null;
    target.rcContent = null;
    target.srContainer = null;
    target.btnPrinting = null;

    // Listeners are detached so the views no longer hold the anonymous classes that reference the
    // activity.
    btnPrintingView.setOnClickListener(null);
    btnPrintingView = null;
    llShiftClickView.setOnClickListener(null);
    llShiftClickView = null;
  }
}
