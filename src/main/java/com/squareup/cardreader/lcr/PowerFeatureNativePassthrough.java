/*
 * Forwards each PowerFeatureNativeInterface call to the matching static method of
 * PowerFeatureNative and returns its result unchanged, with no state or checks of its own.
 */
package com.squareup.cardreader.lcr;

public class PowerFeatureNativePassthrough implements PowerFeatureNativeInterface {
  public PowerFeatureNativePassthrough() { }

  @Override
  public CrPowerResult cr_power_term(SWIGTYPE_p_cr_power_t power_feature) {
    return PowerFeatureNative.cr_power_term(power_feature);
  }

  @Override
  public CrPowerResult cr_power_free(SWIGTYPE_p_cr_power_t power_feature) {
    return PowerFeatureNative.cr_power_free(power_feature);
  }

  @Override
  public CrPowerResult cr_power_get_battery_voltage(SWIGTYPE_p_cr_power_t power_feature) {
    return PowerFeatureNative.cr_power_get_battery_voltage(power_feature);
  }

  @Override
  public CrPowerResult cr_power_off(SWIGTYPE_p_cr_power_t power_feature) {
    return PowerFeatureNative.cr_power_off(power_feature);
  }

  /**
   * Returns the bridge's handle as is, including null if the bridge returns null; that handle is
   * what the other methods here take.
   */
  @Override
  public SWIGTYPE_p_cr_power_t power_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    return PowerFeatureNative.power_initialize(cardreader, callback_context);
  }
}
