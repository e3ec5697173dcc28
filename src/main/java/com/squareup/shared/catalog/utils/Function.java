package com.squareup.shared.catalog.utils;

/**
 * Functional interface for reference/lambda.
 */
public interface Function<T, R> {

  /**
   * Lets callers pass a lambda or method reference without depending on a platform functional
   * interface.
   */
  R apply(T t);
}
