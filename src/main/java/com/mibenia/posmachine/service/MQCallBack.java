/*
 * Listener interface receiving order lists that MQDistribute.send broadcasts.
 */
package com.mibenia.posmachine.service;

import com.mibenia.posmachine.entity.Order;

public interface MQCallBack {
    void message(Order.OrderList orderList);
}
