package com.squareup.analytics.event.v1;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** A crash, logged on the CRASH stream; {@link com.squareup.analytics.Analytics#logCrashSync} sends it. */
public class CrashEvent extends EventStreamEvent {
  public CrashEvent(String value) {
    super(EventStream.Name.CRASH, value);
  }
}
