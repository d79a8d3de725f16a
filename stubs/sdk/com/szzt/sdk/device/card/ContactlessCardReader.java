// Stand-in for the SZZT device SDK, which cannot be had here: the contactless card reader type.
// The app only casts to it; this terminal has no reader, so DeviceManager never hands one out.
package com.szzt.sdk.device.card;

import com.szzt.sdk.device.Device;

public abstract class ContactlessCardReader extends Device {
}
