/*
 * Resolves a device identifier and caches it in a volatile field. It tries a system-property
 * serial number first, then the telephony device id when the phone permission is granted, then a
 * previously stored value, and finally the installation id. An id found from either of the first
 * two sources is written to deviceIdStorage, so a later lookup can fall back to it when those
 * sources yield nothing.
 */
package com.squareup.settings;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.squareup.systempermissions.SystemPermission;
import com.squareup.util.Strings;
import com.squareup.util.SystemProperties;

import javax.inject.Provider;

public class RealDeviceIdProvider implements DeviceIdProvider {
  private final Application application;
  private final TelephonyManager telephonyManager;
  private final Provider<String> installationIdProvider;
  private final LocalSetting<String> deviceIdStorage;
  private final SystemProperties systemProperties;
  /**
   * Stays blank until a lookup finds a serial number, telephony id or stored value; volatile so a
   * value written on one thread is visible to others.
   */
  private volatile String deviceId;

  RealDeviceIdProvider(Application application,
      TelephonyManager telephonyManager,
      Provider<String> installationIdProvider,
      LocalSetting<String> deviceIdStorage,
      SystemProperties systemProperties) {
    this.application = application;
    this.telephonyManager = telephonyManager;
    this.installationIdProvider = installationIdProvider;
    this.deviceIdStorage = deviceIdStorage;
    this.systemProperties = systemProperties;
  }

  @Override public String getDeviceId() {
    if (Strings.isBlank(deviceId)) {

      // Prefer the X2 serial number when one is available.
      String x2SerialNumber = systemProperties.getX2SerialNumber();
      if (!Strings.isBlank(x2SerialNumber)) {
        deviceId = x2SerialNumber;
      }

      if (Strings.isBlank(deviceId) && SystemPermission.PHONE.hasPermission(application)) {
        try {
          String telephonyDeviceId = telephonyManager.getDeviceId();
          if (!Strings.isBlank(telephonyDeviceId)) {
            this.deviceId = telephonyDeviceId;
          }
        } catch (Exception e) {
          // Ignored; fall back to the stored id or the installation id.
        }
      }

      if (Strings.isBlank(deviceId)) {
        String stored = deviceIdStorage.get();
        if (Strings.isBlank(stored)) {
          String installationId = installationIdProvider.get();
          if (Strings.isBlank(installationId)) {
            throw new AssertionError("blank installationId");
          }
          // The installation id is returned without being cached or stored, so each call repeats
          // the whole lookup while the other sources stay blank.
          return installationId;
        }
        deviceId = stored;
      } else {
        // Reached only when the serial number or telephony id was found in this call.
        deviceIdStorage.set(deviceId);
      }
    }

    return deviceId;
  }
}
