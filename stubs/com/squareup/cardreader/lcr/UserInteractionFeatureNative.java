package com.squareup.cardreader.lcr;

/**
 * Stand-in for the user interaction feature of the native card reader library (LCR, a C library of
 * the reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle; calls on a live handle succeed, calls on a freed
 * or unknown one answer INVALID_PARAMETER. Asking the reader to identify itself counts the requests
 * ("identify_count"); no reader is attached to light up.
 */
public class UserInteractionFeatureNative {
  private static CrUserInteractionResult result(SWIGTYPE_p_cr_user_interaction_t feature) {
    return NativeMemory.exists(SWIGTYPE_p_cr_user_interaction_t.getCPtr(feature))
        ? CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS
        : CrUserInteractionResult.CR_USER_INTERACTION_RESULT_INVALID_PARAMETER;
  }

  public static SWIGTYPE_p_cr_user_interaction_t user_interaction_initialize(
      SWIGTYPE_p_cr_cardreader_t cardreader) {
    long feature = NativeMemory.feature(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader),
        "cr_user_interaction_t", null);
    return feature == 0 ? null : new SWIGTYPE_p_cr_user_interaction_t(feature, false);
  }

  public static CrUserInteractionResult cr_user_interaction_term(
      SWIGTYPE_p_cr_user_interaction_t feature) {
    return result(feature);
  }

  public static CrUserInteractionResult cr_user_interaction_free(
      SWIGTYPE_p_cr_user_interaction_t feature) {
    CrUserInteractionResult result = result(feature);
    NativeMemory.free(SWIGTYPE_p_cr_user_interaction_t.getCPtr(feature));
    return result;
  }

  public static CrUserInteractionResult cr_user_interaction_identify_reader(
      SWIGTYPE_p_cr_user_interaction_t feature) {
    CrUserInteractionResult result = result(feature);
    if (result == CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS) {
      long handle = SWIGTYPE_p_cr_user_interaction_t.getCPtr(feature);
      NativeMemory.set(handle, "identify_count", NativeMemory.get(handle, "identify_count", 0) + 1);
    }
    return result;
  }
}
