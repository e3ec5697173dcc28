/*
 * Stores a set of strings under one SharedPreferences key as JSON text. Conversion in both
 * directions goes through a StringSetPreferenceAdapter built from the given Gson.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

import shadow.com.google.gson.Gson;

/**
 * A {@link com.squareup.settings.LocalSetting} that stores a set of Strings serialized as a JSON
 * array.
 */
@Deprecated
public class StringSetLocalSetting extends AbstractLocalSetting<Set<String>> {
  private final StringSetPreferenceAdapter adapter;

  public StringSetLocalSetting(SharedPreferences preferences, String key, Gson gson) {
    super(preferences, key);
    adapter = new StringSetPreferenceAdapter(gson);
  }

  @Override protected Set<String> doGet() {
    String serializedStringSet = preferences.getString(key, null);
    if (serializedStringSet == null) {
      // An absent key reads as an immutable empty set rather than null, and the adapter is never
      // called for it.
      return Collections.emptySet();
    } else {
      return adapter.deserialize(serializedStringSet);
    }
  }

  @Override public void set(Set<String> value) {
    SharedPreferences.Editor p = preferences.edit();
    // Replaces the whole stored array; nothing is merged with the previous set.
    p.putString(key, adapter.serialize(value));
    apply(p);
  }
}
