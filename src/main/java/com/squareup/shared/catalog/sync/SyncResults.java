package com.squareup.shared.catalog.sync;

public class SyncResults {

  /**
   * @param data the value produced by this operation to pass on
   */
  public static <T> SyncResult<T> of(T data) {
    // The error slot is always null here, so a null data value still reads as success.
    return new SyncResult<>(data, null);
  }

  /**
   * Preferred way to express success with no results.
   */
  public static <T> SyncResult<T> empty() {
    return of(null);
  }

  /**
   * @param error the {@link SyncError} produced by this operation to pass on
   */
  public static <T> SyncResult<T> error(SyncError error) {
    return new SyncResult<>(null, error);
  }
}
