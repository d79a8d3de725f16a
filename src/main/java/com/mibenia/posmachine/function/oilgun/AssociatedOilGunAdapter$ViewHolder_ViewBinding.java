/*
 * Binds the row CheckBox with id cb_select into AssociatedOilGunAdapter.ViewHolder.cbSelect and
 * clears it again on unbind. The view is looked up as a required CheckBox. unbind works once; a
 * second call throws IllegalStateException because target is then null.
 */
package com.mibenia.posmachine.function.oilgun;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenia.posmachine.R;

public class AssociatedOilGunAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private AssociatedOilGunAdapter.ViewHolder target;

    public AssociatedOilGunAdapter$ViewHolder_ViewBinding(AssociatedOilGunAdapter.ViewHolder target,
                                                          View source)
    {
        this.target = target;

        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select,
                "field 'cbSelect'", CheckBox.class);
    }

    @Override
    public void unbind()
    {
        AssociatedOilGunAdapter.ViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so a repeated unbind reaches the guard above.
        this.target = null;

        target.cbSelect = null;
    }
}
