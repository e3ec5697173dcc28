/*
 * Serializes a bundle to bytes and back through a pooled Parcel, which each method recycles in
 * finally even when it throws.
 */
package com.squareup.persistentbundle;

import android.os.Bundle;
import android.os.Parcel;

/** Turns a bundle into bytes and back through a Parcel. */
final class PersistentBundleUtil {
  private PersistentBundleUtil() {
  }

  static byte[] serializeBundle(Bundle bundle) {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeBundle(bundle);
      return parcel.marshall();
    } finally {
      parcel.recycle();
    }
  }

  static Bundle deserializeBundle(byte[] bytes) {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(bytes, 0, bytes.length);
      // Unmarshalling leaves the position at the end, so it is rewound before reading.
      parcel.setDataPosition(0);
      return parcel.readBundle(PersistentBundleUtil.class.getClassLoader());
    } finally {
      parcel.recycle();
    }
  }
}
