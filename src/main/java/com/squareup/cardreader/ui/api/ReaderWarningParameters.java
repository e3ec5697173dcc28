/*
 * Passes reader warning details between screens as a Parcelable: writeToParcel flattens the fields
 * in a fixed order, and CREATOR reads them back in that same order into a fresh Builder, so the
 * two must always change together. Enums are written as ordinals, and the reader id sits behind a
 * presence marker; in both cases a negative value stands for null. The private constructor means
 * the Builder is the only way to make an instance, and its setters return it for chaining.
 */
package com.squareup.cardreader.ui.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderId;
import com.squareup.glyph.GlyphTypeface;

/**
 * What a reader warning screen shows: its kind, a glyph or vector, a title and message (as a
 * resource or as text; a resource id of 0 means none), an important message, up to two buttons, a
 * help url and the reader it is about. A parcel carries everything but the buttons, whose taps
 * belong to the screen that made them.
 */
public final class ReaderWarningParameters implements Parcelable {
  public final ReaderWarningType warningType;
  public final GlyphTypeface.Glyph glyph;
  public final int vectorId;
  public final int titleId;
  public final String localizedTitle;
  public final int messageId;
  public final String localizedMessage;
  public final int importantMessageId;
  public final ButtonDescriptor defaultButton;
  public final ButtonDescriptor secondButton;
  public final String url;
  public final CardReaderDispatch.UserInteractionMessage userInteractionMessage;
  public final CardReaderId cardReaderId;

  /**
   * Copies every builder field, so later builder calls do not change a built instance; the buttons
   * and other objects are shared by reference, not copied.
   */
  private ReaderWarningParameters(Builder builder) {
    warningType = builder.warningType;
    glyph = builder.glyph;
    vectorId = builder.vectorId;
    titleId = builder.titleId;
    localizedTitle = builder.localizedTitle;
    messageId = builder.messageId;
    localizedMessage = builder.localizedMessage;
    importantMessageId = builder.importantMessageId;
    defaultButton = builder.defaultButton;
    secondButton = builder.secondButton;
    url = builder.url;
    userInteractionMessage = builder.userInteractionMessage;
    cardReaderId = builder.cardReaderId;
  }

  /**
   * No file descriptors are written, so the content flags are zero.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes everything except defaultButton and secondButton, so a parceled copy comes back without
   * buttons.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    // A null enum is written as -1 and any other as its ordinal, and createFromParcel turns a
    // negative value back into null. Reading therefore needs the same enum order at both ends:
    // PAYMENT_CANCELED, for example, is written as 1 and read back as values()[1].
    out.writeInt(warningType == null ? -1 : warningType.ordinal());
    out.writeInt(glyph == null ? -1 : glyph.ordinal());
    out.writeInt(vectorId);
    out.writeInt(titleId);
    out.writeString(localizedTitle);
    out.writeInt(messageId);
    out.writeString(localizedMessage);
    out.writeInt(importantMessageId);
    out.writeString(url);
    out.writeParcelable(userInteractionMessage, flags);
    // A marker of 1 is followed by the id, while -1 means no id follows. A null reader id
    // therefore takes one int and a set one takes two.
    out.writeInt(cardReaderId == null ? -1 : 1);
    if (cardReaderId != null) out.writeInt(cardReaderId.id);
  }

  public static final Creator<ReaderWarningParameters> CREATOR =
      new Creator<ReaderWarningParameters>() {
        @Override public ReaderWarningParameters createFromParcel(Parcel in) {
          int type = in.readInt();
          int glyph = in.readInt();
          // The arguments of the chained calls are evaluated left to right, so these reads run in
          // the order in which writeToParcel wrote the fields.
          Builder builder = new Builder()
              .warningType(type < 0 ? null : ReaderWarningType.values()[type])
              .glyph(glyph < 0 ? null : GlyphTypeface.Glyph.values()[glyph])
              .vectorId(in.readInt())
              .titleId(in.readInt())
              .localizedTitle(in.readString())
              .messageId(in.readInt())
              .localizedMessage(in.readString())
              .importantMessageId(in.readInt())
              .url(in.readString())
              .userInteractionMessage(in.readParcelable(
                  CardReaderDispatch.UserInteractionMessage.class.getClassLoader()));
          // Any positive marker means an id follows; the -1 written for a null id skips the read.
          if (in.readInt() > 0) builder.cardReaderId(new CardReaderId(in.readInt()));
          // The button fields were never written, so they stay null on the restored instance.
          return builder.build();
        }

        @Override public ReaderWarningParameters[] newArray(int size) {
          return new ReaderWarningParameters[size];
        }
      };

  /**
   * Fields that are never set stay null, and ids that are never set stay 0, which means none.
   */
  public static final class Builder {
    private ReaderWarningType warningType;
    private GlyphTypeface.Glyph glyph;
    private int vectorId;
    private int titleId;
    private String localizedTitle;
    private int messageId;
    private String localizedMessage;
    private int importantMessageId;
    private ButtonDescriptor defaultButton;
    private ButtonDescriptor secondButton;
    private String url;
    private CardReaderDispatch.UserInteractionMessage userInteractionMessage;
    private CardReaderId cardReaderId;

    public Builder warningType(ReaderWarningType warningType) {
      this.warningType = warningType;
      return this;
    }

    public Builder glyph(GlyphTypeface.Glyph glyph) {
      this.glyph = glyph;
      return this;
    }

    public Builder vectorId(int vectorId) {
      this.vectorId = vectorId;
      return this;
    }

    public Builder titleId(int titleId) {
      this.titleId = titleId;
      return this;
    }

    public Builder localizedTitle(String localizedTitle) {
      this.localizedTitle = localizedTitle;
      return this;
    }

    public Builder messageId(int messageId) {
      this.messageId = messageId;
      return this;
    }

    public Builder localizedMessage(String localizedMessage) {
      this.localizedMessage = localizedMessage;
      return this;
    }

    public Builder importantMessageId(int importantMessageId) {
      this.importantMessageId = importantMessageId;
      return this;
    }

    public Builder defaultButton(ButtonDescriptor defaultButton) {
      this.defaultButton = defaultButton;
      return this;
    }

    public Builder secondButton(ButtonDescriptor secondButton) {
      this.secondButton = secondButton;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder userInteractionMessage(
        CardReaderDispatch.UserInteractionMessage userInteractionMessage) {
      this.userInteractionMessage = userInteractionMessage;
      return this;
    }

    public Builder cardReaderId(CardReaderId cardReaderId) {
      this.cardReaderId = cardReaderId;
      return this;
    }

    /**
     * Each call builds a new instance from the builder's current fields, so one builder can make
     * several instances.
     */
    public ReaderWarningParameters build() {
      return new ReaderWarningParameters(this);
    }
  }
}
