package com.squareup.cardreader.lcr;

/** The calls of the native event log feature, so that callers can substitute another implementation. */
public interface EventlogFeatureNativeInterface {
  SWIGTYPE_p_cr_eventlog_t eventlog_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context);

  CrEventLogResult cr_eventlog_term(SWIGTYPE_p_cr_eventlog_t eventlog);

  CrEventLogResult cr_eventlog_free(SWIGTYPE_p_cr_eventlog_t eventlog);
}
