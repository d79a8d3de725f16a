/*
 * View contract for login, adding inline error text and prefilled credentials to BaseView.
 */
package com.mibenia.posmachine.function.login;

import tools.lin.com.toolaggregate.base.mvp.BaseView;

public interface LoginView extends BaseView
{
    void showError(String msg);

    void showLoginData(String name, String password);
}
