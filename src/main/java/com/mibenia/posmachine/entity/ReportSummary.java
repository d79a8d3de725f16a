/*
 * Groups summary report data: per-payment-method pay totals and refund totals as two lists, plus
 * two small beans, SummaryTitleBean and SummaryBean, that carry a type code matched against REFUND
 * and REFUEL. The lists stay null until set and are returned as the same instances that were
 * stored. The nested beans are static, so each can be built on its own.
 */
package com.mibenia.posmachine.entity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ReportSummary implements Serializable {

    /**
     * Type codes for the nested beans' type field; getTypeString treats any value other than
     * REFUEL as the refund case.
     */
    public static final int REFUND = 0;
    public static final int REFUEL = 1;

    /**
     * SOURCE retention means this annotation is dropped at compile time and leaves nothing in the
     * class file or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface TYPE {
    }

    private List<PaySummaryBean> paySummary;
    private List<RefundSummaryBean> refundSummary;

    public List<PaySummaryBean> getPaySummary() {
        return paySummary;
    }

    public void setPaySummary(List<PaySummaryBean> paySummary) {
        this.paySummary = paySummary;
    }

    public List<RefundSummaryBean> getRefundSummary() {
        return refundSummary;
    }

    public void setRefundSummary(List<RefundSummaryBean> refundSummary) {
        this.refundSummary = refundSummary;
    }

    /**
     * One row per payment method name, with an int order count and totalReceAmt and totalRealAmt
     * as doubles.
     */
    public static class PaySummaryBean implements Serializable {

        private String payMethodName;
        private int totalOrder;
        private double totalReceAmt;
        private double totalRealAmt;

        public String getPayMethodName() {
            return payMethodName;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }

        public int getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(int totalOrder) {
            this.totalOrder = totalOrder;
        }

        public double getTotalReceAmt() {
            return totalReceAmt;
        }

        public void setTotalReceAmt(double totalReceAmt) {
            this.totalReceAmt = totalReceAmt;
        }

        public double getTotalRealAmt() {
            return totalRealAmt;
        }

        public void setTotalRealAmt(double totalRealAmt) {
            this.totalRealAmt = totalRealAmt;
        }
    }

    /**
     * Refund counterpart of PaySummaryBean, holding a refund count and amount per payment method
     * name; only a shared payMethodName value links its rows to PaySummaryBean rows.
     */
    public static class RefundSummaryBean implements Serializable {

        private String payMethodName;
        private int totalRefundOrder;
        private double totalRefundAmt;

        public String getPayMethodName() {
            return payMethodName;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }

        public int getTotalRefundOrder() {
            return totalRefundOrder;
        }

        public void setTotalRefundOrder(int totalRefundOrder) {
            this.totalRefundOrder = totalRefundOrder;
        }

        public double getTotalRefundAmt() {
            return totalRefundAmt;
        }

        public void setTotalRefundAmt(double totalRefundAmt) {
            this.totalRefundAmt = totalRefundAmt;
        }
    }

    public static class SummaryTitleBean implements Serializable {

        public SummaryTitleBean(int type) {
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Picks the label by comparing with REFUEL only: type 1 gives 加油汇总 (refuel summary), while
         * 0 or any other number, such as 7, gives 完成退款汇总 (completed refund summary).
         */
        public String getTypeString() {
            return type == REFUEL ? "加油汇总" : "完成退款汇总";
        }

        public int getType() {
            return type;
        }

        /**
         * Package-private, so classes in this package can change type directly without calling
         * setType.
         */
        int type;

    }

    public static class SummaryBean implements Serializable {

        /**
         * Stores the four values as passed, with no check that type is REFUND or REFUEL or that
         * the sums are non-negative.
         */
        public SummaryBean(int type, int sumNumber, double sumReceivable, double sumPaid) {
            this.type = type;
            this.sumNumber = sumNumber;
            this.sumReceivable = sumReceivable;
            this.sumPaid = sumPaid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSumNumber() {
            return sumNumber;
        }

        public void setSumNumber(int sumNumber) {
            this.sumNumber = sumNumber;
        }

        public double getSumReceivable() {
            return sumReceivable;
        }

        public void setSumReceivable(double sumReceivable) {
            this.sumReceivable = sumReceivable;
        }

        public double getSumPaid() {
            return sumPaid;
        }

        public void setSumPaid(double sumPaid) {
            this.sumPaid = sumPaid;
        }

        /**
         * Package-private like SummaryTitleBean.type, so code in the same package can bypass these
         * setters.
         */
        int type;
        int sumNumber;
        double sumReceivable;
        double sumPaid;
    }
}
