/*
 * Network calls go through OrderModel, LoginModel and OilGunModel, and each reply is passed back
 * to the OrderView held in view. Every request hands its Disposable to subscriptionManager in
 * OnDisposable. Most of them also open a loading dialog there, which OnSuccess or OnFail closes. A
 * successful shift handover leads straight into logout, and the refund dialog built by getTips
 * feeds refund.
 */
package com.mibenia.posmachine.function.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.data.Result;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.function.login.LoginModel;
import com.mibenia.posmachine.function.oilgun.OilGun;
import com.mibenia.posmachine.function.oilgun.OilGunModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tools.lin.com.toolaggregate.base.mvp.BasePresenter;
import tools.lin.com.toolaggregate.base.mvp.ExceptionHandle;
import tools.lin.com.toolaggregate.base.mvp.Observer;
import tools.lin.com.toolaggregate.dialog.MyDialog;
import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.functions.MyDateFun;

/**
 * Drives the order list paging, shift handover, logout, refunds and a one-time oil gun fetch. page
 * holds the page of the latest list request; a failed load more goes back one page.
 */
public class OrderPresenter extends BasePresenter<OrderView> {

    private OrderModel orderModel;
    private int page = 1;
    private int pageSize = 10;
    private LoginModel loginModel;
    private OilGunModel oilGunModel;

    public OrderPresenter() {
        orderModel = new OrderModel();
        loginModel = new LoginModel();
        oilGunModel = new OilGunModel();
    }

