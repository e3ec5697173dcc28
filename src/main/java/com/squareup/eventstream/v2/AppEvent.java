/*
 * Base for events, holding a catalog name, a UUID that is random unless one is passed in, and an
 * optional recorded time with its unit.
 */
package com.squareup.eventstream.v2;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Represents an Eventstream V2 event.
 */
public abstract class AppEvent {
  final transient String catalogName;
  final transient UUID uuid;

  /**
   * Long.MIN_VALUE means unset, so the factory stamps its own clock time instead.
   */
  transient long recordedAt = Long.MIN_VALUE;
  transient TimeUnit recordedAtTimeUnit;

  public AppEvent(String catalogName) {
    this.catalogName = catalogName;
    this.uuid = UUID.randomUUID();
  }

  public AppEvent(String catalogName, UUID uuid) {
    this.catalogName = catalogName;
    this.uuid = uuid;
  }

  public void recordedAt(long recordedAt, TimeUnit recordedAtTimeUnit) {
    this.recordedAt = recordedAt;
    this.recordedAtTimeUnit = recordedAtTimeUnit;
  }
}
