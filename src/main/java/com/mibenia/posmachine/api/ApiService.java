/*
 * Declares the Retrofit endpoints the POS app calls: login, OBA login and logout, adding and
 * listing groups, group summary, refund, fuel-order listing and the oil gun list. Every endpoint
 * uses POST; all but getLoginBody return an RxJava Observable of the Result envelope whose data
 * type is set per call, and request bodies are serialised from the given object or map.
 */
package com.mibenia.posmachine.api;

import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.LoginInfo;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.entity.ReportShifts;
import com.mibenia.posmachine.entity.ReportSummary;
import com.mibenia.posmachine.entity.UserInfo;
import com.mibenia.posmachine.entity.UserValue;
import com.mibenia.posmachine.function.oilgun.OilGun;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Its UserValue result is the type getOBALogin takes as its body.
     */
    @POST("auth/login")
    Observable<Result<UserValue>> getLogin(@Body LoginInfo info);

    /**
     * Posts to the same login path as getLogin and returns the raw response body unparsed.
     */
    @HTTP(method = "POST", path = "auth/login", hasBody = true)
    Call<ResponseBody> getLoginBody();

    @POST("auth/obaLogin")
    Observable<Result<UserInfo>> getOBALogin(@Body UserValue value);

    @POST("station/addGroup")
    Observable<Result> addGroup(@Body Map<String, String> map);

    @POST("order/refund")
    Observable<Result> refund(@Body Map<String, String> map);

    /**
     * Takes no request body.
     */
    @POST("station/listFp")
    Observable<Result<List<OilGun>>> getListFp();

    @POST("station/listGroup")
    Observable<Result<List<ReportShifts>>> getListGroup();

    @POST("station/groupSummary")
    Observable<Result<ReportSummary>> getGroupSummary(@Body Map<String, String> map);

    /**
     * Map values are Integer here, unlike the String maps of the other calls.
     */
    @POST("order/listFuelOrder")
    Observable<Result<Order>> getListFuelOrder(@Body Map<String, Integer> map);

    @POST("auth/obaLogout")
    Observable<Result> loginOut();
}
