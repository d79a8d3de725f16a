/*
 * Fetches the oil gun list from the no-argument daily service, running the request on the io
 * scheduler and calling the observer on the Android main thread.
 */
package com.mibenia.posmachine.function.oilgun;

import com.mibenia.posmachine.api.ApiManager;
import com.mibenia.posmachine.data.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import tools.lin.com.toolaggregate.base.mvp.Observer;

public class OilGunModel
{
    public void getListFp(Observer<Result<List<OilGun>>> resultObserver)
    {
        ApiManager.getInstence().getDailyService()
                .getListFp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }
}
