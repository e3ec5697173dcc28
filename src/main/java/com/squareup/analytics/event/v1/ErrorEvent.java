package com.squareup.analytics.event.v1;

import com.squareup.analytics.RegisterErrorName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/**
 * Base for events in the ERROR stream, named by the RegisterErrorName's value.
 */
public abstract class ErrorEvent extends EventStreamEvent {
  public ErrorEvent(RegisterErrorName errorName) {
    super(EventStream.Name.ERROR, errorName.value);
  }
}
