package com.squareup.util;

import androidx.annotation.Nullable;

/**
 * Compares by several keys in turn: the first key that differs decides, later ones are not looked
 * at. {@code ComparisonChain.start().compare(a1, b1).compare(a2, b2).result()}.
 */
public final class ComparisonChain {
  private static final ComparisonChain EQUAL = new ComparisonChain(0);
  private static final ComparisonChain LESS = new ComparisonChain(-1);
  private static final ComparisonChain GREATER = new ComparisonChain(1);

  private final int result;

  private ComparisonChain(int result) {
    this.result = result;
  }

  public static ComparisonChain start() {
    return EQUAL;
  }

  public ComparisonChain compare(long a, long b) {
    return result != 0 ? this : of(Long.compare(a, b));
  }

  public <T extends Comparable<? super T>> ComparisonChain compare(T a, T b) {
    return result != 0 ? this : of(a.compareTo(b));
  }

  /** As {@link #compare(Comparable, Comparable)}, with null before any value. */
  public <T extends Comparable<? super T>> ComparisonChain compareWithNull(@Nullable T a,
      @Nullable T b) {
    if (result != 0) {
      return this;
    }
    if (a == null) {
      return b == null ? this : LESS;
    }
    return b == null ? GREATER : of(a.compareTo(b));
  }

  public int result() {
    return result;
  }

  private static ComparisonChain of(int comparison) {
    return comparison < 0 ? LESS : comparison > 0 ? GREATER : EQUAL;
  }
}
