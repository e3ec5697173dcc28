package com.squareup.eventstream.v1;

import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.eventstream.v1.Subject;

import shadow.okio.ByteString;

/**
 * An event logged to Eventstream V1 under a {@link EventStream.Name} with a value. The public
 * fields of a subclass are its raw data, sent as JSON; the fields here are sent in the event itself
 * and so are left out of that JSON.
 */
public class EventStreamEvent {
  public final transient EventStream.Name name;
  public final transient String value;
  /** Bytes sent as they are beside the raw data, or null. */
  public final transient ByteString rawBytes;
  /** The subject to send instead of the stream's current one, or null. */
  public final transient Subject overrideSubject;
  /** The time to record instead of the time the event is logged, or null. */
  public transient DateTime overrideTimestamp;

  public EventStreamEvent(EventStream.Name name, String value) {
    this(name, value, null, null);
  }

  public EventStreamEvent(EventStream.Name name, String value, ByteString rawBytes) {
    this(name, value, rawBytes, null);
  }

  public EventStreamEvent(EventStream.Name name, String value, Subject overrideSubject) {
    this(name, value, null, overrideSubject);
  }

  private EventStreamEvent(EventStream.Name name, String value, ByteString rawBytes,
      Subject overrideSubject) {
    this.name = name;
    this.value = value;
    this.rawBytes = rawBytes;
    this.overrideSubject = overrideSubject;
  }
}
