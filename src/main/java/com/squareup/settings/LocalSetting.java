package com.squareup.settings;

/** A value kept on this device. */
public interface LocalSetting<T> {
  /** The stored value, or the setting's own default when nothing is stored. */
  T get();

  /** The stored value, or {@code defaultValue} when nothing is stored. */
  T get(T defaultValue);

  void set(T value);

  void remove();
}
