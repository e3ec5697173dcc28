/*
 * Reads and writes one String under a fixed SharedPreferences key. An absent key reads as the
 * constructor's default, which is null for the two-argument form.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

/**
 * A {@link com.squareup.settings.LocalSetting} that stores a String.
 */
public class StringLocalSetting extends AbstractLocalSetting<String> {
  private final String defaultValue;

  public StringLocalSetting(SharedPreferences preferences, String key) {
    this(preferences, key, null);
  }

  public StringLocalSetting(SharedPreferences preferences, String key, String defaultValue) {
    super(preferences, key);
    this.defaultValue = defaultValue;
  }

  @Override protected String doGet() {
    return preferences.getString(key, defaultValue);
  }

  @Override public void set(String value) {
    // Writes go through the base class apply helper.
    apply(preferences.edit().putString(key, value));
  }
}
