/*
 * Shows a report summary as a RecyclerView list of mixed items: title rows, per-payment-method
 * content rows for pay and refund data, and summary rows. getItemViewType maps each item's class
 * to one of three type codes. setViewId names the layout for a code, setViewNew builds the
 * matching holder for a view, and getViewNew fills a holder from its item. Holders are reused
 * across items of the same type, so each branch sets visibility and listeners explicitly rather
 * than relying on layout defaults.
 */
package com.mibenia.posmachine.function.report;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.entity.ReportSummary;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;
import tools.lin.com.toolaggregate.functions.Functions;

public class ReportAdapter extends MyBaseRecyclerLostAdapter<Object> {
    /**
     * Type codes used by getItemViewType, setViewId and setViewNew. They must stay distinct and
     * agree across all three methods.
     */
    public static final int TITLE=0,CONTENT=1,SUMMARY=2;

    public ReportAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder setViewNew(View view, int viewType) {
        switch (viewType) {
            case TITLE:
                return new ViewHolderTitle(view);
            case CONTENT:
                return new ViewHolderContent(view);
            case SUMMARY:
                return new ViewHolderSummary(view);
        }
        // An unknown type yields no holder. This is only reached when getItemViewType returns a
        // code other than the three, such as from the super fallback.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Items are plain Objects of several classes, so the row type is chosen by instanceof on
        // the item at this position.
        Object o= list.get(position);
        // Pay and refund items both map to CONTENT, sharing one four-column layout and
        // ViewHolderContent. getViewNew tells them apart again by class.
        if(o instanceof ReportSummary.SummaryTitleBean)
            return TITLE;
        else if(o instanceof ReportSummary.PaySummaryBean||o instanceof ReportSummary.RefundSummaryBean)
            return CONTENT;
        else if(o instanceof ReportSummary.SummaryBean)
            return SUMMARY;
        // Any other item falls back to the base class's type, which setViewId maps to 0 and
        // setViewNew to null unless it happens to equal one of the three codes.
        return super.getItemViewType(position);
    }

    @Override
    public int setViewId(int viewType) {
        switch (viewType) {
            case TITLE:
                return R.layout.item_report_title;
            case CONTENT:
                return R.layout.item_report_list;
            case SUMMARY:
                return R.layout.item_report_summary;
        }
        // Unknown type codes get 0 in place of a layout id.
        return 0;
    }

