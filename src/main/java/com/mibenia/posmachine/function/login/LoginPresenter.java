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
        String account = userInfo.getEmp().getLoginName();
        String password = userInfo.getEmp().getPassWord();

        view.showLoginData(account, password);

        if (Functions.isNull(account) && Functions.isNull(password))
        {
            login(account, password);
        }
    }

    public void login(String account, String password)
    {
        if (!Functions.isNull(account))
        {
            view.showError(activity.getString(R.string.login_accounts_hint));
            return;
        }

        if (!Functions.isNull(password))
        {
            view.showError(activity.getString(R.string.login_password_hint));
            return;
        }

        LoginInfo todoInfo = new LoginInfo(account, Functions.md5(password), "2274", true);
        loginModel.getLoginUser(todoInfo, new Observer<Result<UserInfo>>()
        {
            @Override
            public void OnSuccess(Result<UserInfo> todoInfoBeanResult)
            {
                if (isSuccess(todoInfoBeanResult.code))
                {
                    todoInfoBeanResult.data.getEmp().setPassWord(password);
                    Data.userInfo = todoInfoBeanResult.data;
                    view.onSuccess(todoInfoBeanResult.data);
                } else
                {
                    view.onFail(todoInfoBeanResult.msg);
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
                subscriptionManager.add(d);
                view.OnStartSubmission();
            }
        });

    }

}
