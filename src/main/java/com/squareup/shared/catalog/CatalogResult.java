package com.squareup.shared.catalog;

/** The outcome of a catalog task: its value, or the failure that {@link #get} throws. */
public interface CatalogResult<T> {
  T get();
}
