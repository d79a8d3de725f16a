/*
 * Controls a signature pad by sending Parcel requests through MasterController; nearly every
 * request begins with the device name as GBK bytes, and every reply that is read begins with an
 * int status where 0 means success. Panels are cached first by package and then by device name,
 * and each panel keeps the ServiceVariable ID of the listener for its current signing session.
 * startSign saves and installs an OnSignListener. The device's event reaches onListened, which
 * unregisters that listener and dispatches to onSigned, onCancel, onTimeout or onFail. endSign
 * does nothing while the ID is still registered, so a sign must finish through a callback or
 * stopSign before endSign works.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 多商户使用说明：<br/>
 * 在需要使用该类功能之前调用：<br/>
 * <li>{@link SignPanel#getInstance(String)}、{@link SignPanel#getInstance(String, String)}。</li>
 * 商户使用完毕时调用 {@link #removeInstance(String)}。
 *
 * 签字板<br/>
 * <p/>
 * 用法:<br/>
 * 1:开始签字：<br/>
 * {@code startSign(builder, timeout, new SignPanel.OnSignListener(){}); }<br/>
 * <li>
 * 调用：{@link SignPanel#startSign(String, int, OnSignListener)};
 * </li>
 * <li>
 * 停止签字调用{@link #stopSign()}。
 * </li>
 * <li>
 * 结束签字调用{@link #endSign()}。
 * </li>
 * 2:设置/获取签字参数。<br/>
 */
public class SignPanel {
    static final Logger logger = Logger.getLogger(SignPanel.class);
    /**
     * Outer key is the package name and inner key is the device name. Every read and write happens
     * inside synchronized (sInstances), so getInstance and removeInstance can run from different
     * threads.
     */
    private static Map<String, Map<String, SignPanel>> sInstances = new HashMap<>();

    /**
     * The value sent for a command is ordinal() + 1, as in setSignParam and getSignParam.
     * Reordering or inserting constants therefore changes the codes sent to the device.
     */
    public enum SignCmd {
        CHECKSIGNED,
        LANGUAGE,
        /**
         * 数据压缩格式：<br/>
         * {@link #DATA_TYPE_BMP}:bmp格式;<br/>
         * {@link #DATA_TYPE_PBM}:pbm格式。
         */
        DATAFORMAT,

        DEJBIGDATAFMT,
        CALLBRATE,
        /**
         * 参数设置、数据流程 MEM(0--参数存储在RAM中） FLASH（1--参数存储在FLASH中）<br/>
         * Signature data flow STORAGE MEM(0-Save signature data in the RAM) FLASH（1-Save
         * signature data in flash）
         */
        STORAGE,

        /**
         * 画笔粗细
         */
        SETPENTHICK
    }

    /**
     * A listener is bound to one panel by startSign and is rejected there if it is still started
     * on a different panel. The isStarted flag is read and written while holding the listener's
     * own monitor.
     */
    public abstract static class OnSignListener extends RemoteListener {
        private SignPanel device;
        /**
         * Holds the event Parcel only while onListened runs; it is reset to null before that
         * method returns.
         */
        Parcel dataListened;

        /**
         * 签字已确认
         */
        public abstract void onSigned();

        /**
         * 签字被取消
         */
        public abstract void onCancel();

        /**
         * 签字板返回错误时调用
         */
        public abstract void onFail(int exception);

        /**
         * 签字超时
         */
        public abstract void onTimeout();

        private boolean isStarted;

        public void setStarted(boolean isStarted) {
            this.isStarted = isStarted;
        }

        public boolean isStarted() {
            return isStarted;
        }

        public OnSignListener() {
        }

        public OnSignListener(PausableHandler handler) {
            super(handler);
        }

