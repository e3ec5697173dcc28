/*
 * Static checks that throw on a bad argument or state and otherwise return the value unchanged, so
 * a caller can check and assign in one expression.
 */
package com.squareup.shared.catalog.utils;

import java.util.Collection;

/** Argument and state checks of the catalog code; each throws with the given message. */
public final class PreconditionUtils {
  private PreconditionUtils() {
  }

  public static <T> T nonNull(T value, String name) {
    if (value == null) throw new NullPointerException(name + " must not be null");
    return value;
  }

  public static String nonBlank(String value, String name) {
    // A whitespace-only string such as "  " counts as blank; null counts as blank too and gives
    // IllegalArgumentException, not NullPointerException.
    if (value == null || value.trim().isEmpty()) {
      throw new IllegalArgumentException(name + " must not be blank");
    }
    return value;
  }

  public static <T extends Collection<?>> T nonEmpty(T value, String name) {
    if (value == null || value.isEmpty()) {
      throw new IllegalArgumentException(name + " must not be empty");
    }
    return value;
  }

  public static void checkArgument(boolean condition, String message) {
    if (!condition) throw new IllegalArgumentException(message);
  }

  public static void checkState(boolean condition, String message) {
    if (!condition) throw new IllegalStateException(message);
  }
}
