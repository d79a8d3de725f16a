/*
 * Background Android service that connects to an MQTT broker, subscribes to its station's order
 * topic and turns incoming order messages into print jobs. onCreate prepares the POS hardware and
 * the print queue, runs mqConnect on a worker thread and holds a partial wake lock. mqConnect
 * registers the message callback before init and connect, so connectSuccess can subscribe. A
 * message is printed and broadcast through MQDistribute only when its station matches the
 * employee's station and its pump's setting is "1". onDestroy releases these resources.
 */
package com.mibenia.posmachine.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.db.ChitChatSQL;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.entity.UserInfo;
import com.mibenia.posmachine.log.LogUtils;
import com.mibenia.posmachine.mq.MQConnectData;
import com.mibenia.posmachine.mq.MQTTManager;
import com.mibenia.posmachine.mq.MessageHandlerCallBack;
import com.mibenia.posmachine.mqssl.MqttConfig;
import com.mibenia.posmachine.pos.PosPrinting;
import com.mibenia.posmachine.pos.PosPrintingContent;
import com.mibenia.posmachine.pos.PosPrintingQueue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import tools.lin.com.toolaggregate.functions.Functions;

import zt.ZTPOSManager;

public class MonitorPrinting extends Service {


    /**
     * Shared MQTT client singleton, used from the worker thread, the callbacks and onDestroy.
     */
    MQTTManager instance;
    ChitChatSQL sql;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    PosPrinting posPrinting = new PosPrinting();
    Gson gson = new Gson();
    UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = MQTTManager.getInstance();

        // The hardware and the print queue are set up before the connection thread starts, so they
        // are ready when the first message arrives.
        ZTPOSManager.getInstance().init(this);
        PosPrintingQueue.getInstance().init();


        sql = new ChitChatSQL(this);
        // mqConnect runs off the main thread because it queries the database and opens a network
        // connection.
        new Thread() {
            @Override
            public void run() {
                super.run();
                mqConnect();
            }
        }.start();

        acquireWakeLock();
    }

    private void mqConnect() {

        // Loaded before the callback is set, because connectSuccess, messageSuccess and the client
        // id all read the employee from it.
        userInfo = sql.userInformation();

        instance.setMessageHandlerCallBack(new MessageHandlerCallBack() {
            @Override
            public void connectSuccess() {
                // QoS 0 means at-most-once delivery, so a message lost in transit is never
                // redelivered or printed.
                instance.subscribeMsg(MQConnectData.getOrderRoutingKey(Functions.mToString(userInfo.getEmp().getStationId())), 0);
            }

            @Override
            public void connectFail() {

            }

            @Override
            public void subscribeSuccess() {

            }

            @Override
            public void subscribeFail() {

            }

            @Override
            public void messageSuccess(String topicName, String s) {
                //消息返回  s = 消息体，topicName  具体主题
                MonitorPrinting.this.wakeUpAndUnlock();
                try {

                    // Pump settings are reloaded for every message, keyed by pump number. A pump
                    // that is missing from the map, or mapped to anything other than "1", is
                    // skipped without notice.
                    Map<Integer, String> dataMap = sql.getOilGunSelect();

                    Order.OrderList orderList = gson.fromJson(s, Order.OrderList.class);

                    // The payload's own station is checked as well. For example, with employee
                    // station 12, a message carrying station 15 is dropped.
                    if (Functions.equals(userInfo.getEmp().getStationId(), orderList.getStationId())) {
                        if (dataMap.get(orderList.getFpNo()) != null) {
                            if (Functions.equals(dataMap.get(orderList.getFpNo()), "1")) {
                                // The job is queued before the broadcast, so printing does not
                                // depend on listeners.
                                PosPrintingQueue.getInstance().addQueue(new PosPrintingContent(posPrinting.getOrderInfo(false, orderList)), false);

                                // Because of subscribeOn the main thread, MQDistribute.send, and
                                // so every MQCallBack, runs on the UI thread. The returned
                                // subscription is not kept.
                                Observable.create(new ObservableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                        MQDistribute.getInstance().send(orderList);
                                    }
                                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

                            }
                        }
                    }
                } catch (Exception e) {
                    // A JSON parse error or a null field in the payload lands here, and the
                    // message is dropped without printing.
                    e.printStackTrace();
                }


            }

            @Override
            public void sendMessageSuccess() {
            }
        });


        // Without mqttParam in Data.userInfo, the config keeps its defaults, while the client id
        // would still come from the locally loaded employee.
        MqttConfig mqttConfig = new MqttConfig();


        if (Data.userInfo.getMqttParam() != null) {
            mqttConfig.setUseSsl(Data.userInfo.getMqttParam().isUseSsl())
                    .setClientId(userInfo.getEmp().getEmpId())
                    .setUserName(Data.userInfo.getMqttParam().getUserName())
                    .setPassword(Data.userInfo.getMqttParam().getPassword())
                    .setBroker(Data.userInfo.getMqttParam().getHost())
                    .setPort(Data.userInfo.getMqttParam().getPort());

        }

        // The callback was registered above so that no connection event is missed. init must run
        // before connect.
        instance.init(this, mqttConfig);

        instance.connect();
    }

    /**
     * Lights the screen and disables the keyguard so an arriving order is visible. The wake lock
     * is released at once, and ACQUIRE_CAUSES_WAKEUP does the waking.
     */
    public void wakeUpAndUnlock() {
        try {
            KeyguardManager.KeyguardLock kl;
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            kl = km.newKeyguardLock("unLock");
            kl.disableKeyguard();
            //获取电源管理器对象
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "pos:lin");
            wl.acquire();  //点亮屏幕
            wl.release();  //任务结束后释放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    PowerManager.WakeLock wakeLock = null;

    /**
     * Held for the service's lifetime so the CPU keeps receiving messages while the screen is off.
     * The null check stops a second call from creating another lock.
     */
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    //释放设备电源锁
    private void releaseWakeLock() {
        // The null check makes release safe to repeat, and resetting the field lets
        // acquireWakeLock acquire a lock again.
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        ZTPOSManager.getInstance().destroy();
        PosPrintingQueue.getInstance().release();
        releaseWakeLock();
        // The callback is cleared before disconnecting, so a late message cannot reach the print
        // queue released above.
        instance.setMessageHandlerCallBack(null);
        instance.disconnect();
        instance.release();
        LogUtils.i("MQTTManager", "服务关闭");
        super.onDestroy();

    }
}
