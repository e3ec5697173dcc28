/*
 * Defines an immutable protobuf message with three optional fields: the string authorization_code
 * at tag 1, the string expires_at at tag 2, and a nested com.squareup.protos.xp.v1.Error message
 * at tag 10. Callers build it through the constructors or Builder, and ADAPTER converts it to and
 * from bytes. decode fills a Builder as tags arrive, in any order. encode writes tags 1, 2 and 10
 * in that order, followed by any preserved unknown-field bytes. The nested error is handled wholly
 * through Error.ADAPTER, for sizing, encoding, decoding and redaction. Unknown fields survive a
 * decode and re-encode, take part in equals and hashCode, and are the only data that redaction
 * removes outright.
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

public final class CreateMobileAuthorizationCodeResponse extends Message<CreateMobileAuthorizationCodeResponse, CreateMobileAuthorizationCodeResponse.Builder> {
  public static final ProtoAdapter<CreateMobileAuthorizationCodeResponse> ADAPTER = new ProtoAdapter_CreateMobileAuthorizationCodeResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default string is applied by the Builder or decode; an absent field stays null.
   */
  public static final String DEFAULT_AUTHORIZATION_CODE = "";

  public static final String DEFAULT_EXPIRES_AT = "";

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String authorization_code;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String expires_at;

  @WireField(
      adapter = "com.squareup.protos.xp.v1.Error#ADAPTER",
      tag = 10
  )
  public final com.squareup.protos.xp.v1.Error error;

  public CreateMobileAuthorizationCodeResponse(String authorization_code, String expires_at, com.squareup.protos.xp.v1.Error error) {
    this(authorization_code, expires_at, error, ByteString.EMPTY);
  }

  /**
   * All construction ends here; the unknownFields bytes are handed to Message and later reach
   * equals, hashCode, newBuilder and encode.
   */
  public CreateMobileAuthorizationCodeResponse(String authorization_code, String expires_at, com.squareup.protos.xp.v1.Error error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.authorization_code = authorization_code;
    this.expires_at = expires_at;
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.authorization_code = authorization_code;
    builder.expires_at = expires_at;
    builder.error = error;
    // The new Builder receives the same field references plus the unknown bytes, so building it
    // unchanged gives a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateMobileAuthorizationCodeResponse)) return false;
    CreateMobileAuthorizationCodeResponse o = (CreateMobileAuthorizationCodeResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(authorization_code, o.authorization_code)
        && Internal.equals(expires_at, o.expires_at)
        && Internal.equals(error, o.error);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash folds fields in declaration order, ((u * 37 + a) * 37 + b) * 37 + e, where a null
      // field adds 0; reordering these lines changes every hash value.
      result = result * 37 + (authorization_code != null ? authorization_code.hashCode() : 0);
      result = result * 37 + (expires_at != null ? expires_at.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (authorization_code != null) builder.append(", authorization_code=").append(authorization_code);
    if (expires_at != null) builder.append(", expires_at=").append(expires_at);
    if (error != null) builder.append(", error=").append(error);
    // Only non-null fields appear, so a response holding just expires_at "T" prints
    // "CreateMobileAuthorizationCodeResponse{expires_at=T}".
    return builder.replace(0, 2, "CreateMobileAuthorizationCodeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreateMobileAuthorizationCodeResponse, Builder> {
    public String authorization_code;

    public String expires_at;

    public com.squareup.protos.xp.v1.Error error;

    public Builder() {
    }

    public Builder authorization_code(String authorization_code) {
      this.authorization_code = authorization_code;
      return this;
    }

    public Builder expires_at(String expires_at) {
      this.expires_at = expires_at;
      return this;
    }

    public Builder error(com.squareup.protos.xp.v1.Error error) {
      this.error = error;
      return this;
    }

    @Override
    public CreateMobileAuthorizationCodeResponse build() {
      return new CreateMobileAuthorizationCodeResponse(authorization_code, expires_at, error, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateMobileAuthorizationCodeResponse extends ProtoAdapter<CreateMobileAuthorizationCodeResponse> {
    public ProtoAdapter_CreateMobileAuthorizationCodeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateMobileAuthorizationCodeResponse.class);
    }

    @Override
    public int encodedSize(CreateMobileAuthorizationCodeResponse value) {
      // Each term must match what encode writes for the same tag; a new field has to be added
      // here, in encode and in decode together, or the size and the bytes disagree.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.authorization_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.expires_at)
          + com.squareup.protos.xp.v1.Error.ADAPTER.encodedSizeWithTag(10, value.error)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateMobileAuthorizationCodeResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.authorization_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.expires_at);
      com.squareup.protos.xp.v1.Error.ADAPTER.encodeWithTag(writer, 10, value.error);
      // Unknown fields are appended after all known tags, whatever their position in the decoded
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateMobileAuthorizationCodeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.authorization_code(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.expires_at(ProtoAdapter.STRING.decode(reader)); break;
          // Tag 10 is decoded as a whole nested message by Error.ADAPTER; a second tag 10 replaces
          // the first rather than merging with it.
          case 10: builder.error(com.squareup.protos.xp.v1.Error.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateMobileAuthorizationCodeResponse redact(CreateMobileAuthorizationCodeResponse value) {
      Builder builder = value.newBuilder();
      // The nested error is replaced by its own redacted copy, while both strings pass through
      // unchanged.
      if (builder.error != null) builder.error = com.squareup.protos.xp.v1.Error.ADAPTER.redact(builder.error);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
