package com.squareup.persistentbundle;

import android.os.Bundle;

/** Keeps saved-state bundles too large for a Parcel, under their holder's id. */
interface PersistentBundleStore {
  /** The bundle kept under the id, which is then dropped; an empty bundle if it was lost. */
  Bundle getAndRemove(String uuid);

  void remove(String uuid);

  boolean contains(String uuid);

  /** Keeps the serialized bundle under the id. */
  void add(String uuid, byte[] savedStateBytes);

  /** Notes a bundle's size and whether it goes to disk. */
  void logBundleSize(long sizeInBytes, boolean willBeWritten);
}
