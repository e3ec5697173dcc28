/*
 * Stores one value as Gson JSON through a SyncedString file and caches it in memory. Both methods
 * are synchronized, so a set and a get never interleave.
 */
package com.squareup.persistent;

import java.io.File;

import shadow.com.google.gson.Gson;

public class RealAtomicSyncedValue<T> implements AtomicSyncedValue<T> {
  private final SyncedString syncedString;
  private final Gson gson;
  private final Class<T> type;

  private T value;
  /**
   * Kept separate from value so that a null, once read or set, stays cached instead of triggering
   * another file read.
   */
  private boolean hotCache;

  public RealAtomicSyncedValue(
      File file,
      Gson gson,
      Class<T> type) {
    this.syncedString = new SyncedString(file);
    this.gson = gson;
    this.type = type;
  }

  @Override public final synchronized void set(T newValue) {
    syncedString.set(gson.toJson(newValue));
    value = newValue;
    hotCache = true;
  }

  @Override public final synchronized T get() {
    if (hotCache) return value;

    value = gson.fromJson(syncedString.get(), type);
    hotCache = true;
    return value;
  }
}
