/*
 * Shows one fuel order, passed in the launching Intent, as rows of labels and values, and lets the
 * user refund it or print a receipt. init sets up the adapter before reading the order, and
 * getData then fills the rows and decides whether the refund button stays visible. Refund opens a
 * dialog that the presenter builds. Any success later reported through onSuccess shows a notice
 * and returns to MainActivity. Printing sends the order receipt straight to the print queue
 * without the presenter.
 */
package com.mibenia.posmachine.function.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mibenia.posmachine.PosBaseActivity;
import com.mibenia.posmachine.R;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.function.oilgun.OilGun;
import com.mibenia.posmachine.pos.PosPrinting;
import com.mibenia.posmachine.pos.PosPrintingContent;
import com.mibenia.posmachine.pos.PosPrintingQueue;

import java.util.ArrayList;
import java.util.List;

import tools.lin.com.toolaggregate.dialog.MyDialog;
import tools.lin.com.toolaggregate.functions.MyDateFun;

public class OrderDetailsActivity extends PosBaseActivity<OrderPresenter> implements OrderView {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    OrderDetailsMenuAdapter orderDetailsMenuAdapter;
    /**
     * Order read from the "data" extra in init; getData and the click handler both dereference it,
     * so the Intent must carry it.
     */
    Order.OrderList orderList;
    /**
     * Dialog helper that hosts the refund confirmation view.
     */
    MyDialog md=new MyDialog();


    @Override
    protected void setView() {
        setContentViewBase(R.layout.activity_order_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.order_details_title));
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        orderDetailsMenuAdapter = new OrderDetailsMenuAdapter(this);
        rvContent.setAdapter(orderDetailsMenuAdapter);
        // Read after the adapter is attached, since getData hands its rows straight to
        // orderDetailsMenuAdapter.
        orderList= (Order.OrderList) getIntent().getSerializableExtra("data");
        getData();
    }

    @Override
    protected OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    /**
     * Builds twelve rows in display order; payTime is in seconds, which is why it goes through the
     * x1000 date helper and is multiplied by 1000 in the refund check, e.g. an order paid 25 hours
     * ago gives 90,000,000 ms, above 86,400,000, so the button is hidden.
     */
    private void getData(){
        List<OrderDetailsMenu>list=new ArrayList<>();
        list.add(new OrderDetailsMenu("支付时间",
                MyDateFun.longToStringx1000(orderList.getPayTime(),"yyyy-MM-dd HH:mm:ss")));
        list.add(new OrderDetailsMenu("加油订单号",orderList.getFuelOrderId()));
        // %d needs an integer from getFpNo, e.g. 3 shows as 3号枪.
        list.add(new OrderDetailsMenu("枪号",String.format("%d号枪",orderList.getFpNo())));
        list.add(new OrderDetailsMenu("油品",orderList.getPrName()));
        list.add(new OrderDetailsMenu("升数",String.format("%sL",orderList.getVol())));
        list.add(new OrderDetailsMenu("挂牌价",String.format("%s元",orderList.getSalePrice())));
        list.add(new OrderDetailsMenu("优惠价",String.format("%s元",orderList.getDiscPrice())));
        list.add(new OrderDetailsMenu("应付金额",String.format("%s元",orderList.getReceAmt())));
        list.add(new OrderDetailsMenu("特权优惠",String.format("%s元",orderList.getPrivilegeAmt())));
        list.add(new OrderDetailsMenu("实付金额",String.format("%s元",orderList.getRealAmt())));
        list.add(new OrderDetailsMenu("支付方式",orderList.getPayMethodName()));
        list.add(new OrderDetailsMenu("会员手机号",orderList.getMemberTel()));
        orderDetailsMenuAdapter.setList(list);
        // Refund is hidden for status -3 or once 24 hours (86,400,000 ms) have passed.
        if(orderList.getPayStatus()==-3||System.currentTimeMillis()-orderList.getPayTime()*1000>1000*60*60*24){
            btnRefund.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_refund, R.id.btn_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refund:
                // The presenter builds the confirmation view from the order id and the payment id;
                // md only displays it.
                md.showCustom(this,mPresenter.getTips(orderList.getFuelOrderId(),orderList.getPaymentId()),true);
                break;
            case R.id.btn_print:
                // PosPrinting renders the order and the shared print queue singleton takes the
                // content; no presenter call is involved.
                PosPrintingQueue.getInstance().addQueue(new PosPrintingContent
                        (new PosPrinting().getOrderInfo(true,orderList)),true);
                break;
        }
    }

    /**
     * Order list callbacks from OrderView that this screen leaves empty.
     */
    @Override
    public void addDataList(List<Order.OrderList> list) {

    }

    @Override
    public void setDataList(List<Order.OrderList> list) {

    }

    /**
     * Any success result opens the completion dialog that leaves this screen.
     */
    @Override
    public void onSuccess(Object o) {
        showDialog();
    }

    @Override
    public void onFail(String msg) {
        // The failure text goes into a single-button dialog with no click action.
        MyDialog.createChoiceOneDialog(this,msg,null,null);
    }

    @Override
    public void save(List<OilGun> list) {

    }

    @Override
    public void notMore() {
    }

    @Override
    public void outSign() {

    }

    @Override
    public void OnCompleted() {
    }

    @Override
    public void OnStartSubmission() {
    }
    /**
     * Confirming and cancelling both start MainActivity and finish this activity, so the user does
     * not come back to this order's detail.
     */
    private void showDialog(){
        Dialog d=MyDialog.createChoiceOneDialog(this,"退款成功，退款结果请登录云平台查看",null,v->{
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        d.setOnCancelListener(dialog -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        MyDialog.setNotCancelable();
    }
}
