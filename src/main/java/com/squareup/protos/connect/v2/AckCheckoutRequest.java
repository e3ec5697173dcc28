/*
 * Carries one optional string identifier under tag 2 as a protocol buffer message and converts it
 * to and from bytes. A Builder collects the value. The nested adapter fills that Builder while
 * decoding, and while encoding it writes tag 2 followed by any retained unknown bytes. Equality
 * and hashing cover the identifier and the unknown fields together.
 */
package com.squareup.protos.connect.v2;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AckCheckoutRequest extends Message<AckCheckoutRequest, AckCheckoutRequest.Builder> {
  public static final ProtoAdapter<AckCheckoutRequest> ADAPTER = new ProtoAdapter_AckCheckoutRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CHECKOUT_ID = "";

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String checkout_id;

  public AckCheckoutRequest(String checkout_id) {
    this(checkout_id, ByteString.EMPTY);
  }

  /**
   * Used by build and therefore by decode, so tags that were not understood travel with the
   * message and are written back on encode.
   */
  public AckCheckoutRequest(String checkout_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.checkout_id = checkout_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.checkout_id = checkout_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AckCheckoutRequest)) return false;
    AckCheckoutRequest o = (AckCheckoutRequest) other;
    // Unknown fields must match as well, so two requests with the same identifier but different
    // extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(checkout_id, o.checkout_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty; the identifier is folded in with a factor of 37, and a null
    // identifier adds 0, leaving the unknown fields' hash times 37.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (checkout_id != null ? checkout_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (checkout_id != null) builder.append(", checkout_id=").append(checkout_id);
    // With checkout_id "abc" the builder holds ", checkout_id=abc" and the result is
    // "AckCheckoutRequest{checkout_id=abc}"; with no identifier it is "AckCheckoutRequest{}".
    return builder.replace(0, 2, "AckCheckoutRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AckCheckoutRequest, Builder> {
    public String checkout_id;

    public Builder() {
    }

    public Builder checkout_id(String checkout_id) {
      this.checkout_id = checkout_id;
      return this;
    }

    @Override
    public AckCheckoutRequest build() {
      return new AckCheckoutRequest(checkout_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AckCheckoutRequest extends ProtoAdapter<AckCheckoutRequest> {
    public ProtoAdapter_AckCheckoutRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, AckCheckoutRequest.class);
    }

    @Override
    public int encodedSize(AckCheckoutRequest value) {
      // A string costs a one-byte key for tag 2, a varint length and its UTF-8 bytes, so "abc"
      // with no unknown fields comes to 1 + 1 + 3 = 5 bytes; this must match what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(2, value.checkout_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AckCheckoutRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.checkout_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AckCheckoutRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Any tag other than 2, tag 1 included, falls to the default branch and ends up in the
      // unknown fields; a repeated tag 2 overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.checkout_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage and attaches the skipped bytes to the builder
      // before build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AckCheckoutRequest redact(AckCheckoutRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; the identifier is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
