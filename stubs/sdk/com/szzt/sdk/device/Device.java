// Stand-in for the SZZT device SDK, which cannot be had here: the base class of the devices that
// DeviceManager hands out (the printer, the contactless card reader).
package com.szzt.sdk.device;

public abstract class Device {
}
