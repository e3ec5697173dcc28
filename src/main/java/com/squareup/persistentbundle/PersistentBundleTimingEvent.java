package com.squareup.persistentbundle;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** How long a step of keeping a large bundle took, and the bundle's size. */
class PersistentBundleTimingEvent extends EventStreamEvent {
  enum EventType {
    START, SERIALIZE, PERSIST
  }

  final String stage;
  final long durationMs;
  final int sizeInBytes;

  PersistentBundleTimingEvent(EventType eventType, long durationMs, int sizeInBytes) {
    super(EventStream.Name.TIMING, "Persistent Bundle: " + eventType.name());
    this.stage = eventType.name();
    this.durationMs = durationMs;
    this.sizeInBytes = sizeInBytes;
  }
}
