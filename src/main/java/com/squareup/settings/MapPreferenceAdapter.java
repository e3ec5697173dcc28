/*
 * Converts maps to and from JSON strings with Gson, so a whole Map can be kept as a single rx
 * preference value.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

public class MapPreferenceAdapter<K, V> implements Preference.Converter<Map<K, V>> {
  private final Gson gson;

  public MapPreferenceAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public Map<K, V> deserialize(String serialized) {
    Type type = new TypeToken<Map<K, V>>() {
    }.getType();
    Map<K, V> map = gson.fromJson(serialized, type);
    // A null result from Gson, as for a null input, becomes an immutable empty map, so callers
    // never receive null.
    return map == null ? Collections.<K, V>emptyMap() : map;
  }

  @Override public String serialize(Map<K, V> value) {
    Type type = new TypeToken<Map<K, V>>() {
    }.getType();
    return gson.toJson(value, type);
  }
}
