package com.squareup.shared.i18n;

import java.util.Arrays;
import java.util.List;

/**
 * A localized message key holding its Android and iOS names and its tokens.
 */
public class Key {
  private final String androidKey;
  private final String iosKey;
  private final List<String> tokens;

  public String androidKey() {
    return androidKey;
  }

  public String iosKey() {
    return iosKey;
  }

  public List<String> tokens() {
    return tokens;
  }

  /**
   * The varargs array is wrapped by Arrays.asList, so tokens is fixed-size and shares the caller's
   * array when one is passed explicitly.
   */
  public Key(String androidKey, String iosKey, String... tokens) {
    this.androidKey = androidKey;
    this.iosKey = iosKey;
    this.tokens = Arrays.asList(tokens);
  }
}
