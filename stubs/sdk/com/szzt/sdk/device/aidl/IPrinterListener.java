// Stand-in for the SZZT device SDK, which cannot be had here: the printer's result callback.
// PrinterNotify gets 0 when the receipt was printed, another code when it was not.
package com.szzt.sdk.device.aidl;

public interface IPrinterListener {

    void PrinterNotify(int nRet);

    /**
     * This Stub is a plain abstract class, unlike the Stub that Android generates for an AIDL
     * interface, which extends android.os.Binder.
     */
    abstract class Stub implements IPrinterListener {
    }
}
