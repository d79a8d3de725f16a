/*
 * Wraps three daily-service requests: a paged fuel-order list, adding a shift, and a refund. Each
 * one packs its arguments into a map, runs the request on the IO scheduler and delivers the result
 * to the caller's Observer on the Android main thread. The model keeps no state, so the Observer
 * owns each subscription.
 */
package com.mibenia.posmachine.function.order;

import com.mibenia.posmachine.api.ApiManager;
import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.Order;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import tools.lin.com.toolaggregate.base.mvp.Observer;

public class OrderModel {

    /**获取加油订单列表*/
    public void getListFuelOrder(int pageNo,int pageSize, Observer<Result<Order>> observer){
        // pageNo and pageSize are sent as given; the caller does the paging arithmetic.
        Map<String, Integer> maps=new HashMap<>();
        maps.put("pageNo",pageNo);
        maps.put("pageSize",pageSize);
        ApiManager.getInstence().getDailyService().getListFuelOrder(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**新增班次*/
    public void addGroup(String empPwd,String groupNo,String getIsCheckPayOrder, Observer<Result> observer){
        Map<String, String> maps=new HashMap<>();
        maps.put("empPwd",empPwd);
        maps.put("groupNo",groupNo);
        maps.put("getIsCheckPayOrder",getIsCheckPayOrder);
        ApiManager.getInstence().getDailyService().addGroup(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**退款*/
    public void refund(String fuelOrderId, String paymentId, String memo,String groupNo, Observer<Result> observer){
        // All four refund fields are put into the map as they are; HashMap accepts null values.
        Map<String, String> maps=new HashMap<>();
        maps.put("fuelOrderId",fuelOrderId);
        maps.put("paymentId",paymentId);
        maps.put("memo",memo);
        maps.put("groupNo",groupNo);
        ApiManager.getInstence().getDailyService().refund(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
