/*
 * Status-stream event named "X2 Socket Connection Failure" that records the error message and
 * retry value passed in, stored unchanged in public final fields.
 */
package com.squareup.analytics.event.v1;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class X2SocketConnectionFailureEvent extends EventStreamEvent {
  @SuppressWarnings("unused")
  public final String errorMessage;
  @SuppressWarnings("unused")
  public final int retry;

  public X2SocketConnectionFailureEvent(String errorMessage, int retry) {
    super(EventStream.Name.STATUS, "X2 Socket Connection Failure");
    this.errorMessage = errorMessage;
    this.retry = retry;
  }
}
