package com.squareup.shared.catalog.logging;

/** Receives the metrics of the catalog syncs worth reporting. */
public interface CatalogAnalytics {
  /** An incremental sync of many objects ({@link CatalogSyncMetrics#MIN_NUMBER_OF_OBJECTS_FOR_INCREMENTAL_SYNC_EVENT} or more). */
  void onIncrementalSync(CatalogSyncMetrics metrics);

  /** A sync of {@link CatalogSyncMetrics#MIN_NUMBER_OF_OBJECTS_FOR_LARGE_SYNC_EVENT} objects or more. */
  void onLargeSync(CatalogSyncMetrics metrics);
}
