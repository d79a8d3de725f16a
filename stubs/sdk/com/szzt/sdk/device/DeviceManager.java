// Stand-in for the SZZT device SDK, which cannot be had here: the device service. It connects at
// once (serviceEventNotify(0)) and offers one device, a receipt printer that writes its receipts
// as text (see printer.Printer). There is no contactless card reader.
package com.szzt.sdk.device;

import android.content.Context;

import com.szzt.sdk.device.printer.Printer;

import java.io.File;

public class DeviceManager {

    public static final int TYPE_PRINTER = 2;

    /** Service event codes as the listener receives them. */
    public static final int EVENT_CONNECTED = 0;

    private static DeviceManager instance;

    private final Printer printer = new Printer();
    private DeviceManagerListener listener;
    private boolean started = false;

    public interface DeviceManagerListener {
        int serviceEventNotify(int msgCode);

        int deviceEventNotify(Device device, int event);
    }

    private DeviceManager(Context context) {
        Printer.setOutputFile(new File(context.getFilesDir(), Printer.OUTPUT_FILE_NAME));
    }

    /**
     * Makes the manager for this context and keeps it as the current one; the printer writes to
     * szzt-printer.txt in the context's files dir.
     */
    public static synchronized DeviceManager createInstance(Context context) {
        if (instance != null) {
            instance.stop();
        }
        instance = new DeviceManager(context);
        return instance;
    }

    /** Connects the service and tells the listener so at once. */
    public int start(DeviceManagerListener listener) {
        this.listener = listener;
        started = true;
        if (listener != null) {
            listener.serviceEventNotify(EVENT_CONNECTED);
        }
        return 0;
    }

    /** This stand-in has no system manager (settings, beeper...); callers only ask for it. */
    public Object getSystemManager() {
        return null;
    }

    /** The devices of one type, or null when there is none or the service is not started. */
    public Device[] getDeviceByType(int type) {
        if (!started) {
            return null;
        }
        if (type == TYPE_PRINTER) {
            return new Device[]{printer};
        }
        return null;
    }

    public void stop() {
        started = false;
        listener = null;
        printer.close();
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }
}
