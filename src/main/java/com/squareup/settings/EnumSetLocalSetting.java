/*
 * doGet walks the enum's constants and keeps those whose names are stored, so a stored name
 * matching no constant drops out silently. set replaces the stored names with a new set.
 */
package com.squareup.settings;

import android.content.SharedPreferences;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link LocalSetting} that stores a set of enum constants by their names; unset reads as the
 * empty set.
 */
public class EnumSetLocalSetting<E extends Enum<E>> extends AbstractLocalSetting<Set<E>> {
  private final Class<E> type;

  public EnumSetLocalSetting(SharedPreferences preferences, String key, Class<E> type) {
    super(preferences, key);
    this.type = type;
  }

  @Override protected Set<E> doGet() {
    // EnumSet orders constants by declaration, whatever order the names were stored in.
    Set<E> result = EnumSet.noneOf(type);
    Set<String> names = preferences.getStringSet(key, null);
    if (names == null) return result;
    for (E constant : type.getEnumConstants()) {
      if (names.contains(constant.name())) result.add(constant);
    }
    return result;
  }

  @Override public void set(Set<E> value) {
    Set<String> names = new HashSet<>();
    // set(null) throws NullPointerException here. An empty set stores no names and reads back
    // empty.
    for (E constant : value) names.add(constant.name());
    apply(preferences.edit().putStringSet(key, names));
  }
}
