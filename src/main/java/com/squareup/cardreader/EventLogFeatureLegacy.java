/*
 * Owns the native event log handle for a reader session. initialize creates the handle against the
 * session's card reader pointer, with this object as the callback target, and resetEventLogFeature
 * terminates and frees it. Each native log callback is wrapped in a FirmwareEventLog, with its
 * fields in the same order, and passed to the listener.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_eventlog_t;

import javax.inject.Provider;

/** Java side of the native event log feature: each firmware log entry goes to one listener. */
public class EventLogFeatureLegacy implements EventLogFeature {
  public interface EventLogFeatureListener {
    void onEventLogReceived(ReaderEventLogger.FirmwareEventLog eventLog);
  }

  private final Provider<CardReaderPointer> sessionProvider;
  private final EventlogFeatureNativeInterface eventlogNative;
  private SWIGTYPE_p_cr_eventlog_t eventlog;
  private EventLogFeatureListener listener;

  public EventLogFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      EventlogFeatureNativeInterface eventlogNative) {
    this.sessionProvider = sessionProvider;
    this.eventlogNative = eventlogNative;
  }

  public void initialize(EventLogFeatureListener listener) {
    // Refusing a second initialize keeps an existing native handle from being overwritten without
    // being termed and freed.
    if (eventlog != null) {
      throw new IllegalStateException("EventLogFeature is already initialized!");
    }
    this.listener = listener;
    eventlog = eventlogNative.eventlog_initialize(sessionProvider.get().getId(), this);
  }

  public void resetEventLogFeature() {
    if (eventlog != null) {
      eventlogNative.cr_eventlog_term(eventlog);
      eventlogNative.cr_eventlog_free(eventlog);
      // Clearing both the handle and the listener lets initialize run again and makes a repeated
      // reset do nothing.
      eventlog = null;
      listener = null;
    }
  }

  @Override public void onEventLogReceived(long timestamp, int event, int sourceCode,
      String message) {
    listener.onEventLogReceived(
        new ReaderEventLogger.FirmwareEventLog(timestamp, event, sourceCode, message));
  }
}
