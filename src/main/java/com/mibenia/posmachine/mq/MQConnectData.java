/*
 * Builds the MQTT topic for one station's orders; for example, station 42 gives /order/42.
 */
package com.mibenia.posmachine.mq;

/**
 * MQTT 使用的基础数据
 */
public class MQConnectData {
    public static String getOrderRoutingKey(String stationId) {
        return String.format("/order/%s", stationId);
    }
}
