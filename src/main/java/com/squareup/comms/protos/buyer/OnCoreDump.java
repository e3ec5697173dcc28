/*
 * Defines a protobuf message with an optional string in field 1 and two required byte fields in
 * tags 2 and 3, also Parcelable on Android through CREATOR and ADAPTER. Builder collects the three
 * fields and build() refuses to finish unless both byte fields are set. The nested adapter writes
 * tags 1, 2 and 3 in that order and then appends any unknown fields. Its decode loop feeds each
 * tag into a Builder, so parsed bytes get the same check. newBuilder() copies every field plus
 * unknown fields, which redact then clears.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import androidx.annotation.Nullable;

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

public final class OnCoreDump extends AndroidMessage<OnCoreDump, OnCoreDump.Builder> {
  public static final ProtoAdapter<OnCoreDump> ADAPTER = new ProtoAdapter_OnCoreDump();

  public static final Parcelable.Creator<OnCoreDump> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_KEY_BYTES = ByteString.EMPTY;

  public static final ByteString DEFAULT_DATA_BYTES = ByteString.EMPTY;

  public static final String DEFAULT_HARDWARE_SERIAL_NUMBER = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String hardware_serial_number;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString key_bytes;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString data_bytes;

  /**
   * hardware_serial_number may be null, but key_bytes and data_bytes must not be, because equals
   * and hashCode call methods on them with no null guard.
   */
  public OnCoreDump(@Nullable String hardware_serial_number, ByteString key_bytes,
      ByteString data_bytes) {
    this(hardware_serial_number, key_bytes, data_bytes, ByteString.EMPTY);
  }

  public OnCoreDump(@Nullable String hardware_serial_number, ByteString key_bytes,
      ByteString data_bytes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.hardware_serial_number = hardware_serial_number;
    this.key_bytes = key_bytes;
    this.data_bytes = data_bytes;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hardware_serial_number = hardware_serial_number;
    builder.key_bytes = key_bytes;
    builder.data_bytes = data_bytes;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnCoreDump)) return false;
    OnCoreDump o = (OnCoreDump) other;
    // Internal.equals is used only for the nullable string, while the two required byte fields are
    // compared directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(hardware_serial_number, o.hardware_serial_number)
        && key_bytes.equals(o.key_bytes)
        && data_bytes.equals(o.data_bytes);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null serial number contributes 0 to the hash, so it mixes in the same way as a string
      // whose own hash is 0.
      result = result * 37 + (hardware_serial_number != null ? hardware_serial_number.hashCode() : 0);
      result = result * 37 + key_bytes.hashCode();
      result = result * 37 + data_bytes.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The serial number is left out of the text when null, but the byte fields always print; the
    // ", " before whichever field comes first is replaced by the prefix.
    if (hardware_serial_number != null) builder.append(", hardware_serial_number=").append(hardware_serial_number);
    builder.append(", key_bytes=").append(key_bytes);
    builder.append(", data_bytes=").append(data_bytes);
    return builder.replace(0, 2, "OnCoreDump{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnCoreDump, Builder> {
    @Nullable
    public String hardware_serial_number;

    public ByteString key_bytes;

    public ByteString data_bytes;

    public Builder() {
    }

    public Builder hardware_serial_number(@Nullable String hardware_serial_number) {
      this.hardware_serial_number = hardware_serial_number;
      return this;
    }

    public Builder key_bytes(ByteString key_bytes) {
      this.key_bytes = key_bytes;
      return this;
    }

    public Builder data_bytes(ByteString data_bytes) {
      this.data_bytes = data_bytes;
      return this;
    }

    @Override
    public OnCoreDump build() {
      // Both required fields are checked together, and missingRequiredFields is given both pairs
      // so it can name each one that is missing.
      if (key_bytes == null
          || data_bytes == null) {
        throw Internal.missingRequiredFields(key_bytes, "key_bytes",
            data_bytes, "data_bytes");
      }
      return new OnCoreDump(hardware_serial_number, key_bytes, data_bytes, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnCoreDump extends ProtoAdapter<OnCoreDump> {
    public ProtoAdapter_OnCoreDump() {
      super(FieldEncoding.LENGTH_DELIMITED, OnCoreDump.class);
    }

    @Override
    public int encodedSize(OnCoreDump value) {
      // A null serial number adds nothing to the size, and each byte field costs a key byte, a
      // varint length and its contents; for example, 16 key bytes take 1 + 1 + 16 = 18.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.hardware_serial_number)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.key_bytes)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.data_bytes)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnCoreDump value) throws IOException {
      // encode must write exactly what encodedSize counted, in the same order: tags 1, 2 and 3,
      // then the raw unknown-field bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hardware_serial_number);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.key_bytes);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.data_bytes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnCoreDump decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order and a repeated tag keeps its last value; nextTag returns -1
      // when this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.hardware_serial_number(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.key_bytes(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.data_bytes(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Other tags are decoded by their wire type and kept as unknown fields, so they are
            // written back after tag 3 on re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OnCoreDump redact(OnCoreDump value) {
      // All three declared fields are kept and only unknown fields are cleared, because none of
      // the fields is marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
