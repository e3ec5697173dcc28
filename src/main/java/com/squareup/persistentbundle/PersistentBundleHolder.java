/*
 * Parcelable wrapper that lets a saved-state Bundle, keyed by uuid, go through a Parcel or be
 * stored aside when large. writeToParcel serializes the Bundle and writes the uuid, the byte size,
 * a persisted flag (1 or 0), and the bytes only when not persisted. Bundles over the threshold go
 * to the PersistentBundleStore instead. The Parcel constructor reads the same order, so a
 * persisted holder comes back with a null savedState and only its uuid.
 */
package com.squareup.persistentbundle;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.util.Preconditions;

/**
 * Holds a saved state {@link Bundle} that is saved to disk if it is too large.
 */
class PersistentBundleHolder implements Parcelable {
  /**
   * 200 * 1024 = 204800 bytes. A bundle of exactly that size still goes inline, because the check
   * is strictly greater than.
   */
  static final int BUNDLE_THRESHOLD_SIZE_BYTES = 200 * 1024;

  public static final Parcelable.Creator<PersistentBundleHolder> CREATOR =
      new Creator<PersistentBundleHolder>() {
        public PersistentBundleHolder createFromParcel(Parcel in) {
          return new PersistentBundleHolder(in);
        }

        public PersistentBundleHolder[] newArray(int size) {
          return new PersistentBundleHolder[size];
        }
      };

  private final String uuid;
  private Bundle savedState;
  private PersistentBundleStore persistentBundleStore;
  private boolean isPersisted;
  private int sizeInBytes;

  PersistentBundleHolder(String uuid, Bundle savedState, PersistentBundleStore store) {
    this.uuid = uuid;
    this.isPersisted = false;
    this.savedState = savedState;
    this.persistentBundleStore = store;
  }

  private PersistentBundleHolder(Parcel in) {
    uuid = in.readString();
    sizeInBytes = in.readInt();

    // A persisted Bundle is not in the Parcel, so savedState stays null for it.
    isPersisted = in.readInt() == 1;
    if (!isPersisted) {
      // sizeInBytes sizes the array so that readByteArray gets the length writeToParcel wrote.
      byte[] bundleBytes = new byte[sizeInBytes];
      in.readByteArray(bundleBytes);
      savedState = PersistentBundleUtil.deserializeBundle(bundleBytes);
    }
  }

  public String getUuid() {
    return uuid;
  }

  public Bundle getSavedState() {
    return savedState;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    // Holders rebuilt from a Parcel have no store, so writing one of them to a Parcel again fails
    // here.
    Preconditions.nonNull(persistentBundleStore, "Must set a PersistentBundleStore.");

    out.writeString(uuid);

    // Writes the savedState Bundle to Disk if it is larger than the size threshold.
    byte[] bytes = PersistentBundleUtil.serializeBundle(savedState);

    sizeInBytes = bytes.length;
    out.writeInt(sizeInBytes);

    boolean save = sizeInBytes > BUNDLE_THRESHOLD_SIZE_BYTES;
    if (save) {
      isPersisted = true;

      out.writeInt(1);
      persistentBundleStore.add(uuid, bytes);
    } else {
      isPersisted = false;

      out.writeInt(0);
      out.writeByteArray(bytes);
    }
    persistentBundleStore.logBundleSize(sizeInBytes, save);
  }
}
