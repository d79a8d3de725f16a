/*
 * Shows a shift summary report with a pull-to-refresh list, a shift selector and a print button,
 * and leaves all data work to ReportPresenter. A refresh asks the presenter for the shift list.
 * The presenter then loads the first shift's summary and sends it back through showTitle,
 * setPrintingEnabled and onSuccess. Picking another shift in the chooser dialog reloads its
 * summary through the same callbacks.
 */
package com.mibenia.posmachine.function.report;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mibenia.posmachine.PosBaseActivity;
import com.mibenia.posmachine.R;

import java.util.List;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;
import tools.lin.com.toolaggregate.dialog.MyDialog;
import tools.lin.com.toolaggregate.refreshlayout.SuperRefreshLayout;

public class ReportActivity extends PosBaseActivity<ReportPresenter> implements ReportView,
        MyBaseRecyclerLostAdapter.OnItemClick{


    @BindView(R.id.sr_container)
    SuperRefreshLayout srContainer;
    @BindView(R.id.tv_shift)
    TextView tvShift;
    @BindView(R.id.btn_printing)
    Button btnPrinting;
    @BindView(R.id.rc_content)
    RecyclerView rcContent;

    MyDialog md = new MyDialog();
    ReportAdapter reportAdapter;


    @Override
    protected void setView() {
        setContentViewBase(R.layout.activity_report);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.report_title));
        reportAdapter = new ReportAdapter(this);
        reportAdapter.setOnItemClick(this);
        rcContent.setLayoutManager(new LinearLayoutManager(this));
        srContainer.setAdapter(rcContent,reportAdapter);
        srContainer.setOnRefreshHandler(
                new SuperRefreshLayout.OnRefreshHandler() {
            @Override
            public void refresh() {
                mPresenter.getListGroup();
            }
        });
        srContainer.autoRefresh();
    }

    @Override
    protected ReportPresenter initPresenter() {
        return new ReportPresenter();
    }



    /**
     * Stops the refresh indicator for any result, but only a List replaces the adapter rows; the
     * presenter sends its normalised summary rows here.
     */
    @Override
    public void onSuccess(Object o) {
        srContainer.setRefreshing(false);
        if (o instanceof List){
            reportAdapter.setList((List) o);
        }
    }

    @Override
    public void onFail(String msg) {
        // Every failure, including the presenter's no-data case, stops refreshing and shows a
        // toast.
        srContainer.setRefreshing(false);
        MyDialog.showTextToast(msg,this);
    }

    @Override
    public void OnCompleted() {

    }

    @Override
    public void OnStartSubmission() {

    }


    @Override
    public void showTitle(String shift) {
        tvShift.setText(shift);
    }

    /**
     * The presenter disables printing at the start of each load and enables it only after a
     * summary succeeds.
     */
    @Override
    public void setPrintingEnabled(boolean isEnable) {
        btnPrinting.setEnabled(isEnable);
    }

    @OnClick({R.id.btn_printing, R.id.ll_shift_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_printing:
                mPresenter.printing();
                break;
            case R.id.ll_shift_click:
                // The presenter builds the chooser from the last loaded shift list; with an empty
                // list, only the close control appears.
                md.showCustom(this,mPresenter.getChooseVIew(),true);
                break;
        }
    }


    @Override
    public void itemClick(View view, int position) {
        // Only taps on an item's title or icon open the tips dialog; other taps on the row do
        // nothing.
        if (view.getId()==R.id.tv_title||view.getId()==R.id.iv_icon){
            MyDialog.createChoiceOneDialog(this,getString(R.string.report_tips),"我知道了",null);
        }

    }
}
