package com.squareup.eventstream;

/** Where the event streams report what they do with their queues and batches. */
public interface EventStreamLog {
  /** Reports nothing. */
  EventStreamLog NONE = (format, args) -> {
  };

  /** {@code format} is a {@link String#format} pattern for {@code args}. */
  void log(String format, Object... args);
}
