package com.squareup.settings;

import android.content.SharedPreferences;

/** A {@link LocalSetting} kept under one key of a {@link SharedPreferences} file. */
public abstract class AbstractLocalSetting<T> implements LocalSetting<T> {
  protected final SharedPreferences preferences;
  protected final String key;

  protected AbstractLocalSetting(SharedPreferences preferences, String key) {
    this.preferences = preferences;
    this.key = key;
  }

  /** Reads the stored value; called by {@link #get()} and, when the key is there, {@link #get(Object)}. */
  protected abstract T doGet();

  @Override public T get() {
    return doGet();
  }

  @Override public T get(T defaultValue) {
    if (!preferences.contains(key)) {
      return defaultValue;
    }
    T value = doGet();
    return value == null ? defaultValue : value;
  }

  @Override public void remove() {
    apply(preferences.edit().remove(key));
  }

  protected void apply(SharedPreferences.Editor editor) {
    editor.apply();
  }
}
