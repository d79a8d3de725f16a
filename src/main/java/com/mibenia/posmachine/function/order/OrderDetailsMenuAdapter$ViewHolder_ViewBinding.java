/*
 * Connects the views inside one order detail menu row to the fields of
 * OrderDetailsMenuAdapter.ViewHolder, and clears them again on unbind. The constructor looks up
 * each id in source and casts it to the field's type, and fails if any of the views is missing.
 */
package com.mibenia.posmachine.function.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class OrderDetailsMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsMenuAdapter.ViewHolder target;

  public OrderDetailsMenuAdapter$ViewHolder_ViewBinding(OrderDetailsMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", TextView.class);
    target.vDivision = Utils.findRequiredView(source, R.id.v_division, "field 'vDivision'");
  }

  @Override
  public void unbind() {
    OrderDetailsMenuAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvContent = null;
    target.vDivision = null;
  }
}
