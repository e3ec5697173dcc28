package com.squareup.shared.catalog.sync;

/** A piece of sync work run on the file thread against the store's sync operations. */
public interface SyncTask<T> {
  SyncResult<T> perform(CatalogSyncLocal localOperations);

  /**
   * Whether the server version that the store holds after this task is the one the sync goes on
   * from; false while a sync of several batches is still being applied.
   */
  boolean shouldUpdateLastKnownServerVersion();
}