        @Override
        protected final void onListened(Parcel p) {
            // Event layout read here: error int, then, if more data is present, the device name,
            // and when error is 0 an event id and a result id.
            dataListened = p;
            int error = p.readInt();
            // An event carrying only the error int is ignored entirely: no callback runs and the
            // listener stays registered.
            if (p.dataAvail() > 0) {
                String deviceName = p.readString();
                // only events for this listener's device are handled
                if (device.deviceName.equals(deviceName)) {
                    // Unregistering before the callbacks run means endSign is no longer blocked
                    // while onSigned or the other callbacks execute.
                    stopSignLocal();
                    if (error == 0) {
                        int eventid = p.readInt();
                        int resEventid = p.readInt();
                        // Only event id 1 is dispatched. Within it, a result of EM_SUCCESS calls
                        // onSigned, EM_CANCEL calls onCancel and EM_TIMEOUT calls onTimeout; any
                        // other result runs no callback, although the listener has already been
                        // removed.
                        switch (eventid) {
                            case 1:
                                switch (resEventid) {
                                    case EM_SUCCESS:
                                        onSigned();
                                        break;
                                    case EM_CANCEL:
                                        onCancel();
                                        break;
                                    case EM_TIMEOUT:
                                        onTimeout();
                                        break;
                                }
                                break;
                        }

                    } else {
                        // A non-zero error skips reading the event ids, and the raw error value is
                        // passed on, for example EM_DISCONNECT (0xFDC2).
                        onFail(error);
                    }
                }
            }
            dataListened = null;
        }

        /**
         * Clears the started flag under the same lock startSign uses, then removes the panel's
         * saved ID and uninstalls it from MasterController. If ServiceVariable no longer has the
         * ID, uninstallListener is skipped.
         */
        private void stopSignLocal() {
            final SignPanel device = this.device;
            synchronized (this) {
                setStarted(false);

            }
            Integer iter = ServiceVariable.removeListener(device.mOnSignListenerID);
            if (iter == null)
                return;
            MasterController.getInstance().uninstallListener(device.packageName, iter);
        }

        @Override
        public final int getEventId() {
            return ID;
        }

        public SignPanel getSignPanel() {
            return device;
        }

        void setSignPanel(SignPanel device) {
            this.device = device;
        }

        @Override
        public void onDetached() {
            synchronized (this) {
                setStarted(false);

            }
        }

        /**
         * 64961 is the same value as EM_RECONNECT (0xFDC1).
         */
        static final int RECONNECT = 64961;
        public static final int ID = 2305;
    }

    /**
     * 图片类型：bmp格式 ESP_DATA_FMT
     */
    public final static int DATA_TYPE_BMP = 0x0;

    /**
     * 图片类型：pbm格式 ESP_DATA_FMT
     */
    public final static int DATA_TYPE_PBM = 0x1;

    /**
     * 无错误
     */
    public static final int EM_SUCCESS = 0x00;

    /**
     * 一般错误
     */
    public static final int EM_ERROR = 0x01;

    /**
     * 此功能取消
     */
    public static final int EM_CANCEL = 0x32;

    /**
     * 通信故障
     */
    public static final int EM_SIGN_COMMERR = 0x33;

    /**
     * 功能放弃
     */
    public static final int EM_ABOLISH = 0x1B;

    /**
     * 无法分配内存
     */
    public static final int EM_ALLOCERR = 0x8E;

    /**
     * 错误处理
     */
    public static final int EM_ERRHANDLE = 0x8C;

    /**
     * 错误参数
     */
    public static final int EM_ERRPARAM = 0x8B;

    /**
     * 超时
     */
    public static final int EM_TIMEOUT = 0x8A;

    /**
     * 设备正在使用中
     */
    public static final int EM_DEVICE_USED = 0x89;

    /**
     * 设备不可用
     */
    public static final int EM_DEVICE_DISABLE = 0x8D;

    /**
     * 设备断开
     */
    public static final int EM_DISCONNECT = 0xFDC2;

    public static final int EM_RECONNECT = 0xFDC1;

