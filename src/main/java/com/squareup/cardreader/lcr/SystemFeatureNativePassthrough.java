/*
 * Lets code that holds SystemFeatureNativeInterface reach the static system bridge. It has no
 * fields, so each call costs one extra method hop and nothing more.
 */
package com.squareup.cardreader.lcr;

/**
 * Implementation that forwards every system call unchanged to the static SystemFeatureNative
 * methods.
 */
public class SystemFeatureNativePassthrough implements SystemFeatureNativeInterface {
  /**
   * No arguments are needed, because the static methods it forwards to need no instance.
   */
  public SystemFeatureNativePassthrough() { }

  @Override
  public CrSystemResult cr_system_term(SWIGTYPE_p_cr_system_t system) {
    return SystemFeatureNative.cr_system_term(system);
  }

  @Override
  public CrSystemResult cr_system_free(SWIGTYPE_p_cr_system_t system) {
    return SystemFeatureNative.cr_system_free(system);
  }

  @Override
  public CrSystemResult cr_system_read_system_info(SWIGTYPE_p_cr_system_t system) {
    return SystemFeatureNative.cr_system_read_system_info(system);
  }

  @Override
  public CrSystemResult cr_system_mark_feature_flags_ready_to_send(SWIGTYPE_p_cr_system_t system) {
    return SystemFeatureNative.cr_system_mark_feature_flags_ready_to_send(system);
  }

  @Override
  public SWIGTYPE_p_cr_system_t system_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    // The callback context object is forwarded by reference, not copied.
    return SystemFeatureNative.system_initialize(cardreader, callback_context);
  }

  @Override
  public CrSystemResult system_set_reader_feature_flag(SWIGTYPE_p_cr_system_t system, String name, short value) {
    // The flag name and value go through as given. Any check on them happens past this class.
    return SystemFeatureNative.system_set_reader_feature_flag(system, name, value);
  }

  @Override
  public CrSystemResult cr_system_set_hardware_platform_feature(SWIGTYPE_p_cr_system_t system,
      CrsHardwarePlatformFeature feature) {
    // The platform feature enum constant is forwarded unchanged. Its conversion, if any, is up to
    // the static method.
    return SystemFeatureNative.cr_system_set_hardware_platform_feature(system, feature);
  }
}
