/*
 * Checks login input, calls LoginModel and turns its result into LoginView calls. addView gives
 * the attached view to the model so the model can show the loading state. The view must be added
 * before login or automaticLogin runs, because both use view and activity. When the result code
 * passes isSuccess, the typed password is put back into the returned employee record and the
 * result is stored in Data.userInfo before view.onSuccess is called.
 */
package com.mibenia.posmachine.function.login;

import android.app.Activity;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.LoginInfo;
import com.mibenia.posmachine.entity.UserInfo;

import io.reactivex.disposables.Disposable;

import tools.lin.com.toolaggregate.base.mvp.BasePresenter;
import tools.lin.com.toolaggregate.base.mvp.ExceptionHandle;
import tools.lin.com.toolaggregate.base.mvp.Observer;
import tools.lin.com.toolaggregate.functions.Functions;

public class LoginPresenter extends BasePresenter<LoginView>
{
    private LoginModel loginModel;

    public LoginPresenter()
    {
        loginModel = new LoginModel();
    }

    @Override
    public void addView(LoginView view, Activity con)
    {
        super.addView(view, con);
        loginModel.setLoginView(this.view);
    }

    public void automaticLogin(UserInfo userInfo)
    {
        // The fields are filled with the saved credentials even when these are empty; login only
        // starts when both are non-empty.
        String account = userInfo.getEmp().getLoginName();
        String password = userInfo.getEmp().getPassWord();

        view.showLoginData(account, password);

        if (Functions.isNotEmpty(account) && Functions.isNotEmpty(password))
        {
            login(account, password);
        }
    }

    public void login(String account, String password)
    {
        // The account is checked first, so an empty account hides any password error. Each failed
        // check shows a string resource through showError and returns without a request.
        if (!Functions.isNotEmpty(account))
        {
            view.showError(activity.getString(R.string.login_accounts_hint));
            return;
        }

        if (!Functions.isNotEmpty(password))
        {
            view.showError(activity.getString(R.string.login_password_hint));
            return;
        }

        // The request carries the MD5 of the password, while the success path below keeps the
        // typed value.
        LoginInfo loginInfo = new LoginInfo(account, Functions.md5(password), "2274", true);
        loginModel.getLoginUser(loginInfo, new Observer<Result<UserInfo>>()
        {
            @Override
            public void OnSuccess(Result<UserInfo> userInfoResult)
            {
                if (isSuccess(userInfoResult.code))
                {
                    // Replaces the returned password with the typed one, so the record the
                    // activity saves can fill the password field at the next automatic login.
                    userInfoResult.data.getEmp().setPassWord(password);
                    Data.userInfo = userInfoResult.data;
                    view.onSuccess(userInfoResult.data);
                } else
                {
                    view.onFail(userInfoResult.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable responeThrowable)
            {
                view.onFail(responeThrowable.message);
            }

            @Override
            public void OnCompleted()
            {

            }

            @Override
            public void OnDisposable(Disposable d)
            {
                // The subscription is tracked in BasePresenter's subscriptionManager.
                subscriptionManager.add(d);
                view.OnStartSubmission();
            }
        });

    }

}
