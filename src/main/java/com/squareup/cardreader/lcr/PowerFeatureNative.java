package com.squareup.cardreader.lcr;

/**
 * Static JNI bridge of the power feature: each method unwraps the opaque handles to their raw
 * pointers, calls the native function and maps the returned int through CrPowerResult.swigToEnum.
 */
public class PowerFeatureNative {
  public static CrPowerResult cr_power_term(SWIGTYPE_p_cr_power_t power_feature) {
    return CrPowerResult.swigToEnum(PowerFeatureNativeJNI.cr_power_term(SWIGTYPE_p_cr_power_t.getCPtr(power_feature)));
  }

  public static CrPowerResult cr_power_free(SWIGTYPE_p_cr_power_t power_feature) {
    return CrPowerResult.swigToEnum(PowerFeatureNativeJNI.cr_power_free(SWIGTYPE_p_cr_power_t.getCPtr(power_feature)));
  }

  public static CrPowerResult cr_power_get_battery_voltage(SWIGTYPE_p_cr_power_t power_feature) {
    return CrPowerResult.swigToEnum(PowerFeatureNativeJNI.cr_power_get_battery_voltage(SWIGTYPE_p_cr_power_t.getCPtr(power_feature)));
  }

  public static CrPowerResult cr_power_off(SWIGTYPE_p_cr_power_t power_feature) {
    return CrPowerResult.swigToEnum(PowerFeatureNativeJNI.cr_power_off(SWIGTYPE_p_cr_power_t.getCPtr(power_feature)));
  }

  /** Returns null when native initialization yields pointer 0. */
  public static SWIGTYPE_p_cr_power_t power_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    long cPtr = PowerFeatureNativeJNI.power_initialize(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader), callback_context);
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_power_t(cPtr, false);
  }
}
