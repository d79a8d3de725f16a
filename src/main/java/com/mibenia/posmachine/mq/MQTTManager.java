/*
 * Keeps one shared MQTT client that connects to a broker using an MqttConfig, subscribes to
 * topics, publishes text messages and passes connection and message events to a
 * MessageHandlerCallBack. Callers take the instance from getInstance, call init with a context and
 * config, set the callback, and then call connect before subscribing or publishing. A failed first
 * connect or a lost connection enters reconnect. That loop blocks its thread, retrying every 5 s,
 * and stops once the client is connected or once release or a successful disconnect clears the
 * shared instance. Each new client gets a PushCallback, which turns incoming payloads into strings
 * for the callback.
 */
package com.mibenia.posmachine.mq;

import android.content.Context;
import android.os.SystemClock;

import com.mibenia.posmachine.log.LogUtils;
import com.mibenia.posmachine.mqssl.MqttConfig;
import com.mibenia.posmachine.mqssl.SslUtil;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 用途：实现MQTT的连接,订阅主题,消息发送
 */

public class MQTTManager {

    private static final String TAG = "MQTTManager";

    /**
     * Shared instance. The reconnect loop keeps running only while this still points to the
     * instance that started it.
     */
    private static MQTTManager mqttManager = null;
    private MqttClient client;
    private MqttConnectOptions options;
    private MessageHandlerCallBack callBack;
    private Context mContext;
    private MqttConfig mqttConfig;

    /**
     * Counts the retries in the current reconnect run. A successful connect resets it to 0, and
     * connect uses 0 to tell a first attempt from a retry.
     */
    int count = 0;

    /**
     * Must be called before connect, which reads mqttConfig straight away and passes mContext to
     * SSL socket factory creation.
     */
    public void init(Context context, MqttConfig mqttConfig) {
        this.mContext = context;
        this.mqttConfig = mqttConfig;
    }


    /**
     * Creates the instance on the first call and returns that same one until release or a
     * successful disconnect sets it back to null. It does not call init, so a new instance has no
     * config.
     */
    public static MQTTManager getInstance() {
        LogUtils.i(TAG, "mqttManager=" + mqttManager);
        if (mqttManager == null) {
            mqttManager = new MQTTManager();
            synchronized (Object.class) {
                LogUtils.i(TAG, "synchronized mqttManager=" + mqttManager);
                if (mqttManager != null) {
                    return mqttManager;
                }
            }
        } else {
            LogUtils.i(TAG, "else mqttManager=" + mqttManager);
        }
        return mqttManager;
    }

    /**
     * 连接
     */
    public void connect() {
        LogUtils.i(TAG, "开始连接MQtt:" + mqttConfig.getBrokerWithPort() + "  clientId:" + mqttConfig.getClientId());
        try {
            // Appends the current time in milliseconds to the configured id, so each new client
            // gets a different id, including every retry. MemoryPersistence keeps in-flight
            // message state only in memory.
            client = new MqttClient(mqttConfig.getBrokerWithPort(), mqttConfig.getClientId() + System.currentTimeMillis(), new MemoryPersistence());
            //MQTT的连接设置
            options = new MqttConnectOptions();
            //设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接
            options.setCleanSession(true);
            //设置连接的用户名
            options.setUserName(mqttConfig.getUserName());
            //设置连接的密码
            options.setPassword(mqttConfig.getPassword().toCharArray());
            //设置超时时间 单位为秒
            options.setConnectionTimeout(30);
            //心跳时间，单位为秒。即多长时间确认一次Client端是否在线
            options.setKeepAliveInterval(30);
            //设置自动重连
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);

            try {
                // SSL is set up only when the config asks for it. If building the socket factory
                // throws, the error is printed and the connect goes ahead without the custom
                // factory.
                if (mqttConfig.getUseSsl() != null && mqttConfig.getUseSsl() == true) {
                    options.setSocketFactory(SslUtil.getSocketFactory(mContext, mqttConfig));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置回调
            client.setCallback(new PushCallback());
            client.connect(options);
            LogUtils.i(TAG, "ClientId=" + client.getClientId());
            // After a success the retry counter starts again from 0, and the reconnect loop that
            // called this sees isConnected and exits.
            count = 0;
            if (callBack != null) {
                callBack.connectSuccess();
            }

        } catch (MqttException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "connect: " + e);
            if (callBack != null) {
                callBack.connectFail();
            }
            // The first failed attempt ends here, and reconnect() then calls connect() again every
            // 5 s until one succeeds. Attempts made by reconnect() (count above 0) return to its
            // loop instead of starting another.
            if (count == 0) {
                reconnect();
            }
        }
    }

