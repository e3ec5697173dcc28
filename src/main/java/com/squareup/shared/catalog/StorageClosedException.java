package com.squareup.shared.catalog;

/** Thrown when the catalog is used after its storage has been slated for closing. */
@SuppressWarnings("serial")
public class StorageClosedException extends CatalogException {
  public StorageClosedException(String detailMessage) {
    super(detailMessage);
  }
}
