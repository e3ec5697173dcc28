/*
 * Holds the data for the loyalty loading screen, which has a single required dark_theme flag.
 * ADAPTER writes the flag as tag 1, keeps any unknown tags when decoding, and backs the Parcel
 * CREATOR. Builder.build() rejects an unset flag, so a message decoded without tag 1 fails instead
 * of producing a null.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Instructs the terminal to display the loyalty loading screen.
 */
public final class DisplayLoyaltyLoadingScreen extends AndroidMessage<DisplayLoyaltyLoadingScreen, DisplayLoyaltyLoadingScreen.Builder> {
  public static final ProtoAdapter<DisplayLoyaltyLoadingScreen> ADAPTER = new ProtoAdapter_DisplayLoyaltyLoadingScreen();

  public static final Parcelable.Creator<DisplayLoyaltyLoadingScreen> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for the flag. Builder.build() does not use it, so leaving the flag unset still
   * throws.
   */
  public static final Boolean DEFAULT_DARK_THEME = false;

  /**
   * Render the screen using Dark theme.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean dark_theme;

  public DisplayLoyaltyLoadingScreen(Boolean dark_theme) {
    this(dark_theme, ByteString.EMPTY);
  }

  public DisplayLoyaltyLoadingScreen(Boolean dark_theme, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.dark_theme = dark_theme;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.dark_theme = dark_theme;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayLoyaltyLoadingScreen)) return false;
    DisplayLoyaltyLoadingScreen o = (DisplayLoyaltyLoadingScreen) other;
    // Unknown fields are compared as well, so equal flags with different extra bytes make unequal
    // messages.
    return unknownFields().equals(o.unknownFields())
        && dark_theme.equals(o.dark_theme);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + dark_theme.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", dark_theme=").append(dark_theme);
    // The leading ", " is replaced with the class name and a brace, for example
    // DisplayLoyaltyLoadingScreen{dark_theme=true}.
    return builder.replace(0, 2, "DisplayLoyaltyLoadingScreen{").append('}').toString();
  }

  private static final class ProtoAdapter_DisplayLoyaltyLoadingScreen extends ProtoAdapter<DisplayLoyaltyLoadingScreen> {
    public ProtoAdapter_DisplayLoyaltyLoadingScreen() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayLoyaltyLoadingScreen.class);
    }

    @Override
    public int encodedSize(DisplayLoyaltyLoadingScreen value) {
      // A set boolean takes 2 bytes, one for the tag and one for the varint value, and the unknown
      // bytes add their own length.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.dark_theme)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisplayLoyaltyLoadingScreen value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.dark_theme);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisplayLoyaltyLoadingScreen decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. A repeated tag 1 overwrites the earlier value, and any
      // other tag is stored as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.dark_theme(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 never appeared in the input.
      return builder.build();
    }

    @Override
    public DisplayLoyaltyLoadingScreen redact(DisplayLoyaltyLoadingScreen value) {
      // The flag is kept and only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DisplayLoyaltyLoadingScreen, Builder> {
    public Boolean dark_theme;

    public Builder() {
    }

    /**
     * Render the screen using Dark theme.
     */
    public Builder dark_theme(Boolean dark_theme) {
      this.dark_theme = dark_theme;
      return this;
    }

    @Override
    public DisplayLoyaltyLoadingScreen build() {
      // The flag is required, and a null makes build() throw with its name.
      if (dark_theme == null) {
        throw Internal.missingRequiredFields(dark_theme, "dark_theme");
      }
      return new DisplayLoyaltyLoadingScreen(dark_theme, super.buildUnknownFields());
    }
  }
}
