/*
 * Defines an immutable protobuf message that carries one optional string, authorization_code, at
 * tag 1, with a Builder and a ProtoAdapter for Wire serialization. Construction, decoding and
 * newBuilder all end in the same two-argument constructor, so the field and the unknown-field
 * bytes always travel together. The adapter's encodedSize, encode and decode each handle tag 1 and
 * then the unknown bytes, and redact strips only the unknown bytes.
 */
package com.squareup.protos.oauth.v1;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Request proto for a RedeemMobileAuthorizationCode endpoint.
 */
public final class RedeemMobileAuthorizationCodeRequest extends Message<RedeemMobileAuthorizationCodeRequest, RedeemMobileAuthorizationCodeRequest.Builder> {
  public static final ProtoAdapter<RedeemMobileAuthorizationCodeRequest> ADAPTER = new ProtoAdapter_RedeemMobileAuthorizationCodeRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Decoded or built messages hold null, not this empty string, when authorization_code is never
   * set.
   */
  public static final String DEFAULT_AUTHORIZATION_CODE = "";

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String authorization_code;

  public RedeemMobileAuthorizationCodeRequest(String authorization_code) {
    this(authorization_code, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not recognize; ByteString.EMPTY
   * means none.
   */
  public RedeemMobileAuthorizationCodeRequest(String authorization_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.authorization_code = authorization_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.authorization_code = authorization_code;
    // Copying the unknown bytes into the builder keeps them across a newBuilder().build() round
    // trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RedeemMobileAuthorizationCodeRequest)) return false;
    RedeemMobileAuthorizationCodeRequest o = (RedeemMobileAuthorizationCodeRequest) other;
    // Equality requires both the unknown-field bytes and authorization_code to match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(authorization_code, o.authorization_code);
  }

  @Override
  public int hashCode() {
    // A zero cached value triggers recomputation, so a computed hash of exactly zero is never
    // remembered; the result is unknownFields hash * 37 plus the code's hash, or plus 0 when it is
    // null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (authorization_code != null ? authorization_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (authorization_code != null) builder.append(", authorization_code=").append(authorization_code);
    // With authorization_code "abc" the builder holds ", authorization_code=abc", and replacing
    // its first two characters gives
    // "RedeemMobileAuthorizationCodeRequest{authorization_code=abc}".
    return builder.replace(0, 2, "RedeemMobileAuthorizationCodeRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RedeemMobileAuthorizationCodeRequest, Builder> {
    public String authorization_code;

    public Builder() {
    }

    public Builder authorization_code(String authorization_code) {
      this.authorization_code = authorization_code;
      return this;
    }

    @Override
    public RedeemMobileAuthorizationCodeRequest build() {
      return new RedeemMobileAuthorizationCodeRequest(authorization_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RedeemMobileAuthorizationCodeRequest extends ProtoAdapter<RedeemMobileAuthorizationCodeRequest> {
    public ProtoAdapter_RedeemMobileAuthorizationCodeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, RedeemMobileAuthorizationCodeRequest.class);
    }

    @Override
    public int encodedSize(RedeemMobileAuthorizationCodeRequest value) {
      // The size covers the tagged string and the preserved unknown bytes, the same pieces encode
      // writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.authorization_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RedeemMobileAuthorizationCodeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.authorization_code);
      // The unknown bytes are written back verbatim after the known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RedeemMobileAuthorizationCodeRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to close
      // this message and collect its unknown fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 occurs more than once, each later value overwrites the previous one.
          case 1: builder.authorization_code(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RedeemMobileAuthorizationCodeRequest redact(RedeemMobileAuthorizationCodeRequest value) {
      Builder builder = value.newBuilder();
      // authorization_code is not altered by redaction; only unknown fields are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
