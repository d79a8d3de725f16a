/*
 * Callbacks an order screen gets beyond BaseView: replacing or appending order lists, saving oil
 * guns, signalling the end of data, and signing out.
 */
package com.mibenia.posmachine.function.order;

import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.function.oilgun.OilGun;

import java.util.List;

import tools.lin.com.toolaggregate.base.mvp.BaseView;

public interface OrderView extends BaseView {

    /**
     * 设置数据
     */
    void setDataList(List<Order.OrderList>list);
    /**
     * 添加数据
     */
    void addDataList(List<Order.OrderList> list);
    /**
     * 保存数据
     */
    void save(List<OilGun> list);
    /**
     * 没有数据了
     */
    void notMore();
    /**
     * 退出登录
     */
    void outSign();

}
