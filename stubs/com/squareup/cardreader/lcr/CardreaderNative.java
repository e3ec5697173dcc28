package com.squareup.cardreader.lcr;

/**
 * Stand-in for the card reader core of the native card reader library (LCR, a C library of the
 * reader's maker loaded through JNI, not to be had here). A card reader is a handle in
 * {@link NativeMemory} made on a comms backend and a timer api, keeping the Java feature it reports
 * to (the callback context) and whether a reader is plugged in. Calls on a freed or unknown handle
 * answer INVALID_PARAMETER; no device is attached, so nothing is reported back. The SPE comms
 * backend (a reader built into the device, reached by the library itself over the device's secure
 * payment engine) is an api handle keeping the Java backend it reports to; the app feeds it nothing.
 */
public class CardreaderNative {
  private static CrCardreaderResult result(long cardreader) {
    return NativeMemory.exists(cardreader) ? CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
        : CrCardreaderResult.CR_CARDREADER_RESULT_INVALID_PARAMETER;
  }

  public static SWIGTYPE_p_cr_cardreader_t cardreader_initialize(SWIGTYPE_p_cr_comms_backend_api_t backend,
      SWIGTYPE_p_crs_timer_api_t timer, Object callback_context) {
    long backendPtr = SWIGTYPE_p_cr_comms_backend_api_t.getCPtr(backend);
    long timerPtr = SWIGTYPE_p_crs_timer_api_t.getCPtr(timer);
    if (backendPtr == 0 || timerPtr == 0) return null;
    long cardreader = NativeMemory.allocate("cr_cardreader_t");
    NativeMemory.set(cardreader, "backend", backendPtr);
    NativeMemory.set(cardreader, "timer", timerPtr);
    NativeMemory.set(cardreader, "callback_context", callback_context);
    NativeMemory.set(cardreader, "plugged", false);
    return new SWIGTYPE_p_cr_cardreader_t(cardreader, false);
  }

  private static CrCardreaderResult setPlugged(SWIGTYPE_p_cr_cardreader_t cardreader, boolean plugged) {
    long handle = SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader);
    CrCardreaderResult result = result(handle);
    if (result == CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS) {
      NativeMemory.set(handle, "plugged", plugged);
    }
    return result;
  }

  public static CrCardreaderResult cr_cardreader_notify_reader_plugged(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return setPlugged(cardreader, true);
  }

  public static CrCardreaderResult cr_cardreader_notify_reader_unplugged(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return setPlugged(cardreader, false);
  }

  public static CrCardreaderResult cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return result(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader));
  }

  public static CrCardreaderResult cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t cardreader) {
    long handle = SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader);
    CrCardreaderResult result = result(handle);
    NativeMemory.free(handle);
    return result;
  }

  public static SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_spe(Object callback_context) {
    long api = NativeMemory.allocate("cr_comms_backend_api_t");
    NativeMemory.set(api, "backend", "spe");
    NativeMemory.set(api, "callback_context", callback_context);
    return new SWIGTYPE_p_cr_comms_backend_api_t(api, false);
  }

  public static void cr_comms_backend_spe_shutdown(SWIGTYPE_p_cr_comms_backend_api_t backend) {
    NativeMemory.free(SWIGTYPE_p_cr_comms_backend_api_t.getCPtr(backend));
  }
}
