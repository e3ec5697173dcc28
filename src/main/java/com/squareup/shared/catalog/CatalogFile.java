package com.squareup.shared.catalog;

import java.io.File;

/** Reads and writes one value kept in a file beside the catalog store. */
public interface CatalogFile<T> {
  /** @return the value kept in the file, or null when there is none. */
  T readValue(File file);

  void writeValue(File file, T value);
}
