/*
 * Chains two network logins for LoginPresenter. The first request, against Data.BASE_URL, returns
 * a Result<UserInfo>. If its code is "0000", the token is stored in Data.toke and the returned
 * UserInfo is sent to a second login against Data.INTRANET_URL. Otherwise the first result's code
 * and msg are sent on instead. Requests run on the io scheduler, and the observer is called on the
 * Android main thread. The LoginView given to setLoginView is optional and only shows a loading
 * state between the two calls.
 */
package com.mibenia.posmachine.function.login;

import com.mibenia.posmachine.api.ApiManager;
import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.LoginInfo;
import com.mibenia.posmachine.entity.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tools.lin.com.toolaggregate.base.mvp.Observer;
import tools.lin.com.toolaggregate.functions.Functions;

public class LoginModel
{
    LoginView loginView;

    public void setLoginView(LoginView loginView)
    {
        this.loginView = loginView;
    }

    public void getLoginUser(LoginInfo info, Observer<Result<UserInfo>> observer)
    {
        ApiManager.getInstence().getDailyService(Data.BASE_URL)
                .getLogin(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(userValueResult -> {
                    // Runs on the main thread because of the observeOn above it, so the view
                    // callback may touch the UI; nothing happens when no view is set.
                    if (Functions.equals(userValueResult.code, "0000"))
                    {
                        if (loginView != null)
                        {
                            loginView.OnStartSubmission();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(userValueResult ->
                {
                    if (Functions.equals(userValueResult.code, "0000"))
                    {
                        // The token is saved before the second request is built, so it is already
                        // in place when that request runs.
                        Data.toke = userValueResult.data.getToken();
                        return ApiManager.getInstence().getDailyService(Data.INTRANET_URL).getOBALogin(userValueResult.data);
                    } else
                    {
                        // Emits one Result holding only code and msg, with data null, so the
                        // observer's success callback receives the first call's failure code.
                        return Observable.create(emit -> {
                            Result result = new Result();
                            result.code = userValueResult.code;
                            result.msg = userValueResult.msg;
                            emit.onNext(result);
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void loginOut(Observer<Result> resultObserver)
    {
        // Uses the no-argument getDailyService, whereas getLoginUser passes a base URL.
        ApiManager.getInstence().getDailyService()
                .loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

}
