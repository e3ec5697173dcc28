/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties
 * class through reflection. Reads fall back to a caller default on any lookup failure and never
 * throw for it, while writes pass every reflection exception to the caller. The fixed getters read
 * identity properties with a null default.
 */
package com.squareup.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.inject.Inject;

public class SystemProperties {

  @SuppressWarnings("InconsistentContextUsage")
  private static String X2_HWID = "ro.square.identity.hwid";
  private static String X2_SERIAL_NUMBER = "ro.square.identity.serial";
  @SuppressWarnings("InconsistentContextUsage")
  private static String X2_ETHERNET_MAC_ADDRESS = "square.eth0_addr";
  private static String X2_WLAN_MAC_ADDRESS = "ro.square.identity.wlan_addr";
  private static String X2_BLUETOOTH_MAC_ADDRESS = "ro.square.identity.bt_addr";

  @Inject public SystemProperties() {
  }

  public void set(String property, String value)
      throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
      IllegalArgumentException, InvocationTargetException {
    Class<?> c = Class.forName("android.os.SystemProperties");
    Method set = c.getMethod("set", String.class, String.class);
    // The class object is passed as the receiver, which reflection ignores for a static method.
    set.invoke(c, property, value);
  }

  public String get(String property, String defaultValue) {
    String value = defaultValue;

    // Any failure, including a missing class or method, leaves value at defaultValue.
    try {
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      value = (String) get.invoke(c, property);

      if (value == null) {
        value = defaultValue;
      }

    } catch (Exception e) {
    }

    return value;
  }

  public int getInt(String property, int defaultValue) {
    String value = get(property, Integer.toString(defaultValue));
    if (value.isEmpty()) {
      return defaultValue;
    } else {
      // A non-numeric property makes parseInt throw NumberFormatException to the caller, while an
      // empty string yields the default.
      return Integer.parseInt(value);
    }
  }

  public String getX2Hwid() {
    return get(X2_HWID, null);
  }

  public String getX2SerialNumber() {
    return get(X2_SERIAL_NUMBER, null);
  }

  public String getMacAddressEthernet() {
    return get(X2_ETHERNET_MAC_ADDRESS, null);
  }

  public String getMacAddressWlan() {
    return get(X2_WLAN_MAC_ADDRESS, null);
  }

  public String getMacAddressBluetooth() {
    return get(X2_BLUETOOTH_MAC_ADDRESS, null);
  }
}
