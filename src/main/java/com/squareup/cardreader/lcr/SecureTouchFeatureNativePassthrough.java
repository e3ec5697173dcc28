/*
 * Adapts the static secure touch bridge to its interface. Each override hands its arguments to the
 * same-named static method and returns that result unchanged, with no state, checks or conversion
 * of its own.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static SecureTouchFeatureNative methods. */
public class SecureTouchFeatureNativePassthrough implements SecureTouchFeatureNativeInterface {
  /**
   * The class has no fields, so every instance behaves the same and one can be shared freely.
   */
  public SecureTouchFeatureNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_secure_touch_mode_feature_t secure_touch_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    // Whatever the static initialize returns, a null included, is passed back as is.
    return SecureTouchFeatureNative.secure_touch_initialize(cardreader, callback_context);
  }

  @Override
  public CrSecureTouchResult cr_secure_touch_mode_feature_term(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature) {
    return SecureTouchFeatureNative.cr_secure_touch_mode_feature_term(feature);
  }

  @Override
  public CrSecureTouchResult cr_secure_touch_mode_feature_free(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature) {
    return SecureTouchFeatureNative.cr_secure_touch_mode_feature_free(feature);
  }

  @Override
  public CrSecureTouchResult cr_secure_touch_mode_feature_regular_set_button_location(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmPinPadButtonInfo button) {
    // The button info object is passed by reference, not copied, so the caller's object is the one
    // native code sees.
    return SecureTouchFeatureNative.cr_secure_touch_mode_feature_regular_set_button_location(feature, button);
  }

  @Override
  public CrSecureTouchResult cr_secure_touch_mode_feature_sent_pinpad_configs(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmPinPadConfigType type) {
    // The config type enum constant goes through unchanged. Any conversion to a native value
    // happens in the static method.
    return SecureTouchFeatureNative.cr_secure_touch_mode_feature_sent_pinpad_configs(feature, type);
  }
}
