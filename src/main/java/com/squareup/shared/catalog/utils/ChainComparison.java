package com.squareup.shared.catalog.utils;

/**
 * Immutable way to chain compare different objects so that the first one
 * to be determined not equal is the result of the comparison.
 *
 */
public class ChainComparison {

  private static ChainComparison EQUAL = new ChainComparison(0);
  private static ChainComparison LESS_THAN = new ChainComparison(-1);
  private static ChainComparison GREATER_THAN = new ChainComparison(1);

  private final int result;

  private ChainComparison(int result) {
    this.result = result;
  }

  /**
   * Every chain begins at the shared EQUAL instance, so a chain with no compare calls yields 0.
   */
  public static ChainComparison start() {
    return EQUAL;
  }

  /**
   * Once a result is non-zero, later comparisons are ignored and the same instance is returned.
   */
  public ChainComparison compare(int a, int b) {
    // the first to be determined not equal will become the result.
    if (result == 0) {
      if (a < b) {
        return LESS_THAN;
      }
      if (a > b) {
        return GREATER_THAN;
      }
    }
    return this;
  }

  public <T extends Comparable<T>> ChainComparison compare(T a, T b) {
    // the first to be determined not equal will become the result.
    if (result == 0) {
      // Throws NullPointerException if a is null; use compareWithNull for nullable values.
      int comparison = a.compareTo(b);
      if (comparison < 0) {
        return LESS_THAN;
      }
      if (comparison > 0) {
        return GREATER_THAN;
      }
    }
    return this;
  }

  public <T extends Comparable<T>> ChainComparison compareWithNull(T a, T b) {
    if (result == 0) {
      int comparison;
      // Null sorts before any non-null value, and two nulls are equal.
      if (a == null) {
        comparison = b == null ? 0 : -1;
      } else {
        comparison = b == null ? 1 : a.compareTo(b);
      }

      if (comparison < 0) {
        return LESS_THAN;
      }
      if (comparison > 0) {
        return GREATER_THAN;
      }
    }
    return this;
  }

  /**
   * Always -1, 0 or 1, never the raw compareTo magnitude.
   */
  public int result() {
    return result;
  }

}
