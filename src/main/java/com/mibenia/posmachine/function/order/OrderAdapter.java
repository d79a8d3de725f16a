/*
 * Binds Order.OrderList items to item_order rows for the main order list. The base adapter
 * inflates each row, builds its holder through setViewNew and calls getViewNew with the item at
 * that position.
 */
package com.mibenia.posmachine.function.order;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.entity.Order;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;
import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.functions.MyDateFun;

/**
 * One fuel order per row: gun, product, paid amount and pay time; a tap reports the row.
 */
public class OrderAdapter extends MyBaseRecyclerLostAdapter<Order.OrderList> {

    public OrderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int setViewId(int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return R.layout.item_order;
    }

    @Override
    public RecyclerView.ViewHolder setViewNew(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void getViewNew(RecyclerView.ViewHolder holder, int position, Order.OrderList data) {
        ViewHolder h = (ViewHolder) holder;
        // %d needs an integer fuel point number; for example, 3 becomes "3号枪".
        h.tvGun.setText(String.format("%d号枪", data.getFpNo()));
        h.tvProduct.setText(data.getPrName());
        // Two decimals, so 12.5 shows as "12.50元".
        h.tvAmount.setText(String.format("%s元", Functions.doubleTwo(data.getRealAmt())));
        // payTime is in seconds; the helper multiplies it by 1000 and formats it in the device's
        // time zone.
        h.tvTime.setText(MyDateFun.longToStringx1000(data.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
        // A new listener on each bind captures this position, so rows must be rebound after items
        // move.
        h.itemView.setOnClickListener(new AdapterItemClick(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gun)
        TextView tvGun;
        @BindView(R.id.tv_product)
        TextView tvProduct;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
