/*
 * Wire message carrying one required string, display_class, at tag 1, Parcelable through CREATOR.
 * Messages are immutable, and newBuilder copies the string and unknown fields into a Builder. That
 * Builder's build() refuses a null display_class, though an empty string passes. The nested
 * adapter writes the string as length-delimited field 1 followed by the retained unknown bytes. It
 * decodes by the same tag while keeping unrecognized tags, and redacts only by dropping unknown
 * fields.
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

public final class DismissBranDisplay extends AndroidMessage<DismissBranDisplay, DismissBranDisplay.Builder> {
  public static final ProtoAdapter<DismissBranDisplay> ADAPTER = new ProtoAdapter_DismissBranDisplay();

  public static final Parcelable.Creator<DismissBranDisplay> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * build() and the constructors never substitute this default for null, so a missing
   * display_class still throws.
   */
  public static final String DEFAULT_DISPLAY_CLASS = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String display_class;

  public DismissBranDisplay(String display_class) {
    this(display_class, ByteString.EMPTY);
  }

  public DismissBranDisplay(String display_class, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.display_class = display_class;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.display_class = display_class;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DismissBranDisplay)) return false;
    DismissBranDisplay o = (DismissBranDisplay) other;
    // Equality compares string contents case-sensitively together with the unknown fields.
    return unknownFields().equals(o.unknownFields())
        && display_class.equals(o.display_class);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // String.hashCode depends only on the characters, so equal messages produce equal cached
      // hashes.
      result = result * 37 + display_class.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", display_class=").append(display_class);
    // For display_class "x", ", display_class=x" becomes "DismissBranDisplay{display_class=x}".
    return builder.replace(0, 2, "DismissBranDisplay{").append('}').toString();
  }

  private static final class ProtoAdapter_DismissBranDisplay extends ProtoAdapter<DismissBranDisplay> {
    public ProtoAdapter_DismissBranDisplay() {
      super(FieldEncoding.LENGTH_DELIMITED, DismissBranDisplay.class);
    }

    @Override
    public int encodedSize(DismissBranDisplay value) {
      // The size counts the UTF-8 bytes of the string plus its length prefix and tag, so non-ASCII
      // text takes more than one byte per character.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.display_class)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DismissBranDisplay value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_class);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DismissBranDisplay decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag reports -1 at the end of this message, and endMessage closes
      // the region opened with the token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier string, so the last one read wins.
          case 1: builder.display_class(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 was never read, so input without display_class fails to decode.
      return builder.build();
    }

    @Override
    public DismissBranDisplay redact(DismissBranDisplay value) {
      Builder builder = value.newBuilder();
      // Redaction keeps display_class and removes only the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DismissBranDisplay, Builder> {
    public String display_class;

    public Builder() {
    }

    public Builder display_class(String display_class) {
      this.display_class = display_class;
      return this;
    }

    @Override
    public DismissBranDisplay build() {
      // The required-field check that makes build() throw for an unset builder, while an empty
      // string is accepted.
      if (display_class == null) {
        throw Internal.missingRequiredFields(display_class, "display_class");
      }
      return new DismissBranDisplay(display_class, super.buildUnknownFields());
    }
  }
}
