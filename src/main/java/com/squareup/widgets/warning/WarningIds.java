/*
 * Holds a pair of string resource ids for a warning's title and body, and turns them into text
 * only when getStrings is given a Resources. Equality, hashing and parceling use only the two ids,
 * which are written and read as two ints in title-then-body order.
 */
package com.squareup.widgets.warning;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An implementation of {@link Warning} that wraps string resource ids which are lazily resolved
 * when {@link #getStrings(Resources)} is called.
 */
public class WarningIds implements Warning {

  public final int titleResId;
  public final int bodyResId;

  public WarningIds(int titleResId, int bodyResId) {
    this.titleResId = titleResId;
    this.bodyResId = bodyResId;
  }

  @Override public Strings getStrings(Resources resources) {
    // getString throws Resources.NotFoundException if either id is unknown to the given resources.
    return new Strings(resources.getString(titleResId), resources.getString(bodyResId));
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    WarningIds that = (WarningIds) o;

    if (bodyResId != that.bodyResId) return false;
    //noinspection RedundantIfStatement
    if (titleResId != that.titleResId) return false;

    return true;
  }

  @Override public int hashCode() {
    int result = titleResId;
    // Example: title 1 and body 2 give 31 * 1 + 2 = 33.
    result = 31 * result + bodyResId;
    return result;
  }

  public static final Parcelable.Creator<WarningIds> CREATOR = new Parcelable.Creator<WarningIds>() {
    @Override public WarningIds createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so the first readInt fills the title, matching the
      // order in writeToParcel.
      return new WarningIds(source.readInt(), source.readInt());
    }

    @Override public WarningIds[] newArray(int size) {
      return new WarningIds[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(titleResId);
    dest.writeInt(bodyResId);
  }
}
