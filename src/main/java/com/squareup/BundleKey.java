package com.squareup;

import android.os.Bundle;
import java.lang.reflect.Type;
import shadow.com.google.gson.Gson;

/**
 * A value kept in a saved-state {@link Bundle} under one key, written as JSON so that any type
 * Gson can read and write survives the process.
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

  /** The value saved in {@code bundle}, or null when none is. */
  public T get(Bundle bundle) {
    String json = bundle.getString(key);
    return json == null ? null : gson.<T>fromJson(json, type);
  }

  /** Saves {@code value} in {@code bundle}; null removes it. */
  public void put(Bundle bundle, T value) {
    if (value == null) {
      bundle.remove(key);
    } else {
      bundle.putString(key, gson.toJson(value, type));
    }
  }
}