    /**
     * 订阅消息
     */
    public void subscribeMsg(String topic, int qos) {
        // Does nothing until connect has created a client, and no callback is notified in that
        // case.
        if (client != null) {
            //从下面的数组中可以看到可以同时订阅多个主题
            int[] Qos = {qos};
            // Packs the single topic and its QoS into parallel arrays; entries at the same index
            // belong together.
            String[] topic1 = {topic};
            try {
                client.subscribe(topic1, Qos);
                if (callBack != null) {
                    callBack.subscribeSuccess();
                }
                LogUtils.i(TAG, "开始订阅topic=" + topic);
            } catch (MqttException e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.subscribeFail();
                }
            }
        }
    }

    /**
     * @param topic      要发送的主题
     * @param msg        消息
     * @param isRetained 是否持久
     */
    public void publish(String topic, String msg, boolean isRetained, int qos) {
        // Sends nothing when there is no client. Exceptions are printed and not rethrown, so the
        // caller gets no result beyond the log.
        try {
            if (client != null) {
                MqttMessage mqttMessage = new MqttMessage();
                //设置消息的消息级别  选项是0,1,2 一般设置1
                mqttMessage.setQos(qos);
                //这个方法和上面的有联系，但是区别是这个消息是在你客户订阅相关主题时候，服务器会把最后一次推送的这个主题
                //类别的消息推到客户端上
                mqttMessage.setRetained(isRetained);
                // Encodes the text with the platform default charset, the same charset
                // messageArrived uses to decode.
                mqttMessage.setPayload(msg.getBytes());
                client.publish(topic, mqttMessage);
                LogUtils.i(TAG, "topic=" + topic + "--msg=" + msg + "--isRetained" + isRetained);
            }
        } catch (MqttPersistenceException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sleeps 5 s on the calling thread before each check; while still down, the old client is
     * closed and connect() builds a new one.
     */
    public void reconnect() {
        // Example: the first connect fails while count is 0, so this loop runs. After 5 s the
        // first retry sets count to 1 and calls connect, which fails and returns here. The second
        // retry sets count to 2, and if it succeeds, connect resets count to 0 and the loop ends.
        do {
            SystemClock.sleep(5000);
            if (!isConnected()) {
                // Skipped once this instance has been released or disconnected.
                if (mqttManager == this) {
                    count++;
                    LogUtils.i(TAG, "断开连接，重新连接" + count + "次");
                    try {
                        // Closes the old client before connect replaces the field with a new one.
                        // If close throws, that round's connect is skipped and the loop tries
                        // again 5 s later.
                        client.close();
                        connect();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

            }
        } while (!isConnected() && mqttManager == this);
    }

    /**
     * 回调的方法
     */
    public class PushCallback implements MqttCallback {

        /**
         * Runs on the thread that delivers the Paho client's callbacks. The reconnect call blocks
         * that thread in 5 s steps until a new client connects or the instance is cleared.
         */
        @Override
        public void connectionLost(Throwable cause) {
            //连接丢失后，一般在这里面进行重连
            LogUtils.i(TAG, "connectionLost: " + cause);
            if (callBack != null) {
                callBack.connectFail();
            }
            reconnect();
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            //publish后会执行到这里
            LogUtils.i(TAG, "发布消息成功的回调" + token.isComplete());
        }

        /**
         * Converts the payload bytes to a String with the platform default charset and hands it on
         * with the topic. When no callback is set, the message is only logged.
         */
        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            //subscribe后得到的消息会执行到这里面
            LogUtils.i(TAG, "接收消息==" + new String(mqttMessage.getPayload()));
            if (callBack != null) {
                callBack.messageSuccess(s, new String(mqttMessage.getPayload()));
            }
        }

    }


    /**
     * 接收消息回掉
     *
     * @param callBack
     */
    public void setMessageHandlerCallBack(MessageHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the callback set last, or null when none has been set.
     */
    public MessageHandlerCallBack getMessageHandlerCallBack() {
        if (callBack != null) {
            return callBack;
        } else {
            return null;
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The shared instance is cleared only when the disconnect succeeds, and the client is
        // closed then; an unconnected client is left as it is.
        if (client != null) {
            if (client.isConnected()) {
                try {
                    client.disconnect();
                    client.close();
                    mqttManager = null;
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 释放单例
     */
    public void release() {
        // Only drops the shared reference, and the client is left as it is. A reconnect loop on
        // this instance stops at its next check, and the next getInstance builds a fresh instance
        // that has not been initialised.
        if (mqttManager != null) {
            mqttManager = null;
        }
    }

    /**
     * Returns false before connect has created a client.
     */
    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }

    /**
     * Reads one X.509 certificate from the stream, stores it under the alias ca in an empty key
     * store of the default type, and builds trust managers from it with the default algorithm. The
     * TLS context gets no key managers, so it offers no client certificate. The stream is not
     * closed here.
     */
    public SSLContext sslContextFromStream(InputStream is) throws Exception{
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca = cf.generateCertificate(is);
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

}
