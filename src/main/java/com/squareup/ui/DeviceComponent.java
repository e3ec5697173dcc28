package com.squareup.ui;

import com.squareup.util.Device;

/** A component that gives the device (phone or tablet); WithComponent.Responsive reads it. */
public interface DeviceComponent {
  Device device();
}
