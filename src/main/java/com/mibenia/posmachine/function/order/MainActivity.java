/*
 * Shows the station's fuel orders in a pull-to-refresh list and keeps it current from two sources:
 * pages fetched through OrderPresenter and single orders pushed by MQDistribute. The refresh
 * layout calls the presenter, which answers through the OrderView callbacks setDataList,
 * addDataList, notMore, onSuccess and onFail, and the last two end the spinner. init must register
 * the handler before autoRefresh, and the MQTT monitor it adds is removed in onDestroy.
 */
package com.mibenia.posmachine.function.order;

import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mibenia.posmachine.PosBaseActivity;
import com.mibenia.posmachine.R;
import com.mibenia.posmachine.db.ChitChatSQL;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.function.login.LoginActivity;
import com.mibenia.posmachine.function.oilgun.AssociatedOilGunActivity;
import com.mibenia.posmachine.function.oilgun.OilGun;
import com.mibenia.posmachine.function.report.ReportActivity;
import com.mibenia.posmachine.service.MQCallBack;
import com.mibenia.posmachine.service.MQDistribute;
import com.mibenia.posmachine.service.MonitorPrinting;

import java.util.List;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;
import tools.lin.com.toolaggregate.dialog.MyDialog;
import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.refreshlayout.SuperRefreshLayout;

/**
 * Main screen: the station's fuel orders page by page, with the orders that arrive over MQTT on
 * top. Starts the background printing and opens the report, the oil gun association, the shift
 * handover and the log out.
 */
public class MainActivity extends PosBaseActivity<OrderPresenter> implements OrderView, MQCallBack,
        MyBaseRecyclerLostAdapter.OnItemClick {

    @BindView(R.id.sr_container)
    SuperRefreshLayout srContainer;
    @BindView(R.id.rc_content)
    RecyclerView rcContent;

    OrderAdapter orderAdapter;
    /**
     * Created as the activity object is built; it stores the oil guns and deletes the stored user
     * at log out.
     */
    ChitChatSQL sql = new ChitChatSQL(this);
    MyDialog md = new MyDialog();

    @Override
    protected void setView() {
        setContentViewBase(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.main_title));
        orderAdapter = new OrderAdapter(this);
        orderAdapter.setOnItemClick(this);
        rcContent.setLayoutManager(new LinearLayoutManager(this));
        srContainer.setAdapter(rcContent, orderAdapter);
        // Refresh restarts from the first page and load more asks for the next one; the layout
        // calls loadMore again only after the earlier request has ended with setRefreshing.
        srContainer.setOnRefreshHandler(new SuperRefreshLayout.OnRefreshHandler() {
            @Override
            public void refresh() {
                mPresenter.getListFuelOrders();
            }

            @Override
            public void loadMore() {
                mPresenter.getListFuelOrdersMore();
            }
        });
        mPresenter.inLoad();
        // The printing service runs apart from this screen and is stopped only in outSign.
        startService(new Intent(this, MonitorPrinting.class));
        // Registers for pushed orders, which arrive in message; onDestroy removes the registration
        // so a finished activity gets no more of them.
        MQDistribute.getInstance().addMonitor(this);
        // Comes last, so the handler above is in place when the first page is requested.
        srContainer.autoRefresh();
    }

    @Override
    protected OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @OnClick({R.id.btn_report, R.id.btn_oil_gun, R.id.btn_shift, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.btn_oil_gun:
                startActivity(new Intent(this, AssociatedOilGunActivity.class));
                break;
            case R.id.btn_shift:
                md.showCustom(this, getShiftView(), true);
                break;
            case R.id.btn_logout:
                mPresenter.outSign();
                break;
        }
    }

    /**
     * The handover password dialog, built like the presenter's refund dialog.
     */
    private View getShiftView() {
        View view = LayoutInflater.from(this).inflate(R.layout.box_shift_submit, null);
        // ViewHolder is an inner class of OrderPresenter, so it can only be created through the
        // presenter instance.
        OrderPresenter.ViewHolder holder = mPresenter.new ViewHolder(view);
        holder.title.setText("交班");
        holder.content.setHint("请输入登录密码");
        // Masks the typed password.
        holder.content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        holder.confirm.setText("确认交班");
        holder.cancel.setOnClickListener(v -> MyDialog.closeDialog());
        holder.confirm.setOnClickListener(v -> {
            // An empty field shows its hint as a toast and sends nothing.
            if (Functions.isNotEmpty(this, holder.content)) {
                mPresenter.addGroup(holder.content.getText().toString(), false, false);
            }
        });
        return view;
    }

    @Override
    public void itemClick(View view, int position) {
        // The tapped row's order goes to OrderDetailsActivity under the key data.
        startActivity(new Intent(this, OrderDetailsActivity.class).putExtra("data", orderAdapter.list.get(position)));
    }

    @Override
    public void message(Order.OrderList orderList) {
        // A pushed order goes on top; notifyDataSetChanged rebinds every row, so each click
        // listener gets its new position.
        orderAdapter.list.add(0, orderList);
        orderAdapter.notifyDataSetChanged();
        rcContent.scrollToPosition(0);
    }

    @Override
    public void setDataList(List<Order.OrderList> list) {
        orderAdapter.setList(list);
    }

    @Override
    public void addDataList(List<Order.OrderList> list) {
        // Appends to the adapter's own list in place, unlike setDataList, which replaces that list
        // with a copy.
        orderAdapter.list.addAll(list);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void save(List<OilGun> list) {
        sql.setOilGun(list);
    }

    @Override
    public void notMore() {
        // Stops load more until the next pull to refresh turns it back on.
        srContainer.setLoadMore(false);
    }

    @Override
    public void outSign() {
        // Clears the stored user and stops printing before the login screen opens, then finishes
        // so that back does not return here.
        sql.userDelete();
        stopService(new Intent(this, MonitorPrinting.class));
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onSuccess(Object data) {
        // setRefreshing(false) also clears the layout's loading flag, which lets the next load
        // more fire.
        srContainer.setRefreshing(false);
    }

    @Override
    public void onFail(String msg) {
        srContainer.setRefreshing(false);
        MyDialog.showTextToast(msg, this);
    }

    @Override
    public void OnCompleted() {
    }

    @Override
    public void OnStartSubmission() {
    }

    @Override
    protected void onDestroy() {
        MQDistribute.getInstance().removeMonitor(this);
        super.onDestroy();
    }
}
