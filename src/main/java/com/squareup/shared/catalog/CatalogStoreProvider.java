package com.squareup.shared.catalog;

import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Functionality and management tools for the {@link CatalogStore}.
 */
public class CatalogStoreProvider {

  private final Storage storage;
  private final CatalogThreadsEnforcer threadsEnforcer;
  /**
   * Atomic so isInitialized and isCloseEnqueued can be read from any thread, though initialization
   * runs only on the file thread.
   */
  private final AtomicBoolean initialized = new AtomicBoolean(false);
  private final AtomicBoolean closeEnqueued = new AtomicBoolean(false);

  CatalogStoreProvider(Storage storage, CatalogThreadsEnforcer threadsEnforcer) {
    this.storage = PreconditionUtils.nonNull(storage, "storage");
    this.threadsEnforcer = threadsEnforcer;
  }

  /** Use only on the file thread. */
  public CatalogStore get() {
    // Opens the storage lazily on first use; fails if called off the file thread.
    return getStorage().catalogStore();
  }

  /** Closes any open file resources this instance holds. */
  public void close() {
    getStorage().close();
  }

  /** Purges the given legacy file if it exists. */
  public void purgeIfExists(String legacyfileName) {
    // Uses storage directly, so it neither checks the thread nor triggers initialization.
    storage.purgeIfExists(legacyfileName);
  }

  /** Resets the storage with the given error and cause. */
  public void resetAndThrow(String error, Exception cause) {
    getStorage().resetAndThrow(error, cause);
  }

  public boolean isCloseEnqueued() {
    return closeEnqueued.get();
  }

  void setCloseEnqueued() {
    closeEnqueued.set(true);
  }

  boolean isInitialized() {
    return initialized.get();
  }

  private Storage getStorage() {
    // Every storage access goes through here, so all file work stays on one thread and initialize
    // never races.
    threadsEnforcer.enforceFileThread("Cannot perform operation outside of the file I/O thread.");
    if (!initialized.get()) {
      initialize();
    }
    return storage;
  }

  /**
   * initialize must run before open, and the flag is set only after both succeed, so a failure is
   * retried on the next access.
   */
  private void initialize() {
    storage.initialize();
    storage.open();
    initialized.set(true);
  }
}
