package com.squareup.cardreader.lcr;

/**
 * Stand-in for the tamper feature of the native card reader library (LCR, a C library of the
 * reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle; calls on a live handle succeed, calls on a freed
 * or unknown one answer INVALID_PARAMETER. No reader is attached, so no status or data is reported
 * back.
 */
public class TamperFeatureNative {
  private static CrTamperResult result(SWIGTYPE_p_cr_tamper_t tamper) {
    return NativeMemory.exists(SWIGTYPE_p_cr_tamper_t.getCPtr(tamper))
        ? CrTamperResult.CR_TAMPER_RESULT_SUCCESS : CrTamperResult.CR_TAMPER_RESULT_INVALID_PARAMETER;
  }

  public static SWIGTYPE_p_cr_tamper_t tamper_initialize(SWIGTYPE_p_cr_cardreader_t cardreader,
      Object callback_context) {
    long tamper = NativeMemory.feature(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader), "cr_tamper_t",
        callback_context);
    return tamper == 0 ? null : new SWIGTYPE_p_cr_tamper_t(tamper, false);
  }

  public static CrTamperResult cr_tamper_term(SWIGTYPE_p_cr_tamper_t tamper) {
    return result(tamper);
  }

  public static CrTamperResult cr_tamper_free(SWIGTYPE_p_cr_tamper_t tamper) {
    CrTamperResult result = result(tamper);
    NativeMemory.free(SWIGTYPE_p_cr_tamper_t.getCPtr(tamper));
    return result;
  }

  public static CrTamperResult cr_tamper_get_tamper_status(SWIGTYPE_p_cr_tamper_t tamper) {
    return result(tamper);
  }

  public static CrTamperResult cr_tamper_get_tamper_data(SWIGTYPE_p_cr_tamper_t tamper) {
    return result(tamper);
  }

  public static CrTamperResult cr_tamper_reset_tag(SWIGTYPE_p_cr_tamper_t tamper) {
    return result(tamper);
  }
}
