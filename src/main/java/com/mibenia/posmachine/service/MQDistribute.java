/*
 * Process-wide singleton registry of MQCallBack listeners. Its send method hands one order list to
 * every registered listener, in registration order. Delivery is synchronous on the caller's
 * thread.
 */
package com.mibenia.posmachine.service;

import com.mibenia.posmachine.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class MQDistribute {

    private static MQDistribute instance;

    public static MQDistribute getInstance() {
        if (instance == null) {
            synchronized (MQDistribute.class) {
                if (instance == null) {
                    instance = new MQDistribute();
                }
            }
        }
        return instance;
    }

    private List<MQCallBack> printQueue = new ArrayList<>();


    public void addMonitor(MQCallBack mqCallBack) {
        // Duplicate registrations are ignored, so a listener is notified at most once per send.
        if (!printQueue.contains(mqCallBack)) {
            printQueue.add(mqCallBack);
        }
    }


    public void removeMonitor(MQCallBack mqCallBack) {
        if (printQueue.contains(mqCallBack)) {
            printQueue.remove(mqCallBack);
        }
    }


    public void send(Order.OrderList orderList) {
        // A listener that adds or removes monitors during this loop makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (MQCallBack itemMQCall : printQueue) {
            itemMQCall.message(orderList);
        }

    }

}
