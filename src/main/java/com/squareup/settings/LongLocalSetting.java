/*
 * Stores a Long under one preference key and falls back to a default, 0 unless one is given, when
 * the key is absent.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

public class LongLocalSetting extends AbstractLocalSetting<Long> {
  private final long defaultValue;

  public LongLocalSetting(SharedPreferences pref, String key) {
    this(pref, key, 0);
  }

  public LongLocalSetting(SharedPreferences pref, String key, long defaultValue) {
    super(pref, key);

    this.defaultValue = defaultValue;
  }

  @Override protected Long doGet() {
    if (!preferences.contains(key)) {
      return defaultValue;
    }
    return preferences.getLong(key, defaultValue);
  }

  @Override public void set(Long value) {
    // A null value throws NullPointerException on unboxing before any edit is applied.
    apply(preferences.edit().putLong(key, value));
  }
}
