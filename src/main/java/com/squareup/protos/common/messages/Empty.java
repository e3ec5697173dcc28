/*
 * Models a message with no fields of its own. Its only content is the unknownFields it carries, so
 * encoding, decoding, equality and hashing all work on those bytes alone.
 */
package com.squareup.protos.common.messages;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

/**
 * A message with no fields.
 */
public final class Empty extends Message<Empty, Empty.Builder> {
  public static final ProtoAdapter<Empty> ADAPTER = new ProtoAdapter_Empty();

  private static final long serialVersionUID = 0L;

  public Empty() {
    this(ByteString.EMPTY);
  }

  public Empty(ByteString unknownFields) {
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
    if (other == this) return true;
    if (!(other instanceof Empty)) return false;
    Empty o = (Empty) other;
    // Two instances are equal only when their unknown bytes match, so messages decoded from
    // different payloads may compare unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is always empty here, so replace just inserts the prefix and the result is
    // "Empty{}" whatever unknown fields are held.
    return builder.replace(0, 2, "Empty{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Empty, Builder> {
    @Override
    public Empty build() {
      return new Empty(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Empty extends ProtoAdapter<Empty> {
    public ProtoAdapter_Empty() {
      super(FieldEncoding.LENGTH_DELIMITED, Empty.class);
    }

    @Override
    public int encodedSize(Empty value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Empty value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Empty decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is unknown to this type, so each one is read and kept rather than dropped, and
      // re-encoding writes them back unchanged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        reader.readUnknownField(tag);
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Empty redact(Empty value) {
      Builder builder = value.newBuilder();
      // Redaction leaves nothing but an empty message, since the unknown bytes are its only
      // content.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
