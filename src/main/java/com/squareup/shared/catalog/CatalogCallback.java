package com.squareup.shared.catalog;

/** Receives the {@link CatalogResult} of a catalog task once it has run. */
public interface CatalogCallback<T> {
  void call(CatalogResult<T> result);
}
