/*
 * Shows order detail menu rows in a RecyclerView, one title and content pair per OrderDetailsMenu
 * item, with a divider under each row. The base adapter inflates the layout from setViewId and
 * builds a holder through setViewNew. It then calls getViewNew with each position and its item.
 */
package com.mibenia.posmachine.function.order;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenia.posmachine.R;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;

public class OrderDetailsMenuAdapter extends MyBaseRecyclerLostAdapter<OrderDetailsMenu> {

    public OrderDetailsMenuAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder setViewNew(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void getViewNew(RecyclerView.ViewHolder holder, int position, OrderDetailsMenu data) {
        ViewHolder h = (ViewHolder) holder;
        h.tvTitle.setText(data.getTitle());
        h.rvContent.setText(data.getContent());
        // Only the last row loses its divider: with three items, position 2 equals size 3 minus 1,
        // so that row gets GONE. The else branch sets VISIBLE again because a recycled holder may
        // still be GONE from an earlier last row.
        if (position == list.size() - 1) {
            h.vDivision.setVisibility(View.GONE);
        } else {
            h.vDivision.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int setViewId(int viewType) {
        return R.layout.item_order_details_menu;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_content)
        TextView rvContent;
        @BindView(R.id.v_division)
        View vDivision;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
