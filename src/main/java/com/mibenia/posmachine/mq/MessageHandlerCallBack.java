/*
 * Listener through which MQTTManager reports connect, subscribe and incoming-message results.
 */
package com.mibenia.posmachine.mq;

public interface MessageHandlerCallBack {
    void connectFail();
    void connectSuccess();
    void subscribeSuccess();
    void subscribeFail();
    void sendMessageSuccess();
    void messageSuccess(String topic, String msg);
}
