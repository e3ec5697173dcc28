/*
 * Turns events into JSON strings through a Gson instance, building a JSON tree for each event and
 * then adding string properties as flat top-level keys. The ES1 method picks its output from
 * whether common properties exist and whether raw data is wanted; the ES2 method merges app event
 * fields, then common properties, then the Android event's nested objects, in that order.
 */
package com.squareup.eventstream.gson;

import com.squareup.eventstream.JsonSerializer;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.eventstream.v2.AndroidEvent;
import com.squareup.eventstream.v2.AppEvent;

import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.JsonElement;
import shadow.com.google.gson.JsonObject;

/** Gson based implementation of the generic JsonSerializer. */
public class GsonJsonSerializer implements JsonSerializer {
  private final Gson gson;

  public GsonJsonSerializer(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String serializeRawData(
      EventStreamEvent eventStreamEvent,
      Map<String, String> commonProperties,
      boolean hasRawData) {
    // With no properties, raw data gives the bare event JSON and no raw data gives null; with
    // properties but no raw data only the map is written, e.g. {"k":"v"}.
    if (commonProperties.isEmpty()) {
      return hasRawData ? gson.toJson(eventStreamEvent) : null;
    } else if (hasRawData) {
      JsonElement json = gson.toJsonTree(eventStreamEvent);
      JsonObject jo = json.getAsJsonObject();
      for (Map.Entry<String, String> entry : commonProperties.entrySet()) {
        jo.addProperty(entry.getKey(), entry.getValue());
      }
      return gson.toJson(json);
    } else {
      return gson.toJson(commonProperties);
    }
  }

  @Override
  public String serializeJsonData(
      AppEvent appEvent, Map<String, String> commonProperties, AndroidEvent androidEvent) {
    JsonObject jo = gson.toJsonTree(appEvent).getAsJsonObject();

    for (Map.Entry<String, String> entry : commonProperties.entrySet()) {
      jo.addProperty(entry.getKey(), entry.getValue());
    }

    JsonObject androidObject = gson.toJsonTree(androidEvent).getAsJsonObject();
    // Only object-valued fields are flattened, each inner entry copied to the top level where it
    // replaces a same-named key added earlier; other Android event fields are left out.
    for (Map.Entry<String, JsonElement> entry : androidObject.entrySet()) {
      JsonElement element = entry.getValue();
      if (element.isJsonObject()) {
        for (Map.Entry<String, JsonElement> subEntry : element.getAsJsonObject().entrySet()) {
          jo.add(subEntry.getKey(), subEntry.getValue());
        }
      }
    }
    return gson.toJson(jo);
  }
}
