package com.squareup.shared.catalog;

/**
 * This class consists exclusively of static methods that create objects
 * of type {@link CatalogResult}.
 */
public class CatalogResults {

  /** Create a CatalogResult holding the given result. */
  public static <T> CatalogResult<T> of(final T result) {
    // Holds the value as given; get returns the same reference on every call.
    return () -> result;
  }

  /** Create an empty CatalogResult. */
  public static CatalogResult<Void> empty() {
    return of(null);
  }

  private CatalogResults() {
    // Guards against reflective instantiation of this static-only class.
    throw new AssertionError();
  }
}
