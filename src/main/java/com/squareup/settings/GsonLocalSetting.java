/*
 * Stores one Gson-serializable value as a JSON string under a preference key, keeping the last
 * read or written value in memory so repeat reads skip parsing. get checks the cache before the
 * base class, doGet fills it from stored JSON, and set, remove and clearCache keep it in step.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import java.lang.reflect.Type;

import shadow.com.google.gson.Gson;

/**
 * Uses a {@link SharedPreferences} file to persist gson-serializable settings.
 */
@Deprecated public class GsonLocalSetting<T>
    extends AbstractLocalSetting<T> {
  public static <T> GsonLocalSetting<T> forClass(SharedPreferences preferences, String key,
      Gson gson, Class<T> cls) {
    return forType(preferences, key, gson, (Type) cls);
  }

  public static <T> GsonLocalSetting<T> forType(SharedPreferences preferences, String key,
      Gson gson, Type type) {
    return new GsonLocalSetting<>(preferences, key, gson, type);
  }

  private final Gson gson;
  private final Type type;
  /**
   * Null means nothing loaded; a stored JSON null looks the same, so it is reparsed each read.
   */
  private T cache;

  private GsonLocalSetting(SharedPreferences preferences, String key, Gson gson, Type type) {
    super(preferences, key);
    this.gson = gson;
    this.type = type;
  }

  @Override public T get(T defaultValue) {
    // A cached value wins over any default passed in, so defaultValue only matters while nothing
    // is cached.
    if (cache != null) {
      return cache;
    }
    return super.get(defaultValue);
  }

  @Override protected T doGet() {
    if (cache == null) {
      // A missing key hands null to Gson, which returns null, so the cache stays empty and the
      // next call reads again.
      cache = gson.fromJson(preferences.getString(key, null), type);
    }
    return cache;
  }

  @Override public void set(T value) {
    // Cache is set before the write is applied, so this object's reads see the new value at once.
    cache = value;
    apply(preferences.edit().putString(key, gson.toJson(value)));
  }

  @Override public void remove() {
    cache = null;
    super.remove();
  }

  /** Clears the cache forcing a reload of the data stored in the {@link SharedPreferences} */
  public void clearCache() {
    cache = null;
  }
}
