/*
 * Builds printer row lists for two receipts, a shift-end report and a fuelling voucher, as lists
 * of PrinterItemInfo label/value items. Table rows become single strings of a fixed 32-column
 * width: getStringAdjustment pads each PosStringRow to its column width and places the content by
 * align code, and getLine centres a title in a 32-dash divider. Both measure width with
 * chineseCount, so each Chinese ideograph takes two columns, and both centre with divPlus, a
 * rounding-up halving. The column widths in getReport are chosen so every table row adds up to the
 * same 32 columns as the divider.
 */
package com.mibenia.posmachine.pos;

import com.fenbevel.lib.pos.pos.bean.PrinterItemInfo;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.entity.ReportShifts;
import com.mibenia.posmachine.entity.ReportSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.functions.MyDateFun;

/**
 *@ description 打印排版.说明：其中使用约定了1:左对齐，2:居中，4:右对齐，
 */

 public class PosPrinting {

    /**
     * 班结打印
     */
    public List<PrinterItemInfo> getReport(ReportShifts reportShifts, List<Object> groupSummary) {
        // The header rows come first. Then groupSummary is walked in order and each element is
        // dispatched by its runtime type, and elements of any other type add nothing. So the
        // caller's ordering of titles, rows and totals is the printed order.
        List<PrinterItemInfo> billInfoList = new ArrayList<PrinterItemInfo>();
        billInfoList.add(new PrinterItemInfo("Title", "班结小票"));
        billInfoList.add(new PrinterItemInfo("", ""));
        billInfoList.add(new PrinterItemInfo("班次号", reportShifts.getGroupNo()));
        billInfoList.add(new PrinterItemInfo("班次开始时间", MyDateFun.longToStringx1000(reportShifts.getGroupStartTime(), "yyyy-MM-dd HH:mm:ss")));
        billInfoList.add(new PrinterItemInfo("班次结束时间", MyDateFun.longToStringx1000(reportShifts.getGroupEndTime(), "yyyy-MM-dd HH:mm:ss")));
        billInfoList.add(new PrinterItemInfo("交班员工", reportShifts.getEmpName()));
        billInfoList.add(new PrinterItemInfo(null, ""));//换行

        //设置数据格式，使文本自动排列
        billInfoList.add(new PrinterItemInfo(null, getLine(" 加油汇总 ")));
        for (Object object : groupSummary) {
            if (object instanceof ReportSummary.SummaryTitleBean) {
                ReportSummary.SummaryTitleBean summaryTitleBean = (ReportSummary.SummaryTitleBean) object;
                List<PosStringRow> list = new ArrayList<>();
                // REFUEL is the fuelling header. Its columns are 6+6+10+10 = 32, the width of the
                // divider line.
                if (summaryTitleBean.getType() == ReportSummary.REFUEL) {
                    list.add(new PosStringRow("", 2, 6));
                    list.add(new PosStringRow("笔数", 2, 6));
                    list.add(new PosStringRow("应收", 2, 10));
                    list.add(new PosStringRow("实收", 2, 10));
                } else {
                    // Non-REFUEL titles open the refund table: a blank line and its own divider,
                    // then a three-column header of 10+11+11 = 32 columns with the label column
                    // left-aligned.
                    billInfoList.add(new PrinterItemInfo(null, ""));
                    billInfoList.add(new PrinterItemInfo(null, getLine("完成退款汇总")));
                    list.add(new PosStringRow("", 1, 10));
                    list.add(new PosStringRow("笔数", 2, 11));
                    list.add(new PosStringRow("退款金额", 2, 11));
                }
                billInfoList.add(new PrinterItemInfo(null, getStringAdjustment(list)));
            }
            if (object instanceof ReportSummary.PaySummaryBean) {
                List<PosStringRow> list = new ArrayList<>();
                //支付汇总
                ReportSummary.PaySummaryBean paySummaryBean = (ReportSummary.PaySummaryBean) object;
                // A 6-column left-aligned cell holds three Chinese characters (3 × 2 = 6 columns).
                // Longer names keep their first three characters here, and the rest goes on a
                // second line. A null name is passed through, and getStringAdjustment prints it as
                // a blank cell.
                String name = paySummaryBean.getPayMethodName();
                if (name != null && name.length() > 3) {
                    list.add(new PosStringRow(name.substring(0, 3), 1, 6));
                } else {
                    list.add(new PosStringRow(name, 1, 6));
                }
                // Count, receivable and received amounts use the same 6/10/10 widths as the REFUEL
                // header, so the values line up under its titles.
                list.add(new PosStringRow(Functions.mToString(paySummaryBean.getTotalOrder()), 2, 6));
                list.add(new PosStringRow(Functions.doubleTwo(paySummaryBean.getTotalReceAmt()), 2, 10));
                list.add(new PosStringRow(Functions.doubleTwo(paySummaryBean.getTotalRealAmt()), 2, 10));

                billInfoList.add(new PrinterItemInfo(null, getStringAdjustment(list)));

                if (name != null && name.length() > 3) {
                    billInfoList.add(new PrinterItemInfo(null, name.substring(3), 1));//第二行由左对齐
                }
            }
            if (object instanceof ReportSummary.RefundSummaryBean) {
                List<PosStringRow> list = new ArrayList<>();
                //退款汇总
                ReportSummary.RefundSummaryBean refundSummaryBean = (ReportSummary.RefundSummaryBean) object;
                // Same split as pay rows but for the 10-column refund cell, where five Chinese
                // characters fill 10 columns. A seven-character name prints five characters here
                // and two on the following line.
                String name = refundSummaryBean.getPayMethodName();
                if (name != null && name.length() > 5) {
                    list.add(new PosStringRow(name.substring(0, 5), 1, 10));
                } else {
                    list.add(new PosStringRow(name, 1, 10));
                }
                list.add(new PosStringRow(Functions.mToString(refundSummaryBean.getTotalRefundOrder()), 2, 11));
                list.add(new PosStringRow(Functions.doubleTwo(refundSummaryBean.getTotalRefundAmt()), 2, 11));

                billInfoList.add(new PrinterItemInfo(null, getStringAdjustment(list)));

                if (name != null && name.length() > 5) {
                    billInfoList.add(new PrinterItemInfo(null, name.substring(5), 1));//第二行由左对齐
                }

            }
            if (object instanceof ReportSummary.SummaryBean) {
                //汇总
                ReportSummary.SummaryBean summaryBean = (ReportSummary.SummaryBean) object;
                List<PosStringRow> list = new ArrayList<>();
                // The totals row is preceded by a plain 32-dash divider. The REFUEL variant prints
                // both receivable and paid totals in the four-column layout, while the other
                // variant prints only getSumPaid under the refund-amount column.
                if (summaryBean.getType() == ReportSummary.REFUEL) {
                    billInfoList.add(new PrinterItemInfo(null, getLine("")));
                    list.add(new PosStringRow("汇总", 1, 6));
                    list.add(new PosStringRow(Functions.mToString(summaryBean.getSumNumber()), 2, 6));
                    list.add(new PosStringRow(Functions.doubleTwo(summaryBean.getSumReceivable()), 2, 10));
                    list.add(new PosStringRow(Functions.doubleTwo(summaryBean.getSumPaid()), 2, 10));
                } else {
                    billInfoList.add(new PrinterItemInfo(null, getLine("")));
                    list.add(new PosStringRow("汇总", 1, 10));
                    list.add(new PosStringRow(Functions.mToString(summaryBean.getSumNumber()), 2, 11));
                    list.add(new PosStringRow(Functions.doubleTwo(summaryBean.getSumPaid()), 2, 11));
                }
                billInfoList.add(new PrinterItemInfo(null, getStringAdjustment(list)));
            }
        }


        return billInfoList;
    }


    /**
     * 加油
     * 使用约定了1:左对齐，2:居中，4:右对齐，
     */
    public List<PrinterItemInfo> getOrderInfo(boolean isRe, Order.OrderList orderList) {
        // The second row is added whether or not isRe is true, with an empty value when it is
        // false, so the reprint flag never shifts the rows that follow.
        List<PrinterItemInfo> billInfoList = new ArrayList<PrinterItemInfo>();
        billInfoList.add(new PrinterItemInfo("Title", "加油凭证"));

        billInfoList.add(new PrinterItemInfo("", isRe ? "重打印" : ""));//重打印
        billInfoList.add(new PrinterItemInfo("油站", orderList.getStationName()));
        billInfoList.add(new PrinterItemInfo("加油订单号", orderList.getFuelOrderId()));
        billInfoList.add(new PrinterItemInfo("枪号", String.format("%d号枪", orderList.getFpNo())));
        billInfoList.add(new PrinterItemInfo("油品", orderList.getPrName()));
        billInfoList.add(new PrinterItemInfo("挂牌价", Functions.doubleTwo(orderList.getSalePrice())));
        billInfoList.add(new PrinterItemInfo("优惠价", Functions.doubleTwo(orderList.getDiscPrice())));
        billInfoList.add(new PrinterItemInfo("升数", String.format("%sL", orderList.getVol())));
        billInfoList.add(new PrinterItemInfo("应收金额", Functions.doubleTwo(orderList.getReceAmt())));
        billInfoList.add(new PrinterItemInfo("实收金额", Functions.doubleTwo(orderList.getRealAmt())));
        billInfoList.add(new PrinterItemInfo("特权优惠", Functions.doubleTwo(orderList.getPrivilegeAmt())));
        // When Functions.isNotEmpty rejects the pay method name, an empty string is printed
        // instead.
        billInfoList.add(new PrinterItemInfo("支付方式", Functions.isNotEmpty(orderList.getPayMethodName()) ? orderList.getPayMethodName() : ""));
        billInfoList.add(new PrinterItemInfo("手机号", orderList.getMemberTel()));
        // A pay time of 0 prints as an empty value instead of being formatted as a date.
        billInfoList.add(new PrinterItemInfo("支付时间", orderList.getPayTime() == 0 ? "" : MyDateFun.longToStringx1000(orderList.getPayTime(), "yyyy-MM-dd HH:mm:ss")));
        billInfoList.add(new PrinterItemInfo("", ""));//换行2
        billInfoList.add(new PrinterItemInfo("", ""));//换行2
        billInfoList.add(new PrinterItemInfo(null, getLine("欢迎下次光临")));

        return billInfoList;
    }

      /**
         * 根据中文符号数量，调整空格
         */
        public static Integer chineseCount(String str) {
            // Counts characters in the range U+4E00 to U+9FA5. Callers add this count to the
            // character length, so each such character is measured as two print columns, while
            // other characters, including full-width punctuation, count once. str must not be
            // null, which is why callers check content first. The pattern is compiled again on
            // each call.
            String regex = "[\\u4e00-\\u9fa5]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        }

        /**
         * 获取虚线
         */
        public static String getLine(String content) {
            // Content is centred over the 32-dash line by its column width. For example, " 加油汇总 "
            // has 6 characters, 4 of them Chinese, so length is 10 and strMiddle is 5; dashes 11
            // to 20 are replaced, leaving 11 dashes on each side. Content wider than 32 columns
            // gives a negative start, which StringBuffer.replace rejects with an exception.
            String line = "--------------------------------";
            StringBuffer stringBuffer = new StringBuffer(line);
            int length = 0;
            if (content != null && content.length() > 0) {
                length = content.length() + chineseCount(content);
            }
            if (length == 0)
                return stringBuffer.toString();
            int middle = stringBuffer.length() / 2;//中间点
            int strMiddle = divPlus(length, 2);//字符串中间点
            return stringBuffer.replace(middle - strMiddle, middle - strMiddle + length, content).toString();
        }


        /**
         * 文字排版
         */
        public static String getStringAdjustment(List<PosStringRow> stringRowList) {
            // A null or empty list yields an empty string.
            if (stringRowList == null || stringRowList.size() == 0) {
                return "";
            }
            StringBuffer r = new StringBuffer();
            for (PosStringRow posStringRow : stringRowList) {
                // Each cell starts as getMax() spaces, and its content then overwrites as many
                // spaces as its column width. A Chinese-heavy cell therefore ends up with fewer
                // characters but the same printed width. Cells are joined with no separator, so a
                // row's width is the sum of its getMax values.
                StringBuffer buffer = new StringBuffer();
                //填充指定长度的空格
                for (int i = 0; i < posStringRow.getMax(); i++) {
                    buffer.append(" ");
                }
                int length = 0;
                //填充字符的实际长度
                if (posStringRow.getContent() != null && posStringRow.getContent().length() > 0) {
                    length = posStringRow.getContent().length() + chineseCount(posStringRow.getContent());
                }

                // Null or empty content leaves the cell as all spaces.
                if (length == 0) {
                    r.append(buffer);
                    continue;
                }

                // Only codes 1, 2 and 4 place content; any other align value leaves the cell
                // blank.
                switch (posStringRow.getAlign()) {
                    // 左对齐
                    case 1:
                        // If the content is wider than the cell, replace clamps the end to the
                        // buffer, so the text overruns and widens the whole row. getReport
                        // truncates long names so they fit.
                        buffer.replace(0, length, posStringRow.getContent());
                        break;
                    // 居中
                    case 2:
                        // Example: "笔数" in a 6-column cell has length 4, middle 3 and strMiddle 2,
                        // so spaces 1 to 4 are replaced, leaving one space on each side. An odd
                        // width leaves the extra space on the right. Content wide enough that
                        // strMiddle exceeds middle gives a negative start and an exception.
                        int middle = buffer.length() / 2;
                        int strMiddle = divPlus(length, 2);
                        buffer.replace(middle - strMiddle, middle - strMiddle + length, posStringRow.getContent());
                        break;
                    //右对齐
                    case 4:
                        // Content wider than the cell gives a negative start here and an
                        // exception.
                        buffer.replace(buffer.length() - length, buffer.length(), posStringRow.getContent());
                        break;

                }

                r.append(buffer);
            }
            return r.toString();
        }

        /**
         * 除法运算方法，解决除不尽的问题*除不尽 + 1
         *
         * @param p 被除数
         * @param q 除数
         * @return int
         */
        public static int divPlus(int p, int q) {
            // Ceiling division for non-negative p and positive q: divPlus(5, 2) is 2 + 1 = 3, and
            // divPlus(4, 2) is 2. A q of 0 throws ArithmeticException.
            int x;
            if (p % q == 0) {
                x = p / q;
            } else {
                x = p / q + 1;
            }
            return x;
        }

    public static void main(String args[]) {

        // Standalone check of the three-character split that getReport applies to long pay method
        // names: it prints the first three characters, then the remainder.
        String str = "支付宝f";
        if (str.length() > 3) {
            System.out.println(str.substring(0, 3));
            System.out.println(str.substring(3));
        } else
            System.out.println(str);
    }
}
