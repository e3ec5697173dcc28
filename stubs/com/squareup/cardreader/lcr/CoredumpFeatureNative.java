package com.squareup.cardreader.lcr;

/**
 * Stand-in for the core dump feature of the native card reader library (LCR, a C library of the
 * reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle; calls on a live handle succeed, calls on a freed
 * or unknown one answer INVALID_PARAMETER. No reader is attached, so no dump is reported back.
 */
public class CoredumpFeatureNative {
  private static CrCoredumpResult result(SWIGTYPE_p_cr_coredump_t coredump) {
    return NativeMemory.exists(SWIGTYPE_p_cr_coredump_t.getCPtr(coredump))
        ? CrCoredumpResult.CR_COREDUMP_RESULT_SUCCESS
        : CrCoredumpResult.CR_COREDUMP_RESULT_INVALID_PARAMETER;
  }

  public static SWIGTYPE_p_cr_coredump_t coredump_initialize(SWIGTYPE_p_cr_cardreader_t cardreader,
      Object callback_context) {
    long coredump = NativeMemory.feature(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader),
        "cr_coredump_t", callback_context);
    return coredump == 0 ? null : new SWIGTYPE_p_cr_coredump_t(coredump, false);
  }

  public static CrCoredumpResult cr_coredump_term(SWIGTYPE_p_cr_coredump_t coredump) {
    return result(coredump);
  }

  public static CrCoredumpResult cr_coredump_free(SWIGTYPE_p_cr_coredump_t coredump) {
    CrCoredumpResult result = result(coredump);
    NativeMemory.free(SWIGTYPE_p_cr_coredump_t.getCPtr(coredump));
    return result;
  }

  public static CrCoredumpResult coredump_trigger_dump(SWIGTYPE_p_cr_coredump_t coredump) {
    return result(coredump);
  }

  public static CrCoredumpResult cr_coredump_get_info(SWIGTYPE_p_cr_coredump_t coredump) {
    return result(coredump);
  }

  public static CrCoredumpResult cr_coredump_get_data(SWIGTYPE_p_cr_coredump_t coredump) {
    return result(coredump);
  }

  public static CrCoredumpResult cr_coredump_erase(SWIGTYPE_p_cr_coredump_t coredump) {
    return result(coredump);
  }
}
