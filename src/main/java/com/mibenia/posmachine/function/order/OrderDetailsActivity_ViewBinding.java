/*
 * Attaches OrderDetailsActivity's list and refund button fields and routes clicks on the refund
 * and print buttons to its onViewClicked, which must tell them apart by id. The print button gets
 * a click listener but no field. unbind reverses each step, and only one unbind is allowed.
 */
package com.mibenia.posmachine.function.order;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

/**
 * Wires OrderDetailsActivity's list and refund button, and the refund and print clicks.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  private View btnRefundView;

  private View btnPrintView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onViewClicked'");
    // castView checks that the view found under btn_refund is a Button before it is stored.
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", Button.class);
    btnRefundView = view;
    // Debounced, so a quick second tap is dropped and one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'onViewClicked'");
    btnPrintView = view;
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
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.btnRefund = null;

    // The listeners are removed as well as the references, so these views no longer call into the
    // unbound activity.
    btnRefundView.setOnClickListener(null);
    btnRefundView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
  }
}
