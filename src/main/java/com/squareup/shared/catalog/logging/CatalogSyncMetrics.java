/*
 * Records one catalog sync's counts and durations and derives objects-per-second rates for the
 * whole sync and for its database work, all computed once in the constructor.
 */
package com.squareup.shared.catalog.logging;

/**
 * Holds the metrics of a catalog sync.
 */
public class CatalogSyncMetrics {
  public static final int MIN_NUMBER_OF_OBJECTS_FOR_LARGE_SYNC_EVENT = 5000;
  public static final int MIN_NUMBER_OF_OBJECTS_FOR_INCREMENTAL_SYNC_EVENT = 1000;

  public final boolean initialSync;
  public final int numberOfObjects;
  public final int numberOfObjectsUpdated;
  public final int numberOfObjectsDeleted;
  public final long totalDurationMs;
  public final int totalObjectsPerSecond;
  public final long databaseDurationMs;
  public final int databaseObjectsPerSecond;

  public CatalogSyncMetrics(boolean isInitialSync, int numberOfObjectsUpdated,
      int numberOfObjectsDeleted, long totalDurationMs, long databaseDurationMs) {
    this.initialSync = isInitialSync;
    // Updates and deletes are counted together, so 300 updated and 200 deleted give 500.
    this.numberOfObjects = numberOfObjectsUpdated + numberOfObjectsDeleted;
    this.numberOfObjectsUpdated = numberOfObjectsUpdated;
    this.numberOfObjectsDeleted = numberOfObjectsDeleted;
    this.totalDurationMs = totalDurationMs;
    this.totalObjectsPerSecond = objectsPerSecond(numberOfObjects, totalDurationMs);
    this.databaseDurationMs = databaseDurationMs;
    this.databaseObjectsPerSecond = objectsPerSecond(numberOfObjects, databaseDurationMs);
  }

  /** Given a duration in milliseconds, get the number of objects per second that represents. */
  private int objectsPerSecond(int objects, long durationMs) {
    // Dividing as a double: 500 objects over 250 ms is 0.25 s, or 2000 per second after
    // truncation. A zero duration gives Infinity, which the cast clamps to Integer.MAX_VALUE, or
    // NaN for zero objects, which casts to 0.
    double seconds = durationMs / 1000d;
    return (int) (objects / seconds);
  }
}
