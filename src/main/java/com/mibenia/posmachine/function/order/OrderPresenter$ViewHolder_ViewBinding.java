/*
 * Fills the title, content, cancel and confirm fields of the presenter's dialog ViewHolder from an
 * inflated view, and clears them on unbind. Each lookup casts the view to the field's type and
 * fails if the id is absent. getTips uses all four fields right after binding.
 */
package com.mibenia.posmachine.function.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class OrderPresenter$ViewHolder_ViewBinding implements Unbinder {
  private OrderPresenter.ViewHolder target;

  public OrderPresenter$ViewHolder_ViewBinding(OrderPresenter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPresenter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancel = null;
    target.confirm = null;
  }
}
