/*
 * A Warning whose two texts are fixed when it is built, need no resources and can travel in a
 * Parcel. getStrings wraps the same title and body on each call.
 */
package com.squareup.widgets.warning;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

/** A {@link Warning} whose title and body are already text, such as a server's error message. */
public class WarningStrings implements Warning {
  public final String title;
  public final String body;

  public WarningStrings(String title, String body) {
    this.title = title;
    this.body = body;
  }

  @Override public Strings getStrings(Resources resources) {
    return new Strings(title, body);
  }

  public static final Parcelable.Creator<WarningStrings> CREATOR =
      new Parcelable.Creator<WarningStrings>() {
        @Override public WarningStrings createFromParcel(Parcel source) {
          // Reads the title and then the body, the order in which writeToParcel writes them;
          // changing the order on only one side would swap the two texts.
          return new WarningStrings(source.readString(), source.readString());
        }

        @Override public WarningStrings[] newArray(int size) {
          return new WarningStrings[size];
        }
      };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(body);
  }
}
