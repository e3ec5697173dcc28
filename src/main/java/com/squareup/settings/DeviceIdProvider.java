package com.squareup.settings;

/** Gives the id of this device. */
public interface DeviceIdProvider {
  String getDeviceId();
}
