package com.squareup.hardware;

import android.app.Activity;
import android.os.Bundle;

import com.squareup.dagger.Components;
import com.squareup.usb.UsbDiscoverer;

import javax.inject.Inject;

import shadow.com.squareup.mortar.AppContextWrapper;

/**
 * Opened by the system when a USB device is plugged in: the USB discoverer looks for the devices
 * now attached, and the activity ends at once.
 */
public class UsbAttachedActivity extends Activity {
  public interface Component {
    void inject(UsbAttachedActivity activity);
  }

  @Inject UsbDiscoverer usbDiscoverer;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Components.component(AppContextWrapper.appContext(), Component.class).inject(this);
    usbDiscoverer.scheduleSearchForUsbDevices();
    finish();
  }
}
