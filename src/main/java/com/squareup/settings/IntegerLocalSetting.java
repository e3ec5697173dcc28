/*
 * Integer preference setting that falls back to a fixed default, zero unless given, when its key
 * is absent.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

public class IntegerLocalSetting extends
    AbstractLocalSetting<Integer> {
  private final int defaultValue;

  public IntegerLocalSetting(SharedPreferences preferences, String key, int defaultValue) {
    super(preferences, key);
    this.defaultValue = defaultValue;
  }

  public IntegerLocalSetting(SharedPreferences preferences, String key) {
    this(preferences, key, 0);
  }

  @Override protected Integer doGet() {
    // An absent key returns the default without calling getInt.
    if (!preferences.contains(key)) {
      return defaultValue;
    }
    return preferences.getInt(key, defaultValue);
  }

  @Override public void set(Integer value) {
    // The value is unboxed here, so passing null throws NullPointerException.
    apply(preferences.edit().putInt(key, value));
  }
}
