package com.squareup;

import android.os.Bundle;

import java.lang.reflect.Type;

import shadow.com.google.gson.Gson;

/**
 * A typed key for a value kept in a {@link Bundle} across process death; the value is written as
 * JSON under the key's name.
 */
public final class BundleKey<T> {
  private final Gson gson;
  private final String key;
  private final Type type;

  private BundleKey(Gson gson, String key, Type type) {
    this.gson = gson;
    this.key = key;
    this.type = type;
  }

  public static <T> BundleKey<T> json(Gson gson, String key, Class<T> type) {
    return new BundleKey<>(gson, key, type);
  }

  public static <T> BundleKey<T> json(Gson gson, String key, Type type) {
    return new BundleKey<>(gson, key, type);
  }

  /** The value saved under this key, or null when the bundle is null or holds none. */
  public T get(Bundle bundle) {
    if (bundle == null) return null;
    String json = bundle.getString(key);
    return json == null ? null : gson.<T>fromJson(json, type);
  }

  public void put(Bundle bundle, T value) {
    if (value == null) {
      bundle.remove(key);
    } else {
      bundle.putString(key, gson.toJson(value, type));
    }
  }
}
