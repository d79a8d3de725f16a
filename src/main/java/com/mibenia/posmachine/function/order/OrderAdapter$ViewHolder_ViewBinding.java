/*
 * Sets the four TextView fields of an OrderAdapter.ViewHolder from a row view and clears them
 * again in unbind. ButterKnife.bind(this, itemView) in the holder's constructor reaches this
 * class, and a row layout that lacks any of the ids fails there.
 */
package com.mibenia.posmachine.function.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

/**
 * Fills the four TextViews of an order row from item_order.
 */
public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGun = Utils.findRequiredViewAsType(source, R.id.tv_gun, "field 'tvGun'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // Unbinding twice throws; after unbind the holder's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGun = null;
    target.tvProduct = null;
    target.tvAmount = null;
    target.tvTime = null;
  }
}
