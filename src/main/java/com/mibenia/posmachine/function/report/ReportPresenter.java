/*
 * Loads shifts and their summaries for ReportView, keeps the data that printing needs later, and
 * builds the shift chooser. getListGroup stores the shift list and at once loads the summary of
 * the first shift. getGroupSummary records the shift it is loading, shows its number, and turns
 * the fetched ReportSummary into display rows through normativeData. printing and getChooseVIew
 * read this stored state, so they reflect the most recent calls. Every request's Disposable is
 * added to subscriptionManager.
 */
package com.mibenia.posmachine.function.report;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.ReportShifts;
import com.mibenia.posmachine.entity.ReportSummary;
import com.mibenia.posmachine.pos.PosPrinting;
import com.mibenia.posmachine.pos.PosPrintingContent;
import com.mibenia.posmachine.pos.PosPrintingQueue;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import tools.lin.com.toolaggregate.base.mvp.BasePresenter;
import tools.lin.com.toolaggregate.base.mvp.ExceptionHandle;
import tools.lin.com.toolaggregate.base.mvp.Observer;
import tools.lin.com.toolaggregate.dialog.MyDialog;
import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.functions.MyDateFun;

public class ReportPresenter extends BasePresenter<ReportView> {

    /**
     * Last fetched shift list; it starts empty, so getChooseVIew can run before any load.
     */
    private List<ReportShifts> reportShifts = new ArrayList<>();
    /**
     * Rows of the last successful summary, used by both the adapter and the printer.
     */
    List<Object> groupSummary = new ArrayList<>();
    /**
     * Shift whose summary was last requested; printed together with groupSummary.
     */
    private ReportShifts currentReportShifts;

    private ReportModel reportModel = new ReportModel();

    public void getListGroup() {
        // Printing stays disabled until a summary arrives.
        view.setPrintingEnabled(false);
        reportModel.getListGroup(new Observer<Result<List<ReportShifts>>>() {
            @Override
            public void OnSuccess(Result<List<ReportShifts>> t) {
                if (isSuccess(t.code)) {
                    reportShifts = t.data;
                    // The first shift is the default; an empty list is reported as a failure with
                    // a no-data message.
                    if (reportShifts.size() > 0) {
                        getGroupSummary(reportShifts.get(0));
                    } else {
                        view.onFail("暂无数据");
                    }
                } else {
                    view.onFail(t.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable t) {
                view.onFail(t.message);
            }

            @Override
            public void OnCompleted() {
                view.OnCompleted();
            }

            @Override
            public void OnDisposable(Disposable d) {
                // Each subscription is registered with subscriptionManager before the view is told
                // a request started.
                subscriptionManager.add(d);
                view.OnStartSubmission();
            }
        });
    }

    private void getGroupSummary(ReportShifts shifts) {
        // Recorded before the request, so the title and printing refer to the chosen shift while
        // it loads.
        currentReportShifts=shifts;
        view.setPrintingEnabled(false);
        String s1 = shifts.getGroupNo();
        view.showTitle(s1);
        reportModel.getGroupSummary(s1, new Observer<Result<ReportSummary>>() {
            @Override
            public void OnSuccess(Result<ReportSummary> t) {
                if (isSuccess(t.code)) {
                    // Only a successful summary enables printing again; error results leave it
                    // disabled.
                    view.setPrintingEnabled(true);
                    groupSummary = normativeData(t.data);
                    view.onSuccess(groupSummary);
                } else {
                    view.onFail(t.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable t) {
                view.onFail(t.message);
            }

            @Override
            public void OnCompleted() {
                view.OnCompleted();
            }

            @Override
            public void OnDisposable(Disposable d) {
                subscriptionManager.add(d);
                view.OnStartSubmission();
            }
        });
    }

    /**
     * Row order is: payment title, one row per pay method, payment total, refund title, refund
     * rows, refund total. REFUEL or REFUND marks the payment or refund section. For example, pay
     * rows with 3 and 2 orders and real amounts 100.5 and 50 total 5 orders and 150.5.
     */
    private List<Object> normativeData(ReportSummary rs) {
        // Empty pay or refund lists still produce their title row and a total row of zeros.
        List<Object> summaryBeanList = new ArrayList<>();
        summaryBeanList.add(new ReportSummary.SummaryTitleBean(ReportSummary.REFUEL));
        summaryBeanList.addAll(rs.getPaySummary());
        int order = 0;
        double inventory = 0;
        double real = 0;
        for (ReportSummary.PaySummaryBean p : rs.getPaySummary()) {
            order = order + p.getTotalOrder();
            inventory = Functions.sum(inventory, p.getTotalReceAmt());
            real = Functions.sum(real, p.getTotalRealAmt());
        }
        summaryBeanList.add(new ReportSummary.SummaryBean(ReportSummary.REFUEL, order, inventory, real));

        summaryBeanList.add(new ReportSummary.SummaryTitleBean(ReportSummary.REFUND));
        summaryBeanList.addAll(rs.getRefundSummary());
        int orderRefund = 0;
        double realRefund = 0;
        for (ReportSummary.RefundSummaryBean s : rs.getRefundSummary()) {
            orderRefund = orderRefund + s.getTotalRefundOrder();
            realRefund = Functions.sum(realRefund, s.getTotalRefundAmt());
        }
        // The refund total passes 0 as the receivable amount because refund rows sum only the
        // refunded amount.
        summaryBeanList.add(new ReportSummary.SummaryBean(ReportSummary.REFUND, orderRefund, 0, realRefund));

        return summaryBeanList;
    }

    public View getChooseVIew() {
        // Inflated with a null parent; the activity places the view in its dialog through
        // md.showCustom.
        View view = LayoutInflater.from(activity).inflate(R.layout.box_choose_shift, null);
        LinearLayout llList = view.findViewById(R.id.ll_list);
        View close = view.findViewById(R.id.tv_close);
        close.setOnClickListener(v -> MyDialog.closeDialog());
        for (ReportShifts p : reportShifts) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.item_choose_shift, null);
            TextView tvShift = layout.findViewById(R.id.tv_shift);
            TextView tvTime = layout.findViewById(R.id.tv_time);
            tvShift.setText(String.format("班次：%s", p.getGroupNo()));
            tvTime.setText(MyDateFun.longToStringx1000(p.getGroupStartTime(), "yyyy年MM月dd日"));
            // Each row closes the dialog and reloads that shift, which updates the title, print
            // state and list through the same callbacks.
            layout.setOnClickListener(v -> {
                MyDialog.closeDialog();
                getGroupSummary(p);
            });
            llList.addView(layout);
        }
        return view;
    }

    /**
     * Prints whatever is stored; before any summary loads, currentReportShifts is null and
     * groupSummary is empty.
     */
    public void printing() {
        PosPrintingQueue.getInstance().addQueue(new PosPrintingContent
                (new PosPrinting().getReport(currentReportShifts, groupSummary)),true);
    }
}
