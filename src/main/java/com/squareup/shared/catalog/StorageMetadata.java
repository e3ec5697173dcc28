package com.squareup.shared.catalog;

/**
 * What {@link Storage} keeps beside the catalog database (as JSON): the version of the store's
 * format and the endpoint's database path it was written for. A store written in another format,
 * or for another path, is purged before it is opened.
 */
public final class StorageMetadata {
  public final int version;
  public final String databasePath;

  public StorageMetadata(int version, String databasePath) {
    this.version = version;
    this.databasePath = databasePath;
  }
}
