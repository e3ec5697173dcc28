/*
 * Defines a protobuf message with no declared fields, so an instance carries nothing beyond its
 * type and any unknown fields. It is also Parcelable on Android through CREATOR, which decodes
 * with ADAPTER. The nested adapter's size and encode cover only the unknown-field bytes. Its
 * decode loop stores every tag it meets as an unknown field. Builder has nothing to check, so
 * build() always succeeds.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

public final class OnEmvPreparing extends AndroidMessage<OnEmvPreparing, OnEmvPreparing.Builder> {
  public static final ProtoAdapter<OnEmvPreparing> ADAPTER = new ProtoAdapter_OnEmvPreparing();

  public static final Parcelable.Creator<OnEmvPreparing> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public OnEmvPreparing() {
    this(ByteString.EMPTY);
  }

  /**
   * The unknown-field bytes are the only state, and they decide equality, hashing and the encoded
   * output.
   */
  public OnEmvPreparing(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Equality checks the type and the unknown fields, which are the whole content.
    return other instanceof OnEmvPreparing
        && unknownFields().equals(((OnEmvPreparing) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // No caching is needed, since the hash is just the unknown fields' own hash.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replacing characters 0 to 2 inserts the prefix at the start and the
    // result is always OnEmvPreparing{}.
    return builder.replace(0, 2, "OnEmvPreparing{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnEmvPreparing, Builder> {
    public Builder() {
    }

    @Override
    public OnEmvPreparing build() {
      // Nothing is required, so an empty Builder produces a valid message holding no unknown
      // fields.
      return new OnEmvPreparing(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnEmvPreparing extends ProtoAdapter<OnEmvPreparing> {
    public ProtoAdapter_OnEmvPreparing() {
      super(FieldEncoding.LENGTH_DELIMITED, OnEmvPreparing.class);
    }

    @Override
    public int encodedSize(OnEmvPreparing value) {
      // With no declared fields, the size is exactly the stored unknown-field byte count, for
      // example 0 for a message built with no unknown fields.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnEmvPreparing value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnEmvPreparing decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is read by its wire type and kept, so data from a sender with more fields
      // survives decoding and re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OnEmvPreparing redact(OnEmvPreparing value) {
      // Redaction keeps the type and clears the unknown fields, which means it returns an empty
      // message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