    /**
     * Uses MasterController's default app name as the package key.
     */
    public static SignPanel getInstance(String deviceName) {
        return getInstance(MasterController.getInstance().getDefaultAppName(), deviceName);
    }

    /**
     * Returns the cached panel for this package and device, or creates one tagged with
     * packageName. When the package has no entry yet, a new inner map holding the new panel is
     * registered under it.
     */
    public static SignPanel getInstance(String packageName, String deviceName) {
        synchronized (sInstances) {
            SignPanel sign;
            if (sInstances.containsKey(packageName)) {
                Map<String, SignPanel> signs = sInstances.get(packageName);
                if (null == signs) {
                    signs = new HashMap<>();
                    sign = new SignPanel(deviceName);
                    sign.packageName = packageName;
                    signs.put(deviceName, sign);
                    return sign;
                }
                // When the package map exists but lacks this device, the new panel is stored in
                // that map so later calls return the same object.
                sign = signs.get(deviceName);
                if (null == sign) {
                    sign = new SignPanel(deviceName);
                    sign.packageName = packageName;
                    signs.put(deviceName, sign);
                    return sign;
                }
                return sInstances.get(packageName).get(deviceName);
            } else {
                Map<String, SignPanel> signs2 = new HashMap<>();
                sign = new SignPanel(deviceName);
                sign.packageName = packageName;
                signs2.put(deviceName, sign);
                sInstances.put(packageName, signs2);
                return sign;
            }
        }
    }

    /**
     * Drops every panel of the package and, for each one whose listener ID is still saved, removes
     * it from ServiceVariable and uninstalls it. No close request is sent to the devices.
     */
    public static void removeInstance(String packageName) {
        synchronized (sInstances) {
            if (sInstances.containsKey(packageName)) {
                Map<String, SignPanel> signs = sInstances.remove(packageName);
                for (SignPanel sign : signs.values()) {
                    if (null == sign)
                        continue;
                    Integer id = ServiceVariable.removeListener(sign.mOnSignListenerID);
                    if (null == id) {
                        continue;
                    }
                    MasterController.getInstance().uninstallListener(packageName, id);
                }
            }
        }

    }

    public enum ESP_RES_CMD {
        /**
         * 0x00H标识启动指令
         */
        START,
        /**
         * 0x01H
         */
        HANDSHAKE,

        /**
         * 0x02H
         */
        NUMS
    }

    private MasterController mMCtl = MasterController.getInstance();
    private String deviceName;

    private SignPanel(String name) {
        deviceName = name;
    }

    /**
     * ServiceVariable ID of the listener for the current sign. The code treats a non-null
     * getListener result for it as "a sign is in progress"; it starts at 0 before any startSign.
     */
    private int mOnSignListenerID = 0;

    private String packageName;

    /**
     * 打开签字板
     * <p>
     * 用法：调用该方法成功后，使用完毕时调用{@link #closeDevice()}，用以释放资源。
     * </p>
     *
     * @return true-打开成功 <br/>
     * false-打开失败。
     */
    public boolean openDevice() {
        // Both parcels are recycled in finally on every path, including the early return true.
        final Parcel p = Parcel.obtain();
        final Parcel r = Parcel.obtain();
        try {
            p.writeByteArray(StringUtil.getGBK(deviceName));
            this.mMCtl.request(packageName, 4097, p, r);
            // Returns true only when the reply has data and its first int is 0; an empty reply, a
            // non-zero status or a RequestException all give false.
            if (r.dataAvail() > 0) {
                int ret = r.readInt();
                if (ret == 0)
                    return true;
            }
        } catch (RequestException e) {
            e.printStackTrace();
            return false;
        } finally {
            p.recycle();
            r.recycle();
        }
        return false;
    }

