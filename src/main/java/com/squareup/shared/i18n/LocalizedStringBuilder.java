package com.squareup.shared.i18n;

/** A localized string with named tokens still to fill in. */
public interface LocalizedStringBuilder {
  String format();

  LocalizedStringBuilder put(String key, String value);

  LocalizedStringBuilder putInt(String key, int value);
}
