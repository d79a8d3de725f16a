/*
 * View contract that also lets the presenter read the saved selection, keyed by fpNo, where "1"
 * marks a selected gun.
 */
package com.mibenia.posmachine.function.oilgun;

import java.util.Map;

import tools.lin.com.toolaggregate.base.mvp.BaseView;

public interface OilGunView extends BaseView
{
    Map<Integer, String> getOilGunSelect();
}
