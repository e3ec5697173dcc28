/*
 * Converts a set of strings to and from a JSON array string for rx preferences. Deserializing
 * keeps first-seen order and drops duplicates, so ["a","b","a"] becomes {a, b}.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;

public class StringSetPreferenceAdapter implements Preference.Converter<Set<String>> {
  private final Gson gson;

  @Inject public StringSetPreferenceAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public Set<String> deserialize(String serialized) {
    Set<String> set = new LinkedHashSet<>();
    String[] deserialized = gson.fromJson(serialized, String[].class);
    // A null result from Gson becomes an empty set instead of a null return.
    if (deserialized != null) {
      Collections.addAll(set, deserialized);
    }
    return set;
  }

  @Override public String serialize(Set<String> value) {
    return gson.toJson(value.toArray());
  }
}
