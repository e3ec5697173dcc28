package com.squareup.register.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

/** A tutorial's dialog: what it asks ({@link Prompt}) and which of its buttons was tapped. */
public final class TutorialDialog {
  private TutorialDialog() {
  }

  public enum ButtonTap {
    PRIMARY, SECONDARY
  }

  /** A tutorial's question: its title, message and the two buttons' labels (string ids). */
  public static final class Prompt implements Parcelable {
    public final int titleId;
    public final int messageId;
    public final int primaryButtonId;
    public final int secondaryButtonId;

    public Prompt(int titleId, int messageId, int primaryButtonId, int secondaryButtonId) {
      this.titleId = titleId;
      this.messageId = messageId;
      this.primaryButtonId = primaryButtonId;
      this.secondaryButtonId = secondaryButtonId;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(titleId);
      dest.writeInt(messageId);
      dest.writeInt(primaryButtonId);
      dest.writeInt(secondaryButtonId);
    }

    public static final Creator<Prompt> CREATOR = new Creator<Prompt>() {
      @Override public Prompt createFromParcel(Parcel in) {
        return new Prompt(in.readInt(), in.readInt(), in.readInt(), in.readInt());
      }

      @Override public Prompt[] newArray(int size) {
        return new Prompt[size];
      }
    };
  }
}