    /**
     * 关闭签字板
     */
    public void closeDevice() {
        final Parcel p = Parcel.obtain();
        final Parcel r = Parcel.obtain();
        try {
            p.writeByteArray(StringUtil.getGBK(deviceName));
            mMCtl.request(packageName, 4098, p, r);

            // After the close request, any sign listener still saved for this panel is also
            // unregistered. A RequestException from the close request skips this cleanup.
            Integer iter = ServiceVariable.removeListener(mOnSignListenerID);
            if (iter == null)
                return;
            MasterController.getInstance().uninstallListener(packageName, iter);
        } catch (RequestException e) {
            e.printStackTrace();
        } finally {
            p.recycle();
            r.recycle();
        }
    }

    /**
     * 开始签字，在页面弹出签字框。
     * 上一次签字未结束时不做任何处理。
     *
     * @param builder  特殊码
     * @param timeout  设置签字框超时，小于0时按0处理
     * @param listener 签字事件
     * @throws com.landicorp.android.eptapi.exception.RequestException
     */
    public void startSign(String builder, int timeout,
                          final OnSignListener listener) throws RequestException {
        Precondition.checkNotNull(listener, "sign listener should't be null");
        Precondition.checkNotNull(builder, "special code should not be empty!");

        // A still-registered ID means the previous sign has not been completed, stopped or closed.
        // The call then only logs and returns without throwing, and the new listener is neither
        // bound nor installed.
        Integer iter = ServiceVariable.getListener(mOnSignListenerID);
        if (iter != null) {
            logger.error("### startSign has not finished! ###");
            return;
        }
        synchronized (listener) {
            // A listener may be reused on the same panel, but not while it is still started on
            // another one.
            if (listener.isStarted() && listener.getSignPanel() != this) {
                throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
            }
            listener.setSignPanel(this);
            listener.setStarted(true);
            listener.setPackageName(packageName);
        }
        // The ID must be saved before the request so that onListened, stopSign, endSign and
        // closeDevice can find and remove this listener.
        this.mOnSignListenerID = ServiceVariable.saveListener(listener);
        Parcel p = Parcel.obtain();
        p.writeByteArray(StringUtil.getGBK(deviceName));
        p.writeByteArray(StringUtil.getGBK(builder));
        // Negative timeouts are clamped, for example -5 is sent as 0; positive values pass through
        // unchanged.
        timeout = timeout < 0 ? 0 : timeout;
        p.writeInt(timeout);
        try {
            // The listener is installed before the request is sent so that an event arriving right
            // after the request can be delivered. If either call throws, the saved ID remains and
            // later startSign calls return early until stopSign, closeDevice or removeInstance
            // removes it.
            this.mMCtl.installListener(packageName, listener);
            // The listener is passed as the reply target; its result arrives asynchronously
            // through onListened.
            mMCtl.request(packageName, 4099, p, listener);

        } finally {
            p.recycle();
        }
    }

