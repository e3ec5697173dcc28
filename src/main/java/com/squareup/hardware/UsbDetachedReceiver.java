package com.squareup.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.dagger.Components;
import com.squareup.usb.UsbDiscoverer;

import javax.inject.Inject;

import shadow.com.squareup.mortar.AppContextWrapper;

/** Told by the system when a USB device is unplugged: the USB discoverer looks again. */
public class UsbDetachedReceiver extends BroadcastReceiver {
  public interface Component {
    void inject(UsbDetachedReceiver receiver);
  }

  @Inject UsbDiscoverer usbDiscoverer;

  @Override public void onReceive(Context context, Intent intent) {
    Components.component(AppContextWrapper.appContext(), Component.class).inject(this);
    usbDiscoverer.scheduleSearchForUsbDevices();
  }
}
