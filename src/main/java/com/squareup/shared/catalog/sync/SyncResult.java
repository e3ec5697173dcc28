package com.squareup.shared.catalog.sync;

import com.squareup.shared.catalog.CatalogException;

/** The outcome of a catalog sync task: its data, or the error that stopped it. */
public class SyncResult<T> {
  private final T data;
  public final SyncError error;

  public SyncResult(T data, SyncError error) {
    this.data = data;
    this.error = error;
  }

  /** @throws CatalogException when the task failed */
  public T get() throws CatalogException {
    if (error != null) {
      throw new CatalogException(error.errorType + ": " + error.errorMessage);
    }
    return data;
  }
}