    @Override
    public void getViewNew(RecyclerView.ViewHolder holder, int position, Object obj) {
        // These instanceof checks must match getItemViewType, because each branch casts the holder
        // to the class chosen for that type. For example, a pay item given a TITLE holder would
        // throw ClassCastException.
        if(obj instanceof ReportSummary.SummaryTitleBean){
            ViewHolderTitle viewHolder=(ViewHolderTitle)holder;
            ReportSummary.SummaryTitleBean summaryTitleBean=(ReportSummary.SummaryTitleBean)obj;
            // REFUND is the refund section title. Its icon and text are clickable, and the third
            // column is hidden because refund rows have no receivable amount. REFUEL is the pay
            // section title.
            if(summaryTitleBean.getType()==ReportSummary.REFUND){
                viewHolder.tvTitle.setText(summaryTitleBean.getTypeString());
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
                // A new listener is built with this position on every bind, so a recycled holder
                // never keeps the position of the row it showed before.
                viewHolder.ivIcon.setOnClickListener(new AdapterItemClick(position));
                viewHolder.tvTitle.setOnClickListener(new AdapterItemClick(position));
                viewHolder.tvT3.setVisibility(View.GONE);
                viewHolder.tvT4.setText("退款金额");
            } else {
                // Holders are recycled between the two title rows. This branch therefore reverses
                // every change the REFUND branch makes, including the listeners.
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.tvTitle.setText(summaryTitleBean.getTypeString());
                viewHolder.tvT3.setVisibility(View.VISIBLE);
                viewHolder.tvT4.setText("实收");
                viewHolder.tvTitle.setOnClickListener(null);
                viewHolder.ivIcon.setOnClickListener(null);
            }
        }else if(obj instanceof ReportSummary.PaySummaryBean){
            ViewHolderContent viewHolder=(ViewHolderContent)holder;
            ReportSummary.PaySummaryBean paySummaryBean=(ReportSummary.PaySummaryBean)obj;
            viewHolder.tvC1.setText(paySummaryBean.getPayMethodName());
            // The order count goes through Functions.mToString, while the amounts below use
            // Functions.doubleTwo.
            viewHolder.tvC2.setText(Functions.mToString(paySummaryBean.getTotalOrder()));
            // holder may be recycled from a refund row that hid this column
            viewHolder.tvC3.setVisibility(View.VISIBLE);
            viewHolder.tvC3.setText(Functions.doubleTwo(paySummaryBean.getTotalReceAmt()));
            viewHolder.tvC4.setText(Functions.doubleTwo(paySummaryBean.getTotalRealAmt()));
        }else if(obj instanceof ReportSummary.RefundSummaryBean){
            ViewHolderContent viewHolder=(ViewHolderContent)holder;
            ReportSummary.RefundSummaryBean refundSummaryBean=(ReportSummary.RefundSummaryBean)obj;
            viewHolder.tvC1.setText(refundSummaryBean.getPayMethodName());
            // For refunds, tvC2 shows the refund order count, and tvC4 takes the refund amount
            // while tvC3 stays hidden.
            viewHolder.tvC2.setText(Functions.mToString(refundSummaryBean.getTotalRefundOrder()));
            viewHolder.tvC3.setVisibility(View.GONE);
            viewHolder.tvC4.setText(Functions.doubleTwo(refundSummaryBean.getTotalRefundAmt()));
        }else if(obj instanceof ReportSummary.SummaryBean){
            ViewHolderSummary viewHolder=(ViewHolderSummary)holder;
            ReportSummary.SummaryBean summaryBean=(ReportSummary.SummaryBean)obj;
            // The count is set the same way for both pay and refund totals. Only the receivable
            // field differs by type.
            viewHolder.tvNumber.setText(Functions.mToString(summaryBean.getSumNumber()));
            // REFUND is the refund total, built with receivable 0, so that field is hidden. The
            // text is still set in both cases.
            if(summaryBean.getType()==ReportSummary.REFUND) {
                viewHolder.tvReceivable.setVisibility(View.GONE);
            } else {
                viewHolder.tvReceivable.setVisibility(View.VISIBLE);
            }
            viewHolder.tvReceivable.setText(Functions.doubleTwo(summaryBean.getSumReceivable()));
            viewHolder.tvPaid.setText(Functions.doubleTwo(summaryBean.getSumPaid()));
        }
    }

    /**
     * Holder for title rows. Its fields are package-private so the binding class in the same
     * package can assign them.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_t3)
        TextView tvT3;
        @BindView(R.id.tv_t4)
        TextView tvT4;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        ViewHolderTitle(View view) {
            super(view);
            // Binding runs once, when the holder is created, not on every bind, so getViewNew only
            // updates content and visibility.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Shared by pay and refund rows, so tvC3's visibility depends on which kind was bound last,
     * and every bind must set it.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_c1)
        TextView tvC1;
        @BindView(R.id.tv_c2)
        TextView tvC2;
        @BindView(R.id.tv_c3)
        TextView tvC3;
        @BindView(R.id.tv_c4)
        TextView tvC4;

        ViewHolderContent(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for summary rows. tvReceivable is hidden for the refund total and shown otherwise.
     */
    class ViewHolderSummary extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_receivable)
        TextView tvReceivable;
        @BindView(R.id.tv_paid)
        TextView tvPaid;

        ViewHolderSummary(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