    /**
     * 获取订单列表
     */
    private void getListFuelOrder() {
        orderModel.getListFuelOrder(page, pageSize, new Observer<Result<Order>>() {
            @Override
            public void OnSuccess(Result<Order> response) {
                // view.onSuccess receives every reply, including one whose code fails the check
                // below.
                view.onSuccess(response);
                if (isSuccess(response.code)) {
                    // Page 1 replaces the list and later pages append, and notMore is checked only
                    // on later pages. Example: with pageSize 10 and totalCnt 25, page 3 gives 30 >
                    // 25 so notMore is called; with totalCnt 30, 30 > 30 is false and paging stays
                    // on.
                    if (page == 1) {
                        view.setDataList(response.data.getDataList());
                    } else {
                        view.addDataList(response.data.getDataList());
                        if (pageSize * page > response.data.getTotalCnt()) {
                            view.notMore();
                        }
                    }
                } else {
                    // A rejected page rolls page back so a repeated load more asks for the same
                    // page; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    view.onFail(response.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable e) {
                if (page > 1) {
                    page--;
                }
                view.onFail(e.message);
            }

            @Override
            public void OnCompleted() {
                view.OnCompleted();
            }

            @Override
            public void OnDisposable(Disposable d) {
                subscriptionManager.add(d);
                view.OnStartSubmission();
            }
        });
    }

    public void getListFuelOrders() {
        // Resetting page before the request makes the reply replace the list instead of appending
        // to it.
        page = 1;
        getListFuelOrder();
    }

    /**
     * page is raised before the request is made, so the callback sees the page being loaded; a
     * failure lowers it again, so the next load more asks for the same page.
     */
    public void getListFuelOrdersMore() {
        page++;
        getListFuelOrder();
    }

    /**
     * 登出
     */
    public void outSign() {
        loginModel.loginOut(new Observer<Result>() {
            @Override
            public void OnSuccess(Result response) {
                // The loading dialog opened in OnDisposable is closed in all three callbacks, so
                // it goes away on success, failure or completion.
                MyDialog.closeLoadingDialog();
                if (isSuccess(response.code)) {
                    view.outSign();
                } else {
                    view.onFail(response.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable e) {
                MyDialog.closeLoadingDialog();
                view.onFail(e.message);
            }

            @Override
            public void OnCompleted() {
                MyDialog.closeLoadingDialog();
                view.OnCompleted();
            }

            @Override
            public void OnDisposable(Disposable d) {
                subscriptionManager.add(d);
                MyDialog.createLoadingDialog(activity);
                view.OnStartSubmission();
            }
        });
    }


    /**
     * isConfirm skips the one-hour check once the user has agreed in a tip. isCheckPayOrder is
     * sent as "0" when true and "1" when false.
     */
    public void addGroup(String password, boolean isConfirm, boolean isCheckPayOrder) {
        // Times are in seconds. With the shift starting at 1000 and now at 2800, time is 1800,
        // which is below 3600, so an unconfirmed call shows a tip with the start time and returns
        // without sending.
        long currentTime = System.currentTimeMillis() / 1000;
        long time = currentTime - Data.userInfo.getGroupStartTime();
        if (!isConfirm && time < 3600) {
            showTips(String.format("最近交班时间：%s，距上一次交班时间不到1小时，确定交班？", MyDateFun.longToStringx1000(Data.userInfo.getGroupStartTime(), "yyyy-MM-dd HH:mm:ss")), v -> {
                // Confirming calls back in with isConfirm true, so the time check is skipped, and
                // with isCheckPayOrder false.
                addGroup(password, true, false);
            });
            return;
        }
        orderModel.addGroup(password, Data.userInfo.getGroupNo(), isCheckPayOrder ? "0" : "1", new Observer<Result>() {
            @Override
            public void OnSuccess(Result response) {
                MyDialog.closeLoadingDialog();
                if (isSuccess(response.code)) {
                    MyDialog.showTextToast("交班成功", activity);
                    // On success a toast is shown, the open dialog is closed and logout begins, so
                    // a successful handover always ends in outSign.
                    MyDialog.closeDialog();
                    outSign();
                } else if (Functions.equals(response.code, "8982")) {
                    // Confirming here resends with isConfirm true and isCheckPayOrder true, so "0"
                    // is sent this time.
                    showTips("当前有客户正在支付，是否继续交班？如果交班，订单可能会计入下一个班次", v -> addGroup(password, true, true));
                } else {
                    view.onFail(response.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable e) {
                MyDialog.closeLoadingDialog();
                view.onFail(e.message);
            }

            // This does nothing, so the loading dialog is closed only from OnSuccess and OnFail.
            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnDisposable(Disposable d) {
                subscriptionManager.add(d);
                MyDialog.createLoadingDialog(activity);
                view.OnStartSubmission();
            }
        });
    }

    public void refund(String fuelOrderId, String paymentId, String memo) {
        // The reply message goes to view.onSuccess or view.onFail. Unlike the list, logout and
        // handover calls, this never calls OnStartSubmission or OnCompleted on the view.
        orderModel.refund(fuelOrderId, paymentId, memo, Data.userInfo.getGroupNo(), new Observer<Result>() {
            @Override
            public void OnSuccess(Result response) {
                MyDialog.closeLoadingDialog();
                if (isSuccess(response.code)) {
                    view.onSuccess(response.msg);
                } else {
                    view.onFail(response.msg);
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable e) {
                MyDialog.closeLoadingDialog();
                view.onFail(e.message);
            }

            @Override
            public void OnDisposable(Disposable d) {
                subscriptionManager.add(d);
                MyDialog.createLoadingDialog(activity);
            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    public void showTips(String tips, View.OnClickListener listener) {
        // box_shift is set as the custom layout only around this createChoiceDialog call, and it
        // is set back to 0 right after.
        MyDialog.setChoiceDialogCustom(R.layout.box_shift);
        MyDialog.createChoiceDialog(activity, tips, null, null, null, listener);
        MyDialog.setChoiceDialogCustom(0);
    }

    /**
     * Holds the views of the box_shift_submit layout used by getTips; ButterKnife.bind in the
     * constructor fills the fields.
     */
    class ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.content)
        EditText content;

        @BindView(R.id.cancel)
        TextView cancel;

        @BindView(R.id.confirm)
        TextView confirm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the refund-reason dialog body. Confirm sends the refund only when
     * Functions.isNotEmpty returns true for the reason field.
     */
    public View getTips(String orderId, String paymentId) {
        // Inflated with no parent because the view is returned to the caller as the dialog body.
        View view = LayoutInflater.from(activity).inflate(R.layout.box_shift_submit, null);
        ViewHolder holder = new ViewHolder(view);
        holder.confirm.setText("确认退款");
        holder.content.setHint("请输入退款原因");
        holder.content.setInputType(InputType.TYPE_CLASS_TEXT);
        holder.title.setText("退款");
        holder.cancel.setOnClickListener(v -> MyDialog.closeDialog());
        // The reason is read when confirm is clicked, so whatever the field holds at that moment
        // becomes the memo.
        holder.confirm.setOnClickListener(v -> {
            if (Functions.isNotEmpty(activity, holder.content)) {
                refund(orderId, paymentId, holder.content.getText().toString());
            }
        });
        return view;
    }

    /**
     * 本地未记录 name 时获取油枪列表并保存
     */
    public void inLoad() {
        // Only whether "name" is null matters here; its stored value is never read. getListOil
        // writes it only after a successful fetch, so a failed fetch leaves it unset and the next
        // inLoad tries again.
        SharedPreferences loginData = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        String name = loginData.getString("name", null);
        if (name == null) {
            getListOil();
        }
    }

    public void getListOil() {
        oilGunModel.getListFp(new Observer<Result<List<OilGun>>>() {
            @Override
            public void OnSuccess(Result<List<OilGun>> response) {
                if (isSuccess(response.code)) {
                    // Every gun is marked selected before the list is saved through the view.
                    for (OilGun oilGun : response.data) {
                        oilGun.setSelect(true);
                    }
                    view.save(response.data);
                    activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("name", "已写").apply();
                }
            }

            @Override
            public void OnDisposable(Disposable d) {
                subscriptionManager.add(d);
            }

            @Override
            public void OnCompleted() {

            }

            // Failures, like non-success codes above, are dropped silently and no message reaches
            // the view.
            @Override
            public void OnFail(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }

}
