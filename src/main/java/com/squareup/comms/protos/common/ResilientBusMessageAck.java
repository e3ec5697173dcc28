/*
 * Defines an immutable protobuf message holding one required string, the uuid being acknowledged,
 * plus any unrecognised fields kept as raw bytes. Instances come either from the Builder, whose
 * build() rejects a null uuid, or from the nested adapter's decode, which fills a Builder tag by
 * tag and then calls build(). The adapter's encode writes tag 1 and then the kept unknown bytes,
 * and encodedSize must add up exactly those parts.
 */
package com.squareup.comms.protos.common;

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
 * Acknowledgement of a resilient bus message.
 */
public final class ResilientBusMessageAck extends AndroidMessage<ResilientBusMessageAck, ResilientBusMessageAck.Builder> {
  public static final ProtoAdapter<ResilientBusMessageAck> ADAPTER = new ProtoAdapter_ResilientBusMessageAck();

  /**
   * Declared after ADAPTER because static fields initialise in textual order; placed above it,
   * newCreator would receive a null adapter.
   */
  public static final Parcelable.Creator<ResilientBusMessageAck> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only a published default: build() never substitutes it for a missing uuid and throws instead.
   */
  public static final String DEFAULT_UUID = "";

  /**
   * The UUId of the resilient bus message that is being acknowledged.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String uuid;

  public ResilientBusMessageAck(String uuid) {
    this(uuid, ByteString.EMPTY);
  }

  public ResilientBusMessageAck(String uuid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uuid = uuid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResilientBusMessageAck)) return false;
    ResilientBusMessageAck o = (ResilientBusMessageAck) other;
    return unknownFields().equals(o.unknownFields())
        && uuid.equals(o.uuid);
  }

  @Override
  public int hashCode() {
    // The hashCode field is a cache inherited from Message, where 0 means not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + uuid.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", uuid=").append(uuid);
    // Each field is appended with a leading ", " and the first two characters are then replaced by
    // the prefix, so uuid "abc" gives ResilientBusMessageAck{uuid=abc}.
    return builder.replace(0, 2, "ResilientBusMessageAck{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResilientBusMessageAck, Builder> {
    public String uuid;

    public Builder() {
    }

    /**
     * The UUId of the resilient bus message that is being acknowledged.
     */
    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public ResilientBusMessageAck build() {
      if (uuid == null) {
        throw Internal.missingRequiredFields(uuid, "uuid");
      }
      return new ResilientBusMessageAck(uuid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResilientBusMessageAck extends ProtoAdapter<ResilientBusMessageAck> {
    public ProtoAdapter_ResilientBusMessageAck() {
      super(FieldEncoding.LENGTH_DELIMITED, ResilientBusMessageAck.class);
    }

    @Override
    public int encodedSize(ResilientBusMessageAck value) {
      // For uuid "abc" this is one key byte for tag 1, one length byte and three UTF-8 bytes, so
      // 5, plus the unknown bytes.
      return STRING.encodedSizeWithTag(1, value.uuid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResilientBusMessageAck value) throws IOException {
      STRING.encodeWithTag(writer, 1, value.uuid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResilientBusMessageAck decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites the builder so
      // the last value wins, and input without tag 1 makes build() throw.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uuid(STRING.decode(reader)); break;
          default: {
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
    public ResilientBusMessageAck redact(ResilientBusMessageAck value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; uuid is kept because it is not marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
