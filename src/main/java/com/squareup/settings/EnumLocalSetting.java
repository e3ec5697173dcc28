package com.squareup.settings;

import android.content.SharedPreferences;

/** A {@link LocalSetting} that stores an enum constant by its name. */
public class EnumLocalSetting<E extends Enum<E>> extends AbstractLocalSetting<E> {
  private final Class<E> type;

  public EnumLocalSetting(SharedPreferences preferences, String key, Class<E> type) {
    super(preferences, key);
    this.type = type;
  }

  @Override protected E doGet() {
    String name = preferences.getString(key, null);
    if (name == null) return null;
    // A name that no longer stands in the enum reads as unset.
    for (E constant : type.getEnumConstants()) {
      if (constant.name().equals(name)) return constant;
    }
    return null;
  }

  @Override public void set(E value) {
    apply(preferences.edit().putString(key, value == null ? null : value.name()));
  }
}
