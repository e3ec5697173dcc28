package com.squareup.hardware.usb;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import java.util.HashMap;

/** The platform's USB host service, as the USB device discoverers and drivers use it. */
public class UsbManager {
  private final android.hardware.usb.UsbManager manager;

  public UsbManager(android.hardware.usb.UsbManager manager) {
    this.manager = manager;
  }

  /** The attached devices by their device names. */
  public HashMap<String, UsbDevice> getDeviceList() {
    return manager.getDeviceList();
  }

  public boolean hasPermission(UsbDevice device) {
    return manager.hasPermission(device);
  }

  /** Asks the user for access to the device; the answer comes back through the intent. */
  public void requestPermission(UsbDevice device, PendingIntent pendingIntent) {
    manager.requestPermission(device, pendingIntent);
  }

  /** A connection to the device, or null when it cannot be opened. */
  public UsbDeviceConnection openDevice(UsbDevice device) {
    return manager.openDevice(device);
  }
}
