/*
 * Converter that stores an rx2 Preference value as Gson JSON, using the given Type so generic
 * types keep their parameters when read back.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;

import java.lang.reflect.Type;

import shadow.com.google.gson.Gson;

public class GsonPreferenceAdapter<T> implements Preference.Converter<T> {
  private final Gson gson;
  private final Type type;

  public GsonPreferenceAdapter(Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }

  @Override public T deserialize(String serialized) {
    return gson.fromJson(serialized, type);
  }

  @Override public String serialize(T value) {
    return gson.toJson(value);
  }
}