    /**
     * 停止签字
     */
    public boolean stopSign() throws RequestException {
        // The listener is unregistered locally before the stop request. Even if the request then
        // fails, endSign is no longer blocked, and the listener's started flag is not cleared
        // here.
        Integer iter = ServiceVariable.removeListener(mOnSignListenerID);
        if (iter != null) {
            MasterController.getInstance().uninstallListener(packageName, iter);
        }

        final Parcel p = Parcel.obtain();
        p.writeByteArray(StringUtil.getGBK(deviceName));
        final Parcel r = Parcel.obtain();
        try {
            try {
                this.mMCtl.request(packageName, 4108, p, r);
                // The stop is reported as successful only when the reply status is 0; a
                // RequestException is printed and gives false.
                return r.readInt() == 0;
            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }

    /**
     * 结束签字。
     * <p/>
     * 签字确认或取消之前调用时不做任何处理。
     *
     * @throws java.lang.IllegalStateException
     */
    public void endSign() throws IllegalStateException {
        // Refuses to end while the sign listener is still registered, that is, before onListened,
        // stopSign or closeDevice removed it. In that case it logs and sends nothing.
        Integer iter = ServiceVariable.getListener(mOnSignListenerID);
        if (iter != null) {
            logger.error("### sign panel should be confirmed or canelled before end sign! ###");
            return;
        }
        final Parcel p = Parcel.obtain();
        p.writeByteArray(StringUtil.getGBK(deviceName));
        try {
            // Sent without a reply Parcel, so the device's result is not read; a RequestException
            // is only printed.
            this.mMCtl.request(packageName, 4100, p);
        } catch (RequestException e) {
            e.printStackTrace();
        } finally {
            p.recycle();
        }
    }

    /**
     * 设置签字参数
     * <p/>
     *
     * @param cmd   参数
     * @param param 设置参数
     * @return true-设置成功 false-设置失败
     */
    public boolean setSignParam(SignCmd cmd, int param) {
        // When Precondition reports param outside 0 to 10, the method returns false without
        // contacting the device.
        boolean invalid = Precondition.checkNotInRange(param, 0L, 10L);
        if (invalid) {
            return false;
        }
        final Parcel r = Parcel.obtain();
        final Parcel p = Parcel.obtain();
        p.writeByteArray(StringUtil.getGBK(deviceName));
        // For example, SETPENTHICK has ordinal 6 and is sent as command 7, while CHECKSIGNED is
        // sent as 1.
        p.writeInt(cmd.ordinal() + 1);
        p.writeInt(param);
        try {
            try {
                // Reply carries only the status int; 0 is reported as true.
                this.mMCtl.request(packageName, 4101, p, r);
                int ret = r.readInt();
                return (ret == 0);
            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }

    /**
     * 获取签字参数
     * <p/>
     *
     * @param cmd   参数
     * @param param 返回参数
     * @return true-成功<br/>
     * false-失败
     */
    public boolean getSignParam(SignCmd cmd, IntegerBuffer param) {
        Precondition.checkNotNull(cmd, "cmd should't be null");
        Precondition.checkNotNull(param, "param should't be null");
        final Parcel r = Parcel.obtain();
        final Parcel p = Parcel.obtain();
        try {
            try {
                p.writeByteArray(StringUtil.getGBK(deviceName));
                p.writeInt(cmd.ordinal() + 1);
                // Reply layout: status int, followed by the value when the status is 0. param is
                // written only on success, so on failure it keeps its previous contents.
                this.mMCtl.request(packageName, 4102, p, r);
                int ret = r.readInt();
                if (ret == 0) {
                    param.setData(r.readInt());
                }
                return (ret == 0);
            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }

    /**
     * 获取签字轨迹（即:签名图片）
     * <p/>
     *
     * @param signData 输出的签字轨迹
     * @param signed   输出的序号
     * @return true-成功<br/>
     * false-失败
     */
    public boolean getSignData(BytesBuffer signData, IntegerBuffer signed) {
        Precondition.checkNotNull(signData);
        Precondition.checkNotNull(signed);
        final Parcel r = Parcel.obtain();
        final Parcel p = Parcel.obtain();
        try {
            try {
                p.writeByteArray(StringUtil.getGBK(deviceName));
                // Reply layout on success: status, a sequence int stored in signed, then
                // optionally the image bytes. signData is set only when bytes follow, so a
                // successful reply without image data leaves it unchanged.
                this.mMCtl.request(packageName, 4103, p, r);
                int ret = r.readInt();
                if (ret == 0) {
                    int pSign = r.readInt();
                    if (null != signed) {
                        signed.setData(pSign);
                    }
                    if (r.dataAvail() > 0) {
                        byte[] pData = r.createByteArray();
                        signData.setData(pData);
                    }
                }
                return (ret == 0);
            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }

    /**
     * jbig压缩
     * <p/>
     *
     * @param bmpData  入参bmp图片数据
     * @param jbigData 输出的压缩数据
     * @param dataType 输出的压缩数据格式：<br/>
     *                 {@link #DATA_TYPE_BMP}:bmp格式;<br/>
     *                 {@link #DATA_TYPE_PBM}:pbm格式。
     * @return true-成功<br/>
     * false-失败
     */
    public final boolean jbigCompression(byte[] bmpData, BytesBuffer jbigData,
                                         IntegerBuffer dataType) {
        Precondition.checkNotEmpty(bmpData);
        Precondition.checkNotNull(jbigData);
        Precondition.checkNotNull(dataType);
        final Parcel r = Parcel.obtain();
        final Parcel p = Parcel.obtain();
        try {
            try {
                // Unlike the device calls, only the raw image bytes are sent, with no device name.
                p.writeByteArray(bmpData);
                this.mMCtl.request(packageName, 4104, p, r);
                int ret = r.readInt();
                if (ret == 0) {
                    int pType = r.readInt();
                    // Only 0 (DATA_TYPE_BMP) and 1 (DATA_TYPE_PBM) are copied into dataType; any
                    // other reported type leaves dataType unchanged, while the method still
                    // returns true if the status was 0.
                    switch (pType) {
                        case DATA_TYPE_BMP:
                            dataType.setData(DATA_TYPE_BMP);
                            break;
                        case DATA_TYPE_PBM:
                            dataType.setData(DATA_TYPE_PBM);
                            break;
                        default:
                            break;
                    }
                    if (r.dataAvail() > 0) {
                        byte[] pData = r.createByteArray();
                        jbigData.setData(pData);
                    }
                }
                return (ret == 0);
            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }

    /**
     * jbig解压缩<br/>
     * <p/>
     *
     * @param jbigData   入参
     * @param dataFormat 输入的数据格式
     * @param bmpData    输出的bmp图片
     * @return true-成功<br/>
     * false-失败
     */
    public final boolean jbigDecompression(byte[] jbigData, int dataFormat,
                                           BytesBuffer bmpData) {
        Precondition.checkNotEmpty(jbigData);
        Precondition.checkNotNull(bmpData);
        // Only DATA_TYPE_BMP (0) and DATA_TYPE_PBM (1) are accepted; any other value, for example
        // 2, throws before any Parcel is obtained.
        if (dataFormat != DATA_TYPE_BMP && dataFormat != DATA_TYPE_PBM) {
            throw new IllegalArgumentException("dataType illegal");
        }
        final Parcel r = Parcel.obtain();
        final Parcel p = Parcel.obtain();
        try {
            try {
                // The compressed bytes are sent first and the format int second, with no device
                // name.
                p.writeByteArray(jbigData);
                p.writeInt(dataFormat);
                this.mMCtl.request(packageName, 4105, p, r);
                int ret = r.readInt();
                // bmpData is filled only when the status is 0 and bytes follow; true is still
                // returned for a successful reply with no data.
                if (ret == 0 && r.dataAvail() > 0) {
                    byte[] pData = r.createByteArray();
                    bmpData.setData(pData);
                }
                return (ret == 0);
            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }


    /**
     * 转换可打印图片数据
     * <p/>
     * 此函数用于转换签字板bmp图片成可打印的图片数据
     *
     * @param bmpData   输入要转换的bmp图片
     * @param printData 返回转换后的打印数据
     * @return true-成功<br/>
     * false-失败
     */
    public boolean transBitmapToPrinter(byte[] bmpData, BytesBuffer printData) {
        Precondition.checkNotEmpty(bmpData);
        Precondition.checkNotNull(printData);
        final Parcel r = Parcel.obtain();
        final Parcel p = Parcel.obtain();
        try {
            try {
                // Only the bitmap bytes are sent, with no device name. The converted print data is
                // read from the reply when the status is 0 and bytes follow.
                p.writeByteArray(bmpData);
                this.mMCtl.request(packageName, 4106, p, r);
                int ret = r.readInt();
                if (ret == 0 && r.dataAvail() > 0) {
                    byte[] pData = r.createByteArray();
                    printData.setData(pData);
                }
                return (ret == 0);

            } catch (RequestException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            p.recycle();
            r.recycle();
        }
    }

}
