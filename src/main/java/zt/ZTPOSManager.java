/*
 * Holds one shared DeviceManager and hands out the printer and contactless card reader it exposes.
 * init creates and starts the manager with a listener, but isConnected becomes true only after the
 * service reports code 0 to that listener. Until then, and after a disconnect, getPrinter and
 * getCardReader return null. On code 1 the listener clears the flag and starts the manager again,
 * while destroy stops and releases it and leaves the flag false.
 */
package zt;

import android.content.Context;

import com.szzt.sdk.device.Device;
import com.szzt.sdk.device.DeviceManager;
import com.szzt.sdk.device.card.ContactlessCardReader;
import com.szzt.sdk.device.printer.Printer;

public class ZTPOSManager {

    public static ZTPOSManager instance;

    /**
     * Lazily creates the instance on the first call, with no locking.
     */
    public static ZTPOSManager getInstance(){
        if(instance==null){
            instance=new ZTPOSManager();
        }
        return instance;
    }

    private DeviceManager mDeviceManager;
    /**
     * Set and cleared only by the listener and destroy; it gates both device getters.
     */
    private boolean isConnected = false;

    /**
     * Connection is asynchronous, so the getters keep returning null until the listener has seen
     * code 0.
     */
    public void init(Context context){
        mDeviceManager = DeviceManager.createInstance(context);
        mDeviceManager.start(deviceManagerListener);
        mDeviceManager.getSystemManager();
    }

    public Printer getPrinter(){
        if(isConnected) {

            if (mDeviceManager == null) {
                throw new NullPointerException("cookieJar == null");
            }
            // device type 2: printer
            Device[] devices = mDeviceManager.getDeviceByType(2);
            if (devices != null) {
                return (Printer) devices[0];
            }
        }
        return null;
    }

    public ContactlessCardReader getCardReader(){

        if(isConnected) {
            // device type 0: contactless card reader
            Device[] devices = mDeviceManager.getDeviceByType(0);
            if (devices != null) {
                return (ContactlessCardReader) devices[0];
            }
        }
        return null;
    }

    private DeviceManager.DeviceManagerListener deviceManagerListener = new DeviceManager.DeviceManagerListener() {

        /**
         * function: 服务连接状态通知，断开后重新连接 <br>
         * param msgCode
         *
         * @return 0<br>
         */
        @Override
        public int serviceEventNotify(int msgCode) {
            // Code 0 marks connected, and code 1 marks disconnected and restarts the manager with
            // this same listener. Code 2 and any other code leave the state as it is.
            switch (msgCode) {
                case 0:
                    isConnected = true;
                    break;
                case 2:
                    break;
                case 1:
                    isConnected = false;
                    mDeviceManager.start(deviceManagerListener);
                    break;
                default:
                    break;
            }
            return 0;
        }

        @Override
        public int deviceEventNotify(Device device, int event) {
            return 0;
        }
    };

    /**
     * Returns at once if init never ran. Clearing the field makes a second call do nothing, and
     * getPrinter and getCardReader return null until init connects again.
     */
    public void destroy(){
        if(mDeviceManager==null){
            return;
        }
        mDeviceManager.stop();
        DeviceManager.destroy();
        mDeviceManager = null;
        isConnected = false;
    }
}
