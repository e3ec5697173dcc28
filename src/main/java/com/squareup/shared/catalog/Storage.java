package com.squareup.shared.catalog;

import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.io.File;

/**
 * The files of one endpoint's catalog: the store's database under the data directory (at the
 * endpoint's database path) and the {@link StorageMetadata} file beside it. All of it is used on
 * the file thread only.
 */
final class Storage {
  /** The version of the store's format; a store written with another version is purged. */
  static final int STORAGE_VERSION = 1;
  static final String METADATA_FILE_NAME = "catalog-storage.json";
  static final String STORE_FILE_NAME = "catalog.db";

  private final CatalogStore.Factory catalogStoreFactory;
  private final CatalogFile<StorageMetadata> storageMetadataFile;
  private final CatalogThreadsEnforcer threadsEnforcer;
  private final File storeDirectory;
  private final String databasePath;

  private CatalogStore catalogStore;

  Storage(CatalogStore.Factory catalogStoreFactory,
      CatalogFile<StorageMetadata> storageMetadataFile, CatalogThreadsEnforcer threadsEnforcer,
      File directory, CatalogEndpoint endpoint) {
    this.catalogStoreFactory = PreconditionUtils.nonNull(catalogStoreFactory, "catalogStoreFactory");
    this.storageMetadataFile = PreconditionUtils.nonNull(storageMetadataFile, "storageMetadataFile");
    this.threadsEnforcer = threadsEnforcer;
    this.databasePath = endpoint.getDatabasePath();
    this.storeDirectory = new File(PreconditionUtils.nonNull(directory, "directory"), databasePath);
  }

  /**
   * Checks the metadata written with the store: a store of another version or path, or one
   * without metadata, is purged, and the current metadata is written.
   */
  void initialize() {
    enforceFileThread();
    StorageMetadata metadata = storageMetadataFile.readValue(metadataFile());
    if (metadata == null
        || metadata.version != STORAGE_VERSION
        || !databasePath.equals(metadata.databasePath)) {
      if (metadata != null) {
        purgeIfExists("Catalog storage version " + metadata.version + " for "
            + metadata.databasePath + " is not " + STORAGE_VERSION + " for " + databasePath + ".");
      } else {
        purgeIfExists("Catalog storage metadata is missing for " + databasePath + ".");
      }
      if (!storeDirectory.isDirectory() && !storeDirectory.mkdirs()) {
        throw new CatalogException("Cannot create catalog directory " + storeDirectory);
      }
      storageMetadataFile.writeValue(metadataFile(),
          new StorageMetadata(STORAGE_VERSION, databasePath));
    }
  }

  /** Opens the store if it is not open. */
  void open() {
    enforceFileThread();
    if (catalogStore == null) {
      if (!storeDirectory.isDirectory() && !storeDirectory.mkdirs()) {
        throw new CatalogException("Cannot create catalog directory " + storeDirectory);
      }
      catalogStore = catalogStoreFactory.open(new File(storeDirectory, STORE_FILE_NAME));
    }
  }

  /** The open store, opened again after a reset. */
  CatalogStore catalogStore() {
    open();
    return catalogStore;
  }

  void close() {
    enforceFileThread();
    if (catalogStore != null) {
      catalogStore.close();
      catalogStore = null;
    }
  }

  /** Closes the store and deletes its files, if there are any, logging why. */
  void purgeIfExists(String reason) {
    close();
    if (storeDirectory.exists()) {
      CatalogLogger.Logger.warn("Catalog: Purging %s: %s", storeDirectory, reason);
      deleteRecursively(storeDirectory);
    }
    File metadataFile = metadataFile();
    if (metadataFile.exists() && !metadataFile.delete()) {
      CatalogLogger.Logger.warn("Catalog: Cannot delete %s", metadataFile);
    }
  }

  /**
   * Throws away the store (it is written anew from the next sync) and throws a
   * {@link CatalogException} with the given message and cause.
   */
  void resetAndThrow(String message, Exception cause) {
    CatalogException exception = new CatalogException(message + ": " + cause);
    exception.initCause(cause);
    CatalogLogger.Logger.remoteLog(exception, message);
    purgeIfExists(message);
    initialize();
    throw exception;
  }

  private File metadataFile() {
    return new File(storeDirectory.getParentFile(),
        storeDirectory.getName() + "-" + METADATA_FILE_NAME);
  }

  private void enforceFileThread() {
    if (threadsEnforcer != null) {
      threadsEnforcer.enforceFileThread("Catalog storage must be used on the file thread.");
    }
  }

  private static void deleteRecursively(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    if (!file.delete()) {
      CatalogLogger.Logger.warn("Catalog: Cannot delete %s", file);
    }
  }
}
