package com.squareup.shared.catalog.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the {key} placeholders of a pattern with the values put for them, as the SQL of the
 * catalog tables is written.
 */
public final class PhraseLite {
  private static final Pattern KEY = Pattern.compile("\\{([a-z_]+)\\}");

  private final CharSequence pattern;
  private final Map<String, CharSequence> values = new LinkedHashMap<>();

  private PhraseLite(CharSequence pattern) {
    this.pattern = pattern;
  }

  public static PhraseLite from(CharSequence pattern) {
    return new PhraseLite(pattern);
  }

  public PhraseLite put(String key, CharSequence value) {
    values.put(key, value);
    return this;
  }

  public PhraseLite put(String key, int value) {
    return put(key, Integer.toString(value));
  }

  /** @throws IllegalArgumentException when a key of the pattern has no value */
  public CharSequence format() {
    Matcher matcher = KEY.matcher(pattern);
    StringBuffer out = new StringBuffer();
    while (matcher.find()) {
      CharSequence value = values.get(matcher.group(1));
      if (value == null) {
        throw new IllegalArgumentException("Missing value for key: " + matcher.group(1));
      }
      matcher.appendReplacement(out, Matcher.quoteReplacement(value.toString()));
    }
    matcher.appendTail(out);
    return out.toString();
  }
}
