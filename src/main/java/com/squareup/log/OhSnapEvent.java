/*
 * Immutable log entry pairing an event type, screen orientation, message and timestamp.
 * Construction stamps each entry with a zero-padded serial id from a process-wide counter and
 * trims the message. toString renders the fields on one line using a per-thread time formatter.
 */
package com.squareup.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class OhSnapEvent {
  public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    UNKNOWN
  }

  public final OhSnapLogger.EventType eventType;
  public final String id;
  public final String message;
  public final Date time;
  private final Orientation orientation;

  /**
   * SimpleDateFormat is not thread-safe, so each thread gets its own HH:mm:ss formatter for
   * getTimeString.
   */
  private static final ThreadLocal<SimpleDateFormat> sdf =
      new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
          return new SimpleDateFormat("HH:mm:ss", Locale.US);
        }
      };

  /** Increases with each event, never resets. */
  private static final AtomicInteger serial = new AtomicInteger(0);

  public static final int MAX_MESSAGE_LENGTH = 2000;

  public OhSnapEvent(OhSnapLogger.EventType eventType, Orientation orientation, String message) {
    this(eventType, orientation, message, new Date());
  }

  public OhSnapEvent(OhSnapLogger.EventType eventType, Orientation orientation,
      String message, Date time) {
    // Nine-digit zero padding, e.g. the 42nd event constructed gets id 000000042.
    this.id = String.format(Locale.US, "%09d", serial.incrementAndGet());
    this.eventType = eventType;
    this.message = trim(message);
    this.time = time;
    this.orientation = orientation;
  }

  public Orientation getOrientation() {
    // A null orientation reports as UNKNOWN.
    return this.orientation == null ? Orientation.UNKNOWN : this.orientation;
  }

  @Override
  public String toString() {
    return String.format("%s - %s - %s - %s", getTimeString(),
        eventType, getOrientation(), message);
  }

  public String getTimeString() {
    return sdf.get().format(time);
  }

  /**
   * E.g. a 2,500-character message keeps its first 2,000 characters; shorter ones are returned
   * unchanged.
   */
  static String trim(String s) {
    return s.length() > MAX_MESSAGE_LENGTH ? s.substring(0, MAX_MESSAGE_LENGTH) : s;
  }
}
