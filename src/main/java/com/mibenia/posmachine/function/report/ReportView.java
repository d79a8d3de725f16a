/*
 * Adds two report-screen updates to BaseView: the label of the current shift and the state of the
 * print button.
 */
package com.mibenia.posmachine.function.report;

import tools.lin.com.toolaggregate.base.mvp.BaseView;

public interface ReportView extends BaseView {

    void showTitle(String shift);

    void setPrintingEnabled(boolean isEnable);
}
