package com.squareup.settings

import android.content.SharedPreferences

import com.f2prateek.rx.preferences.Preference

/**
 * Stores values as serialized strings, so the same converter works as an rx-preferences
 * adapter and as an rx-preferences2 converter. A missing key reads as null.
 */
interface BackwardsCompatiblePreferenceConverter<T : Any> :
    Preference.Adapter<T>, com.f2prateek.rx.preferences2.Preference.Converter<T> {
  override fun get(
    key: String,
    preferences: SharedPreferences
  ): T? {
    // A missing key yields null here, so deserialize is never called for it and only ever sees a
    // stored string.
    val serialized = preferences.getString(key, null)
    return serialized?.let { deserialize(serialized) }
  }

  override fun set(
    key: String,
    value: T,
    editor: SharedPreferences.Editor
  ) {
    // The value is always written as a string, matching how get reads it back.
    editor.putString(key, serialize(value))
  }
}
