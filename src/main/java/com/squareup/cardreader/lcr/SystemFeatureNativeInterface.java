/*
 * Lists the system feature calls: setup over a card reader handle, the term and free calls,
 * reading system info, and setting reader feature flags and the hardware platform feature.
 */
package com.squareup.cardreader.lcr;

/** The native system feature's calls, so that callers can substitute another implementation. */
public interface SystemFeatureNativeInterface {
  CrSystemResult cr_system_term(SWIGTYPE_p_cr_system_t system);

  CrSystemResult cr_system_free(SWIGTYPE_p_cr_system_t system);

  CrSystemResult cr_system_read_system_info(SWIGTYPE_p_cr_system_t system);

  CrSystemResult cr_system_mark_feature_flags_ready_to_send(SWIGTYPE_p_cr_system_t system);

  SWIGTYPE_p_cr_system_t system_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context);

  /**
   * The flag value is a Java short, so it can only hold -32768 to 32767.
   */
  CrSystemResult system_set_reader_feature_flag(SWIGTYPE_p_cr_system_t system, String name, short value);

  CrSystemResult cr_system_set_hardware_platform_feature(SWIGTYPE_p_cr_system_t system,
      CrsHardwarePlatformFeature feature);
}
