package com.squareup.cardreader.lcr;

/** The native power feature's calls, so that callers can substitute another implementation. */
public interface PowerFeatureNativeInterface {
  CrPowerResult cr_power_term(SWIGTYPE_p_cr_power_t power_feature);

  CrPowerResult cr_power_free(SWIGTYPE_p_cr_power_t power_feature);

  CrPowerResult cr_power_get_battery_voltage(SWIGTYPE_p_cr_power_t power_feature);

  CrPowerResult cr_power_off(SWIGTYPE_p_cr_power_t power_feature);

  SWIGTYPE_p_cr_power_t power_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context);
}
