package com.squareup.util;

/** Argument and state checks that fail fast with a message naming what was wrong. */
public final class Preconditions {
  private Preconditions() {
  }

  /** Returns {@code value}, or throws {@link NullPointerException} naming it when it is null. */
  public static <T> T nonNull(T value, String name) {
    if (value == null) throw new NullPointerException(name + " must not be null");
    return value;
  }

  /** Returns {@code value}, or throws when it is null, empty or only whitespace. */
  public static <T extends CharSequence> T nonBlank(T value, String name) {
    if (Strings.isBlank(value)) throw new IllegalArgumentException(name + " must not be blank");
    return value;
  }

  /** Returns {@code value}, or throws when it is null or holds nothing. */
  public static <T extends java.util.Collection<?>> T nonEmpty(T value, String name) {
    if (nonNull(value, name).isEmpty()) throw new IllegalArgumentException(name + " must not be empty");
    return value;
  }

  /** Throws {@link IllegalStateException} when {@code state} is false. */
  public static void checkState(boolean state) {
    if (!state) throw new IllegalStateException();
  }

  /** Throws {@link IllegalStateException} with {@code message} when {@code state} is false. */
  public static void checkState(boolean state, String message) {
    if (!state) throw new IllegalStateException(message);
  }

  /** Like {@link #checkState(boolean, String)}, with {@code args} put into {@code format}. */
  public static void checkState(boolean state, String format, Object... args) {
    if (!state) throw new IllegalStateException(String.format(format, args));
  }
}
