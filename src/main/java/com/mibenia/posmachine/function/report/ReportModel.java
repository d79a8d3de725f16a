/*
 * Fetches report data from the daily service. The shift list needs no arguments, and a shift
 * summary sends the shift number under the groupNo key. Both run on the IO scheduler and report to
 * the given Observer on the main thread.
 */
package com.mibenia.posmachine.function.report;

import com.mibenia.posmachine.api.ApiManager;
import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.ReportShifts;
import com.mibenia.posmachine.entity.ReportSummary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.lin.com.toolaggregate.base.mvp.Observer;

public class ReportModel {
    /**获取班次列表*/
    public void getListGroup(Observer<Result<List<ReportShifts>>> observer){
        ApiManager.getInstence().getDailyService().getListGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**获取班次汇总*/
    public void getGroupSummary(String shift,Observer<Result<ReportSummary>> observer){
        Map<String, String> maps=new HashMap<>();
        // The shift argument is the groupNo that the presenter takes from ReportShifts.
        maps.put("groupNo",shift);
        ApiManager.getInstence().getDailyService().getGroupSummary(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
