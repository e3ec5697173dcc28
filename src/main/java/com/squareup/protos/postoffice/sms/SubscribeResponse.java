/*
 * Defines an empty protobuf message with no declared fields, together with its codec and Builder.
 * Every tag that arrives on decode is treated as unknown and kept as raw bytes, so encoding,
 * equality and hashing depend only on those bytes.
 */
package com.squareup.protos.postoffice.sms;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

public final class SubscribeResponse extends Message<SubscribeResponse, SubscribeResponse.Builder> {
  public static final ProtoAdapter<SubscribeResponse> ADAPTER = new ProtoAdapter_SubscribeResponse();

  private static final long serialVersionUID = 0L;

  public SubscribeResponse() {
    this(ByteString.EMPTY);
  }

  public SubscribeResponse(ByteString unknownFields) {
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
    if (!(other instanceof SubscribeResponse)) return false;
    SubscribeResponse o = (SubscribeResponse) other;
    // With no declared fields, any two responses that carry identical unknown bytes are equal, and
    // this includes every pair that has no unknown bytes at all.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Unlike SubscribeRequest, the hash is not cached, because hashing the unknown bytes is all
    // the work there is.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is always empty, so replace(0, 2, ...) simply inserts the prefix and the result
    // is always "SubscribeResponse{}".
    return builder.replace(0, 2, "SubscribeResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_SubscribeResponse extends ProtoAdapter<SubscribeResponse> {
    public ProtoAdapter_SubscribeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubscribeResponse.class);
    }

    @Override
    public int encodedSize(SubscribeResponse value) {
      // A response with no unknown bytes therefore encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubscribeResponse value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubscribeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag is unknown here, so each field is read and kept as raw bytes.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubscribeResponse redact(SubscribeResponse value) {
      Builder builder = value.newBuilder();
      // Clearing the only content gives an empty response.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubscribeResponse, Builder> {
    public Builder() {
    }

    @Override
    public SubscribeResponse build() {
      return new SubscribeResponse(super.buildUnknownFields());
    }
  }
}
