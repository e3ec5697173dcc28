/*
 * Device analytics events logged to the sq_device_event catalog. Each Type constant builds an
 * event carrying its own lowercased name and the caller's timestamp in milliseconds.
 */
package com.squareup.analytics.event;

import com.squareup.eventstream.v2.AppEvent;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SqDeviceEvent extends AppEvent {
  private static final String CATALOG_NAME = "sq_device_event";

  private SqDeviceEvent(String eventName, long recordedAtMillis) {
    super(CATALOG_NAME);
    sq_device_event_name = eventName;
    recordedAt(recordedAtMillis, TimeUnit.MILLISECONDS);
  }

  public enum Type {
    FACTORY_RESET_CONFIRMATION_SHOWN,
    FACTORY_RESET_STARTED,
    FACTORY_RESET_CANCELLED;

    public SqDeviceEvent createEvent(long recordedAtMillis) {
      // Locale.ROOT keeps the lowercasing the same on every device locale, so
      // FACTORY_RESET_STARTED becomes factory_reset_started.
      return new SqDeviceEvent(name().toLowerCase(Locale.ROOT), recordedAtMillis);
    }
  }

  @SuppressWarnings("unused") public final String sq_device_event_name;
}
