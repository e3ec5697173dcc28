/*
 * Defines an immutable protobuf message pairing a required string display_class with a required
 * opaque byte blob screen_data, plus any unrecognised fields. The blob is not interpreted here; it
 * travels as raw bytes beside the class string that names how to read it. The nested adapter
 * encodes tag 1 then tag 2 then the unknown bytes, and decodes by collecting tags into a Builder
 * whose build() throws unless both fields were set. CREATOR reuses ADAPTER so a display can also
 * be passed through Android Parcels.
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
 * A BRAN display: the UI class and its serialized data.
 */
public final class BranDisplay extends AndroidMessage<BranDisplay, BranDisplay.Builder> {
  public static final ProtoAdapter<BranDisplay> ADAPTER = new ProtoAdapter_BranDisplay();

  /**
   * Kept below ADAPTER so that, with static fields initialising in textual order, newCreator
   * receives a built adapter.
   */
  public static final Parcelable.Creator<BranDisplay> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DISPLAY_CLASS = "";

  /**
   * Defaults for both fields are exposed as constants, but build() rejects either field when null
   * instead of filling these in.
   */
  public static final ByteString DEFAULT_SCREEN_DATA = ByteString.EMPTY;

  /**
   * The class of the UI.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String display_class;

  /**
   * The UI data.
   *
   * A blob that can be deserialized as the display class type contained in the
   * display_class field above.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString screen_data;

  public BranDisplay(String display_class, ByteString screen_data) {
    this(display_class, screen_data, ByteString.EMPTY);
  }

  public BranDisplay(String display_class, ByteString screen_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.display_class = display_class;
    this.screen_data = screen_data;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown bytes, so a caller can change one field and build a new
    // message while this one stays unchanged.
    Builder builder = new Builder();
    builder.display_class = display_class;
    builder.screen_data = screen_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BranDisplay)) return false;
    BranDisplay o = (BranDisplay) other;
    // Both fields and the unknown fields must match; the same class name with different screen
    // bytes is a different message.
    return unknownFields().equals(o.unknownFields())
        && display_class.equals(o.display_class)
        && screen_data.equals(o.screen_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds the unknown fields' hash, then display_class, then screen_data, multiplying by 37
      // between steps; the result is cached in the inherited field unless it happens to be 0.
      result = unknownFields().hashCode();
      result = result * 37 + display_class.hashCode();
      result = result * 37 + screen_data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", display_class=").append(display_class);
    builder.append(", screen_data=").append(screen_data);
    // For display_class "Foo" the text becomes BranDisplay{display_class=Foo, screen_data=...},
    // with the blob rendered by ByteString's own toString.
    return builder.replace(0, 2, "BranDisplay{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BranDisplay, Builder> {
    public String display_class;

    public ByteString screen_data;

    public Builder() {
    }

    /**
     * The class of the UI.
     */
    public Builder display_class(String display_class) {
      this.display_class = display_class;
      return this;
    }

    /**
     * The UI data.
     *
     * A blob that can be deserialized as the display class type contained in the
     * display_class field above.
     */
    public Builder screen_data(ByteString screen_data) {
      this.screen_data = screen_data;
      return this;
    }

    @Override
    public BranDisplay build() {
      // Either missing field fails the whole build; missingRequiredFields receives both names and
      // values so it can report whichever are null.
      if (display_class == null
          || screen_data == null) {
        throw Internal.missingRequiredFields(display_class, "display_class",
            screen_data, "screen_data");
      }
      return new BranDisplay(display_class, screen_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BranDisplay extends ProtoAdapter<BranDisplay> {
    public ProtoAdapter_BranDisplay() {
      super(FieldEncoding.LENGTH_DELIMITED, BranDisplay.class);
    }

    @Override
    public int encodedSize(BranDisplay value) {
      // Example: display_class "Foo" costs 1 key + 1 length + 3 bytes = 5, and a 10-byte
      // screen_data costs 1 + 1 + 10 = 12, so 17 plus the unknown bytes.
      return STRING.encodedSizeWithTag(1, value.display_class)
          + BYTES.encodedSizeWithTag(2, value.screen_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BranDisplay value) throws IOException {
      // Fields are written in tag order, and the unknown bytes last; encodedSize must sum these
      // same three parts.
      STRING.encodeWithTag(writer, 1, value.display_class);
      BYTES.encodeWithTag(writer, 2, value.screen_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BranDisplay decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order, since each tag just sets its builder slot; a repeated tag
      // keeps its last value, and unknown tags are stored for later re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.display_class(STRING.decode(reader)); break;
          case 2: builder.screen_data(BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here, after the message has been fully read, if tag 1 or tag 2 never appeared.
      return builder.build();
    }

    @Override
    public BranDisplay redact(BranDisplay value) {
      Builder builder = value.newBuilder();
      // Both class name and screen bytes are kept; redaction removes only the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
