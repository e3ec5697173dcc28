/*
 * Maps network type codes to readable names and reads the network operator name from a
 * TelephonyManager. The constructor builds the code-to-name table once by reflection, and it is
 * only read after that.
 */
package com.squareup.http.interceptor;

import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

class Telephony {
  private final Map<Integer, String> typeNames = new HashMap<>();
  private final TelephonyManager telephonyManager;

  @Inject Telephony(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;

    // Map each public static NETWORK_TYPE_* constant to its name without the prefix.
    for (Field field : TelephonyManager.class.getDeclaredFields()) {
      String name = field.getName();
      if (!Modifier.isStatic(field.getModifiers())
          || !Modifier.isPublic(field.getModifiers())
          || field.getType() != int.class
          || !name.startsWith("NETWORK_TYPE_")) {
        continue;
      }

      try {
        // substring(13) drops the 13-character "NETWORK_TYPE_" prefix, so NETWORK_TYPE_LTE maps
        // its value to "LTE". If two constants share a value, the field that comes later in
        // reflection order wins.
        typeNames.put(field.getInt(null), name.substring(13));
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
  }

  String getNetworkType() {
    int type = telephonyManager.getNetworkType();
    // Returns null for any code that has no matching constant.
    return typeNames.get(type);
  }

  @SuppressWarnings("WeakerAccess") String getNetworkOperator() {
    int phoneType = telephonyManager.getPhoneType();
    // CDMA phones yield null, as does an operator name that is null or empty.
    if (phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
      String operatorName = telephonyManager.getNetworkOperatorName();
      if (operatorName != null && operatorName.length() > 0) {
        return operatorName;
      }
    }
    return null;
  }
}
