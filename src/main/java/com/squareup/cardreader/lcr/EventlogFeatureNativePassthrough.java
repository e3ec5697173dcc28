/*
 * Wraps the static EventlogFeatureNative calls in an object, so code written against
 * EventlogFeatureNativeInterface can be given this or another implementation.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static EventlogFeatureNative methods. */
public class EventlogFeatureNativePassthrough implements EventlogFeatureNativeInterface {
  public EventlogFeatureNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_eventlog_t eventlog_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    // The handle returned here is the argument that cr_eventlog_term and cr_eventlog_free below
    // take.
    return EventlogFeatureNative.eventlog_initialize(cardreader, callback_context);
  }

  @Override
  public CrEventLogResult cr_eventlog_term(SWIGTYPE_p_cr_eventlog_t eventlog) {
    return EventlogFeatureNative.cr_eventlog_term(eventlog);
  }

  @Override
  public CrEventLogResult cr_eventlog_free(SWIGTYPE_p_cr_eventlog_t eventlog) {
    return EventlogFeatureNative.cr_eventlog_free(eventlog);
  }
}
