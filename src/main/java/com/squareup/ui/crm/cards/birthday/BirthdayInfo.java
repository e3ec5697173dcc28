/*
 * Carries a birthday between the picker and its callers, and through saved state, as a Parcelable.
 * writeToParcel writes five ints in field order, with each boolean written as 1 or 0, and CREATOR
 * reads them back in the same order.
 */
package com.squareup.ui.crm.cards.birthday;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A birthday as the birthday picker shows and returns it: month from 0 to 11, and whether the
 * date and the year are known at all.
 */
public class BirthdayInfo implements Parcelable {
  public static final Creator<BirthdayInfo> CREATOR = new Creator<BirthdayInfo>() {
    @Override public BirthdayInfo createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so these reads follow the write order: year,
      // month, day, dateIsKnown, yearIsKnown. Any nonzero int is read as true.
      return new BirthdayInfo(source.readInt(), source.readInt(), source.readInt(),
          source.readInt() != 0, source.readInt() != 0);
    }

    @Override public BirthdayInfo[] newArray(int size) {
      return new BirthdayInfo[size];
    }
  };

  public final int year;
  public final int month;
  public final int day;
  public final boolean dateIsKnown;
  public final boolean yearIsKnown;

  public BirthdayInfo(int year, int month, int day, boolean dateIsKnown, boolean yearIsKnown) {
    this.year = year;
    this.month = month;
    this.day = day;
    this.dateIsKnown = dateIsKnown;
    this.yearIsKnown = yearIsKnown;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(year);
    dest.writeInt(month);
    dest.writeInt(day);
    dest.writeInt(dateIsKnown ? 1 : 0);
    dest.writeInt(yearIsKnown ? 1 : 0);
  }
}
