/*
 * Carries the url and four string resource ids of a learn-more dialog across parcels.
 * writeToParcel writes the url first and then the four ids in declaration order, and
 * createFromParcel reads them back in the same order, so adding a field means changing both.
 */
package com.squareup.register.widgets;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a "learn more" dialog shows: the help page it opens, and the string resources of its title,
 * message, learn more button and cancel button.
 */
public final class LearnMoreMessages implements Parcelable {
  public final String url;
  public final int titleId;
  public final int messageId;
  public final int learnMoreId;
  public final int cancelId;

  public LearnMoreMessages(String url, int titleId, int messageId, int learnMoreId, int cancelId) {
    this.url = url;
    this.titleId = titleId;
    this.messageId = messageId;
    this.learnMoreId = learnMoreId;
    this.cancelId = cancelId;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The url goes through writeString, which allows null; the ids are plain ints.
    dest.writeString(url);
    dest.writeInt(titleId);
    dest.writeInt(messageId);
    dest.writeInt(learnMoreId);
    dest.writeInt(cancelId);
  }

  public static final Creator<LearnMoreMessages> CREATOR = new Creator<LearnMoreMessages>() {
    @Override public LearnMoreMessages createFromParcel(Parcel in) {
      return new LearnMoreMessages(in.readString(), in.readInt(), in.readInt(), in.readInt(),
          in.readInt());
    }

    @Override public LearnMoreMessages[] newArray(int size) {
      return new LearnMoreMessages[size];
    }
  };
}
