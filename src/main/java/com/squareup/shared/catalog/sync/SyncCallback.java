package com.squareup.shared.catalog.sync;

/** Receives the result of a catalog sync task. */
public interface SyncCallback<T> {
  void call(SyncResult<T> result);
}
