package com.squareup.shared.catalog;

/** Checks that catalog work runs on the thread it belongs to. */
public interface CatalogThreadsEnforcer {
  void enforceMainThread();

  void enforceFileThread(String message);
}
