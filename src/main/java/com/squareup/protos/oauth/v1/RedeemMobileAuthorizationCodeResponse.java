/*
 * Defines an immutable protobuf message with an optional session_token string at tag 1 and an
 * optional nested com.squareup.protos.xp.v1.Error message at tag 10, plus the Builder and
 * ProtoAdapter that create and serialize it. decode reads tags until the end of the message,
 * routes tags 1 and 10 into a Builder and keeps any other tag's bytes as unknown fields, then
 * builds. encodedSize and encode handle tag 1, then tag 10, then the unknown bytes. Equality and
 * hashing cover both fields and the unknown bytes. Redaction rebuilds the message with a redacted
 * error and without unknown fields.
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
 * Response proto for a RedeemMobileAuthorizationCode endpoint.
 */
public final class RedeemMobileAuthorizationCodeResponse extends Message<RedeemMobileAuthorizationCodeResponse, RedeemMobileAuthorizationCodeResponse.Builder> {
  public static final ProtoAdapter<RedeemMobileAuthorizationCodeResponse> ADAPTER = new ProtoAdapter_RedeemMobileAuthorizationCodeResponse();

  private static final long serialVersionUID = 0L;

  /**
   * No code here substitutes this value; a missing session_token stays null after decode or build.
   */
  public static final String DEFAULT_SESSION_TOKEN = "";

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String session_token;

  @WireField(
      adapter = "com.squareup.protos.xp.v1.Error#ADAPTER",
      tag = 10
  )
  public final com.squareup.protos.xp.v1.Error error;

  public RedeemMobileAuthorizationCodeResponse(String session_token, com.squareup.protos.xp.v1.Error error) {
    this(session_token, error, ByteString.EMPTY);
  }

  /**
   * Every instance is created through this constructor, which passes the unknown-field bytes to
   * Message for later use by encode, equals and hashCode.
   */
  public RedeemMobileAuthorizationCodeResponse(String session_token, com.squareup.protos.xp.v1.Error error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.session_token = session_token;
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.session_token = session_token;
    builder.error = error;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RedeemMobileAuthorizationCodeResponse)) return false;
    RedeemMobileAuthorizationCodeResponse o = (RedeemMobileAuthorizationCodeResponse) other;
    // A response that differs from another only in unrecognized bytes is not equal to it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(session_token, o.session_token)
        && Internal.equals(error, o.error);
  }

  @Override
  public int hashCode() {
    // The cached hash is reused only when nonzero; otherwise it is (u * 37 + s) * 37 + e, where u,
    // s and e are the hashes of the unknown bytes, session_token and error, with 0 for a null
    // field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (session_token != null) builder.append(", session_token=").append(session_token);
    if (error != null) builder.append(", error=").append(error);
    // If both fields are null, the empty builder still works because replace clamps the end index,
    // giving "RedeemMobileAuthorizationCodeResponse{}".
    return builder.replace(0, 2, "RedeemMobileAuthorizationCodeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RedeemMobileAuthorizationCodeResponse, Builder> {
    public String session_token;

    public com.squareup.protos.xp.v1.Error error;

    public Builder() {
    }

    public Builder session_token(String session_token) {
      this.session_token = session_token;
      return this;
    }

    public Builder error(com.squareup.protos.xp.v1.Error error) {
      this.error = error;
      return this;
    }

    @Override
    public RedeemMobileAuthorizationCodeResponse build() {
      return new RedeemMobileAuthorizationCodeResponse(session_token, error, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RedeemMobileAuthorizationCodeResponse extends ProtoAdapter<RedeemMobileAuthorizationCodeResponse> {
    public ProtoAdapter_RedeemMobileAuthorizationCodeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RedeemMobileAuthorizationCodeResponse.class);
    }

    @Override
    public int encodedSize(RedeemMobileAuthorizationCodeResponse value) {
      // This sum must equal the bytes encode produces, so any new field has to be added here, in
      // encode and in the decode switch together.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_token)
          + com.squareup.protos.xp.v1.Error.ADAPTER.encodedSizeWithTag(10, value.error)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RedeemMobileAuthorizationCodeResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
      com.squareup.protos.xp.v1.Error.ADAPTER.encodeWithTag(writer, 10, value.error);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RedeemMobileAuthorizationCodeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.session_token(ProtoAdapter.STRING.decode(reader)); break;
          // The nested error is decoded by its own adapter, and a second tag 10 replaces the
          // earlier value.
          case 10: builder.error(com.squareup.protos.xp.v1.Error.ADAPTER.decode(reader)); break;
          default: {
            // Reading the unknown field advances past its bytes so that the next nextTag call
            // starts at a tag boundary.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RedeemMobileAuthorizationCodeResponse redact(RedeemMobileAuthorizationCodeResponse value) {
      Builder builder = value.newBuilder();
      // Only the error is passed through its adapter's redaction, and only when present;
      // session_token is copied through unchanged.
      if (builder.error != null) builder.error = com.squareup.protos.xp.v1.Error.ADAPTER.redact(builder.error);
      // Clearing unknown fields ensures the redacted message holds only the recognized fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
