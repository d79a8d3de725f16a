/*
 * Finds AssociatedOilGunActivity's checkbox and RecyclerView by id and stores them in cbAll and
 * rcContent. No listeners are attached, so unbind only drops these references. A second unbind
 * call throws.
 */
package com.mibenia.posmachine.function.oilgun;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class AssociatedOilGunActivity_ViewBinding implements Unbinder {
  private AssociatedOilGunActivity target;

  public AssociatedOilGunActivity_ViewBinding(AssociatedOilGunActivity target) {
    // Searches from the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AssociatedOilGunActivity_ViewBinding(AssociatedOilGunActivity target, View source) {
    this.target = target;

    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AssociatedOilGunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.rcContent = null;
  }
}
