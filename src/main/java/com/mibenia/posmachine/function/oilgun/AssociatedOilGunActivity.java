/*
 * Screen that lists oil guns in a three-column grid with a select-all checkbox and saves the
 * choice to ChitChatSQL. init builds the adapter and asks the presenter for the list. The
 * presenter reads the saved selection through getOilGunSelect, marks the matching guns and passes
 * the sorted list to onSuccess. Row clicks call back through isAll to keep the select-all box in
 * step, and the title-bar save writes the adapter's current list.
 */
package com.mibenia.posmachine.function.oilgun;

import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenia.posmachine.PosBaseActivity;
import com.mibenia.posmachine.R;
import com.mibenia.posmachine.db.ChitChatSQL;

import java.util.List;
import java.util.Map;

import tools.lin.com.toolaggregate.dialog.MyDialog;

public class AssociatedOilGunActivity extends PosBaseActivity<AssociatedOilGunPresenter> implements AssociatedOilGunAdapter.IsSelectAll, OilGunView
{
    @BindView(R.id.rc_content)
    RecyclerView rcContent;
    @BindView(R.id.cb_all)
    CheckBox cbAll;

    AssociatedOilGunAdapter associatedOilGunAdapter;

    ChitChatSQL sql = new ChitChatSQL(this);

    @Override
    protected void setView()
    {
        setContentViewBase(R.layout.activity_associated_oil_gun);
        ButterKnife.bind(this);
    }

    @Override
    protected void init()
    {
        setTitle(getString(R.string.oil_title));
        title_bar.setRightText(getString(R.string.general_save));
        title_bar.setRightSize(22);

        // Saves the whole adapter list, selected and unselected, so setOilGun receives every gun
        // with its select flag.
        title_bar.setRightLayoutClickListener(view -> {
            sql.setOilGun(associatedOilGunAdapter.list);
            MyDialog.createChoiceOneDialog(this, "保存成功", null, null);
        });

        // The adapter must exist before the cbAll listener, setIsSelectAll or the getListFp result
        // use it.
        associatedOilGunAdapter = new AssociatedOilGunAdapter(this);
        rcContent.setAdapter(associatedOilGunAdapter);
        rcContent.addItemDecoration(new ItemDecoration());
        rcContent.setLayoutManager(new GridLayoutManager(this, 3));

        cbAll.setOnClickListener(view -> {
            // isChecked already holds the new state when the click listener runs, so every row
            // follows the box.
            associatedOilGunAdapter.setAllOrNot(cbAll.isChecked());
        });

        associatedOilGunAdapter.setIsSelectAll(this);
        mPresenter.getListFp();
    }

    @Override
    protected AssociatedOilGunPresenter initPresenter()
    {
        return new AssociatedOilGunPresenter();
    }

    @Override
    public void isAll(boolean is)
    {
        cbAll.setChecked(is);
    }

    @Override
    public void onSuccess(Object object)
    {
        MyDialog.closeLoadingDialog();
        // Unchecked cast; the presenter passes a List<OilGun>.
        associatedOilGunAdapter.setList((List) object);
    }

    @Override
    public void onFail(String msg)
    {
        MyDialog.closeLoadingDialog();
        MyDialog.showTextToast(msg, this);
    }

    @Override
    public void OnCompleted()
    {

    }

    @Override
    public void OnStartSubmission()
    {
        // Closes any open dialog, such as the save confirmation, before the loader is shown.
        MyDialog.closeDialog();
        MyDialog.createLoadingDialog(this);
    }

    @Override
    public Map<Integer, String> getOilGunSelect()
    {
        return sql.getOilGunSelect();
    }
}
