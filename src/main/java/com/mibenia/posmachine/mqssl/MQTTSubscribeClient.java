/*
 * Older single-instance client that connects with an MqttConfig and subscribes to the fixed topic
 * /ssl in one step. Callers get the instance, call init, and then call the method named like the
 * class. That method builds the client, applies the options, sets up SSL when enabled and
 * subscribes. Connection or subscribe failures are only printed and logged, with no retry here.
 */
package com.mibenia.posmachine.mqssl;

import android.content.Context;

import com.mibenia.posmachine.log.LogUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

@Deprecated
public class MQTTSubscribeClient {

    private static final String TAG = "MQTTSubscribeClient";

    private static MQTTSubscribeClient MQTTSubscribeClient = null;
    private MqttClient client;
    private MqttConnectOptions options;
    private Context context;
    private MqttConfig mqttConfig;

    /**
     * Creates the instance on first use and keeps it, since nothing in this class sets it back to
     * null.
     */
    public static MQTTSubscribeClient getInstance(){
        LogUtils.i(TAG, "mqttManager="+ MQTTSubscribeClient);
        if(MQTTSubscribeClient ==null){
            MQTTSubscribeClient =new MQTTSubscribeClient();
            synchronized (Object.class){
                LogUtils.i(TAG, "synchronized mqttManager="+ MQTTSubscribeClient);
                if(MQTTSubscribeClient !=null) {
                    return MQTTSubscribeClient;
                }
            }
        }else {
            LogUtils.i(TAG, "else mqttManager="+ MQTTSubscribeClient);
        }
        return MQTTSubscribeClient;
    }

    /**
     * 保存上下文和连接配置
     * @param context
     * @param mqttConfig
     */
    public void init(Context context, MqttConfig mqttConfig) {
        this.context = context;
        this.mqttConfig = mqttConfig;
    }

    /**
     * A void method that shares the class name, so it is not a constructor. It must be called
     * explicitly after init, because it reads mqttConfig at once. The configured client id is used
     * unchanged.
     */
    public void MQTTSubscribeClient() {
        LogUtils.i(TAG, "开始连接MQtt");
        try {
            client = new MqttClient(mqttConfig.getBrokerWithPort(), mqttConfig.getClientId(), new MemoryPersistence());
            // 是否cleanSession,false:则service会保存之前还没发送给当前的离线消息，等客户端重启之后再发送,
            // true:这次是新用户状态,没有任何多余数据要处理
            options = new MqttConnectOptions();
            options.setCleanSession(false);

            //超时时间 单位为秒,默认30s
            options.setConnectionTimeout(20);
            //保持连接 默认60，long keepAliveInterval,单位为S  ，PingReq发送频率
            options.setKeepAliveInterval(10);
            // 是否自动重新连接
            options.setAutomaticReconnect(true);

            options.setUserName(mqttConfig.getUserName());
            options.setPassword(mqttConfig.getPassword().toCharArray());
            // This later call overrides the earlier false, so the session is clean.
            options.setCleanSession(true);

            try {
                // An error while building the SSL socket factory is printed, and the connect
                // continues without that factory.
                if(mqttConfig.getUseSsl() !=null &&mqttConfig.getUseSsl() == true){
                    options.setSocketFactory(SslUtil.getSocketFactory(context, mqttConfig));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            client.setCallback(new SubscribeCallBack());
            client.connect(options);
            LogUtils.i(TAG, "ClientId=" + client.getClientId());

            // 从下面的数组中可以看到可以同时订阅多个主题
            String topic1[] = {"/ssl"};
            // No QoS is passed, so the library's default applies to the /ssl subscription.
            client.subscribe(topic1);

        } catch (MqttException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "connect: " + e);
        }
    }

}
