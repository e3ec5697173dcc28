/*
 * Static helpers that treat null as an ordinary value, so callers compare, hash or order without
 * checking for null first.
 */
package com.squareup.shared.catalog.utils;

import java.util.Arrays;

/** Null-safe equality, hashing and comparison. */
public final class ObjectUtils {
  private ObjectUtils() {
  }

  public static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public static int hashCode(Object... values) {
    return Arrays.hashCode(values);
  }

  /** Nulls sort first. */
  public static <T extends Comparable<? super T>> int compare(T a, T b) {
    // The same reference, including both null, is equal.
    if (a == b) return 0;
    if (a == null) return -1;
    if (b == null) return 1;
    return a.compareTo(b);
  }
}
