package com.squareup.settings;

import android.content.SharedPreferences;
import shadow.com.google.gson.Gson;

/** Makes the {@link GsonLocalSetting}s of one class, each kept under its own key. */
public class GsonLocalSettingFactory<T> {
  private final Gson gson;
  private final SharedPreferences preferences;
  private final Class<T> cls;

  public GsonLocalSettingFactory(Gson gson, SharedPreferences preferences, Class<T> cls) {
    this.gson = gson;
    this.preferences = preferences;
    this.cls = cls;
  }

  /** The setting under {@code key}, holding {@code defaultValue} until something else is set. */
  public GsonLocalSetting<T> generate(String key, T defaultValue) {
    GsonLocalSetting<T> setting = GsonLocalSetting.forClass(preferences, key, gson, cls);
    if (setting.get() == null) setting.set(defaultValue);
    return setting;
  }
}
