/*
 * Makes a parcelable marker with no fields: every instance equals every other, hashes alike,
 * writes nothing to a parcel and is rebuilt from nothing.
 */
package com.squareup.ui;

import android.os.Parcel;
import android.os.Parcelable;

/** Popup data for popups that carry nothing but the fact that they are shown. */
public final class Showing implements Parcelable {
  @Override public boolean equals(Object o) {
    return o instanceof Showing;
  }

  @Override public int hashCode() {
    // Hashing the class object keeps hashCode consistent with equals, which treats any two Showing
    // objects as equal.
    return Showing.class.hashCode();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Creator<Showing> CREATOR = new Creator<Showing>() {
    @Override public Showing createFromParcel(Parcel source) {
      return new Showing();
    }

    @Override public Showing[] newArray(int size) {
      return new Showing[size];
    }
  };
}
