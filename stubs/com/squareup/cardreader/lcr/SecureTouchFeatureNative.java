package com.squareup.cardreader.lcr;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the secure touch mode feature of the native card reader library (LCR, a C library of
 * the reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle. It keeps the PIN pad button locations it is
 * given ("button_locations") and the configuration type last marked as sent ("sent_config"). Calls
 * on a freed or unknown handle answer INVALID_PARAMETER; no reader is attached, so no PIN pad event
 * is reported back.
 */
public class SecureTouchFeatureNative {
  private static CrSecureTouchResult result(long feature) {
    return NativeMemory.exists(feature) ? CrSecureTouchResult.CR_SECURE_TOUCH_RESULT_SUCCESS
        : CrSecureTouchResult.CR_SECURE_TOUCH_RESULT_INVALID_PARAMETER;
  }

  public static SWIGTYPE_p_cr_secure_touch_mode_feature_t secure_touch_initialize(
      SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    long feature = NativeMemory.feature(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader),
        "cr_secure_touch_mode_feature_t", callback_context);
    if (feature == 0) return null;
    NativeMemory.set(feature, "button_locations", new ArrayList<Long>());
    return new SWIGTYPE_p_cr_secure_touch_mode_feature_t(feature, false);
  }

  public static CrSecureTouchResult cr_secure_touch_mode_feature_term(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature) {
    return result(SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(feature));
  }

  public static CrSecureTouchResult cr_secure_touch_mode_feature_free(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature) {
    long handle = SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(feature);
    CrSecureTouchResult result = result(handle);
    NativeMemory.free(handle);
    return result;
  }

  public static CrSecureTouchResult cr_secure_touch_mode_feature_regular_set_button_location(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmPinPadButtonInfo button) {
    long handle = SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(feature);
    long buttonPtr = CrsStmPinPadButtonInfo.getCPtr(button);
    if (!NativeMemory.exists(handle) || buttonPtr == 0) {
      return CrSecureTouchResult.CR_SECURE_TOUCH_RESULT_INVALID_PARAMETER;
    }
    List<Long> locations = NativeMemory.get(handle, "button_locations", null);
    locations.add(buttonPtr);
    return CrSecureTouchResult.CR_SECURE_TOUCH_RESULT_SUCCESS;
  }

  public static CrSecureTouchResult cr_secure_touch_mode_feature_sent_pinpad_configs(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmPinPadConfigType type) {
    long handle = SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(feature);
    CrSecureTouchResult result = result(handle);
    if (result == CrSecureTouchResult.CR_SECURE_TOUCH_RESULT_SUCCESS) {
      NativeMemory.set(handle, "sent_config", type);
    }
    return result;
  }
}
