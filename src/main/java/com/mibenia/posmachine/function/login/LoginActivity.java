/*
 * Login screen that logs in again automatically with the user record read from ChitChatSQL, once
 * the base class reports the runtime permissions as granted, and also logs in when the button is
 * tapped. Both paths go through LoginPresenter, which answers through the LoginView callbacks.
 * showLoginData fills the fields and showError shows inline text. OnStartSubmission opens a
 * loading dialog, and onFail closes it and toasts. onSuccess saves the returned UserInfo and opens
 * MainActivity.
 */
package com.mibenia.posmachine.function.login;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mibenia.posmachine.PosBaseActivity;
import com.mibenia.posmachine.R;
import com.mibenia.posmachine.db.ChitChatSQL;
import com.mibenia.posmachine.entity.UserInfo;
import com.mibenia.posmachine.function.order.MainActivity;

import tools.lin.com.toolaggregate.dialog.MyDialog;

public class LoginActivity extends PosBaseActivity<LoginPresenter> implements LoginView
{
    //用户名输入框
    @BindView(R.id.et_accounts)
    EditText etAccounts;
    //密码输入框
    @BindView(R.id.et_password)
    EditText etPassword;
    //警告提示
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    //登录按钮
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Built when the field is initialised, with this activity as its argument; granted reads from
     * it and onSuccess writes to it.
     */
    ChitChatSQL sql = new ChitChatSQL(this);


    @Override
    protected void setView()
    {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void init()
    {
        // Automatic login starts only in granted, so it waits until these permissions have been
        // granted.
        requestRuntimePermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @Override
    public void granted()
    {
        super.granted();
        // The stored record goes straight to automaticLogin, which reads getEmp() from it.
        mPresenter.automaticLogin(sql.userInformation());
    }

    @Override
    protected LoginPresenter initPresenter()
    {
        return new LoginPresenter();
    }

    @Override
    public void showError(String msg)
    {
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(msg);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked()
    {
        mPresenter.login(etAccounts.getText().toString(), etPassword.getText().toString());
    }

    @Override
    public void onSuccess(Object object)
    {
        // Only a UserInfo payload saves the user and navigates; other objects are ignored. finish
        // takes the login screen off the back stack.
        if (object instanceof UserInfo)
        {
            sql.userInsert((UserInfo) object);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onFail(String msg)
    {
        MyDialog.closeLoadingDialog();
        MyDialog.showTextToast(msg, this);
    }

    @Override
    public void OnCompleted()
    {

    }

    @Override
    public void OnStartSubmission()
    {
        MyDialog.createLoadingDialog(this);
    }

    @Override
    public void showLoginData(String account, String password)
    {
        etAccounts.setText(account);
        etPassword.setText(password);
    }


}
