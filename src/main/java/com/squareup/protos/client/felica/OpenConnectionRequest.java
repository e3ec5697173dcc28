/*
 * A request message with no declared fields: its only content is the bytes of any fields it did
 * not recognise when it was decoded. The nested adapter decodes by sending every tag into those
 * unknown bytes, encodes by writing them back unchanged, and redacts by dropping them. The builder
 * and newBuilder carry the same bytes from one instance to the next.
 */
package com.squareup.protos.client.felica;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

public final class OpenConnectionRequest extends Message<OpenConnectionRequest, OpenConnectionRequest.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<OpenConnectionRequest> ADAPTER = new ProtoAdapter_OpenConnectionRequest();

  public OpenConnectionRequest() {
    this(ByteString.EMPTY);
  }

  public OpenConnectionRequest(ByteString unknownFields) {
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
    if (!(other instanceof OpenConnectionRequest)) return false;
    OpenConnectionRequest o = (OpenConnectionRequest) other;
    // Equality and the hash depend only on the kept unknown bytes, so two requests decoded with
    // different extra fields compare unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // On the empty builder, replace clamps its end to the length 0, so the result is always
    // "OpenConnectionRequest{}".
    return builder.replace(0, 2, "OpenConnectionRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OpenConnectionRequest, Builder> {
    @Override
    public OpenConnectionRequest build() {
      return new OpenConnectionRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OpenConnectionRequest extends ProtoAdapter<OpenConnectionRequest> {
    public ProtoAdapter_OpenConnectionRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, OpenConnectionRequest.class);
    }

    @Override
    public int encodedSize(OpenConnectionRequest value) {
      // The size is exactly the byte count that encode writes, since nothing else is emitted.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OpenConnectionRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OpenConnectionRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below, which
      // closes this message and returns the fields skipped in between.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            // Every tag lands here, including tags the peer sends as real fields, so all incoming
            // content is kept only as unknown bytes.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OpenConnectionRequest redact(OpenConnectionRequest value) {
      Builder builder = value.newBuilder();
      // With no declared fields, clearing the unknown bytes makes the redacted copy equal to new
      // OpenConnectionRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
