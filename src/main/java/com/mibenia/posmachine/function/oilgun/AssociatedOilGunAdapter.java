/*
 * Grid adapter that shows each OilGun as a checkbox labelled with its fpNo. The select flag is
 * stored on the OilGun objects in list. Row clicks, setAllOrNot and getSelectName all read or
 * write that same state, which the activity saves. After each row click and list load, the
 * optional IsSelectAll listener is told whether every gun is now selected.
 */
package com.mibenia.posmachine.function.oilgun;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenia.posmachine.R;

import java.util.Map;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;

public class AssociatedOilGunAdapter extends MyBaseRecyclerLostAdapter<OilGun>
{
    private IsSelectAll isSelectAll;

    public void setSelRecord(Map<String, Boolean> isSel)
    {

    }


    public AssociatedOilGunAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int setViewId(int type)
    {
        return R.layout.item_oilgun_select;
    }

    @Override
    public RecyclerView.ViewHolder setViewNew(View itemView, int viewType)
    {
        return new ViewHolder(itemView);
    }

    @Override
    public void getViewNew(RecyclerView.ViewHolder holder, int pos, OilGun data)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Restores the checkbox from the model flag on every bind, so recycled rows do not keep
        // the state of the previous row.
        viewHolder.cbSelect.setChecked(data.isSelect());
        viewHolder.cbSelect.setText(String.format("%d号枪", data.getFpNo()));
        // Set on every bind so the lambda captures this row's data object rather than a recycled
        // one.
        viewHolder.cbSelect.setOnClickListener(view -> {
            data.setSelect(viewHolder.cbSelect.isChecked());
            if (isSelectAll != null)
            {
                isSelectAll.isAll(isSelectAll());
            }
        });
    }

    public void setAllOrNot(boolean isSel)
    {
        for (OilGun oilGun : list)
        {
            oilGun.setSelect(isSel);
        }
        // Redraws all rows so the checkboxes match the new flags; isAll is not called here.
        notifyDataSetChanged();
    }

    /**
     * Joins the selected fpNo values with commas. For example, guns 1 and 3 selected gives "1,3",
     * and no selection gives an empty string.
     */
    public String getSelectName()
    {
        StringBuffer data = new StringBuffer();
        for (OilGun oilGun : list)
        {
            if (oilGun.isSelect())
            {
                data.append(oilGun.getFpNo());
                data.append(",");
            }
        }
        // drop the trailing separator
        if (data.length() > 0)
        {
            return data.substring(0, data.length() - 1);
        } else
        {
            return data.toString();
        }

    }

    /**
     * Returns true for an empty list, since the loop has nothing to reject.
     */
    private boolean isSelectAll()
    {
        for (OilGun oilGun : list)
        {
            if (!oilGun.isSelect())
            {
                return false;
            }
        }
        return true;
    }

    public void setIsSelectAll(IsSelectAll isSel)
    {
        isSelectAll = isSel;
    }

    @Override
    protected void setListComplete()
    {
        // Runs the base hook first, then updates the select-all state from the new list, including
        // guns preselected from storage.
        super.setListComplete();
        if (isSelectAll != null)
        {
            isSelectAll.isAll(isSelectAll());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IsSelectAll
    {
        void isAll(boolean is);
    }
}
