package com.squareup.shared.catalog.sync;

/** Held while catalog sync is kept from running; handed back to resume or release it. */
public final class CatalogSyncLock {
  CatalogSyncLock() {
  }
}
