package com.squareup.shared.catalog;

/**
 * An unchecked exception for catalog failures.
 */
@SuppressWarnings("serial")
public class CatalogException extends RuntimeException {
  /**
   * Unchecked so catalog failures can pass through callbacks and interface methods without throws
   * clauses.
   */
  public CatalogException(Throwable cause) {
    super(cause);
  }

  public CatalogException(String detailMessage) {
    super(detailMessage);
  }
}
