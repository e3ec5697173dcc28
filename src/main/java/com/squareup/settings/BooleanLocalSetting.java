/*
 * Reads an absent key as the default given to the constructor, so get() always returns a non-null
 * Boolean.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

/** A {@link LocalSetting} that stores a boolean. */
public class BooleanLocalSetting extends AbstractLocalSetting<Boolean> {
  private final boolean defaultValue;

  public BooleanLocalSetting(SharedPreferences preferences, String key, boolean defaultValue) {
    super(preferences, key);
    this.defaultValue = defaultValue;
  }

  @Override protected Boolean doGet() {
    return preferences.getBoolean(key, defaultValue);
  }

  /**
   * The value is unboxed, so set(null) throws NullPointerException.
   */
  @Override public void set(Boolean value) {
    apply(preferences.edit().putBoolean(key, value));
  }
}
