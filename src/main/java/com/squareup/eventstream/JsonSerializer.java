package com.squareup.eventstream;

import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.eventstream.v2.AndroidEvent;
import com.squareup.eventstream.v2.AppEvent;

import java.util.Map;

/**
 * Interface for providing a JSON serializer/deserializer implementation. This
 * lives at the root package to be shared between the es1 and es2 (lite)
 * libraries.
 */
public interface JsonSerializer {
  /**
   * Generate the JSON string for the content of an ES1 event whose values are given by
   * {@code eventStreamEvent}. In addition, {@code commonProperties} are layered on top of that JSON
   * as a flat dictionary into the resulting object, and {@code includeRawData} is used to determine
   * if the event was created using raw data and should include this data in the JSON blob. You can
   * refer to the Gson implementation:
   *
   * <p>{@link com.squareup.eventstream.gson.GsonJsonSerializer#serializeRawData(EventStreamEvent,
   * Map, boolean)}
   */
  String serializeRawData(
      EventStreamEvent eventStreamEvent, Map<String, String> commonProperties, boolean includeRawData);

  /**
   * Generate the JSON string for the content of an ES2 (or ES1 Lite) event whose values are given
   * by {@code appEvent}. In addition, {@code commonProperties} are layered on top of that JSON as a
   * flat dictionary into the resulting object, and {@code androidEvent} provides extra information
   * as a separate JSON object that are layered onto the parent JSON as "sub properties". You can
   * refer to the Gson implementation:
   *
   * <p>{@link com.squareup.eventstream.gson.GsonJsonSerializer#serializeJsonData(AppEvent, Map,
   * AndroidEvent)}
   */
  String serializeJsonData(
      AppEvent appEvent, Map<String, String> commonProperties, AndroidEvent androidEvent);
}
