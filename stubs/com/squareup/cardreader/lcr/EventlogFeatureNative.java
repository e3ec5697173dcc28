package com.squareup.cardreader.lcr;

/**
 * Stand-in for the event log feature of the native card reader library (LCR, a C library of the
 * reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle; calls on a freed or unknown one answer
 * INVALID_PARAMETER. No reader is attached, so no event is reported back.
 */
public class EventlogFeatureNative {
  public static SWIGTYPE_p_cr_eventlog_t eventlog_initialize(SWIGTYPE_p_cr_cardreader_t cardreader,
      Object callback_context) {
    long eventlog = NativeMemory.feature(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader),
        "cr_eventlog_t", callback_context);
    return eventlog == 0 ? null : new SWIGTYPE_p_cr_eventlog_t(eventlog, false);
  }

  public static CrEventLogResult cr_eventlog_term(SWIGTYPE_p_cr_eventlog_t eventlog) {
    return NativeMemory.exists(SWIGTYPE_p_cr_eventlog_t.getCPtr(eventlog))
        ? CrEventLogResult.CR_EVENTLOG_RESULT_SUCCESS
        : CrEventLogResult.CR_EVENTLOG_RESULT_INVALID_PARAMETER;
  }

  public static CrEventLogResult cr_eventlog_free(SWIGTYPE_p_cr_eventlog_t eventlog) {
    CrEventLogResult result = cr_eventlog_term(eventlog);
    NativeMemory.free(SWIGTYPE_p_cr_eventlog_t.getCPtr(eventlog));
    return result;
  }
}
