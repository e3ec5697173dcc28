/*
 * Holds one WebAuthn two-factor record as an immutable Wire protobuf message: six byte, number and
 * string fields marked redacted, plus a person_token that is not. Callers set fields on a Builder
 * and call build(), and newBuilder copies an instance back into a Builder. The nested adapter
 * writes fields in tag order 1 to 7 and decodes them through the Builder setters. toString and
 * redact both follow the redacted marking: toString masks those six values, and redact sets them
 * to null while keeping person_token.
 */
package com.squareup.protos.multipass.common;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class WebauthnTwoFactor extends Message<WebauthnTwoFactor, WebauthnTwoFactor.Builder> {
  /**
   * Single shared adapter passed to the superclass by both constructors; size, encode, decode and
   * redact all go through it.
   */
  public static final ProtoAdapter<WebauthnTwoFactor> ADAPTER = new ProtoAdapter_WebauthnTwoFactor();

  private static final long serialVersionUID = 0L;

  /**
   * Declared defaults that neither the constructors nor the Builder substitute, so an unset field
   * stays null; Internal.equals treats null and ByteString.EMPTY as different values.
   */
  public static final ByteString DEFAULT_CREDENTIAL_ID = ByteString.EMPTY;

  public static final Long DEFAULT_SIGNATURE_COUNT = 0L;

  public static final ByteString DEFAULT_SIGNATURE = ByteString.EMPTY;

  public static final ByteString DEFAULT_ENCRYPTED_DATA = ByteString.EMPTY;

  public static final String DEFAULT_PUBLIC_KEY_CREDENTIAL = "";

  public static final ByteString DEFAULT_CHALLENGE = ByteString.EMPTY;

  public static final String DEFAULT_PERSON_TOKEN = "";

  /**
   * The six fields with redacted = true are exactly the ones toString masks and redact sets to
   * null; person_token at tag 7 is the only field left visible.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString credential_id;

  /**
   * Encoded as a protobuf int64 varint, so a negative count takes the full ten bytes on the wire.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64",
      redacted = true
  )
  public final Long signature_count;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString signature;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString encrypted_data;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String public_key_credential;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString challenge;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String person_token;

  public WebauthnTwoFactor(ByteString credential_id, Long signature_count, ByteString signature,
      ByteString encrypted_data, String public_key_credential, ByteString challenge,
      String person_token) {
    // Convenience form for an instance with no unknown fields.
    this(credential_id, signature_count, signature, encrypted_data, public_key_credential, challenge, person_token, ByteString.EMPTY);
  }

  public WebauthnTwoFactor(ByteString credential_id, Long signature_count, ByteString signature,
      ByteString encrypted_data, String public_key_credential, ByteString challenge,
      String person_token, ByteString unknownFields) {
    // No field is checked here: any mix of null and non-null values is accepted.
    super(ADAPTER, unknownFields);
    this.credential_id = credential_id;
    this.signature_count = signature_count;
    this.signature = signature;
    this.encrypted_data = encrypted_data;
    this.public_key_credential = public_key_credential;
    this.challenge = challenge;
    this.person_token = person_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.credential_id = credential_id;
    builder.signature_count = signature_count;
    builder.signature = signature;
    builder.encrypted_data = encrypted_data;
    builder.public_key_credential = public_key_credential;
    builder.challenge = challenge;
    builder.person_token = person_token;
    // Unknown fields are carried over so a rebuilt instance re-encodes them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebauthnTwoFactor)) return false;
    WebauthnTwoFactor o = (WebauthnTwoFactor) other;
    // Unknown fields are compared first; ByteString fields compare by content, so two instances
    // decoded from the same bytes are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(credential_id, o.credential_id)
        && Internal.equals(signature_count, o.signature_count)
        && Internal.equals(signature, o.signature)
        && Internal.equals(encrypted_data, o.encrypted_data)
        && Internal.equals(public_key_credential, o.public_key_credential)
        && Internal.equals(challenge, o.challenge)
        && Internal.equals(person_token, o.person_token);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field with 0 meaning not yet computed; a hash that
    // itself works out to 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (credential_id != null ? credential_id.hashCode() : 0);
      result = result * 37 + (signature_count != null ? signature_count.hashCode() : 0);
      result = result * 37 + (signature != null ? signature.hashCode() : 0);
      result = result * 37 + (encrypted_data != null ? encrypted_data.hashCode() : 0);
      result = result * 37 + (public_key_credential != null ? public_key_credential.hashCode() : 0);
      result = result * 37 + (challenge != null ? challenge.hashCode() : 0);
      result = result * 37 + (person_token != null ? person_token.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A present redacted field prints only its name and a fixed mask, whatever its bytes, while an
    // absent field prints nothing, so null stays distinguishable from set without exposing the
    // value.
    if (credential_id != null) builder.append(", credential_id=").append("██");
    if (signature_count != null) builder.append(", signature_count=").append("██");
    if (signature != null) builder.append(", signature=").append("██");
    if (encrypted_data != null) builder.append(", encrypted_data=").append("██");
    if (public_key_credential != null) builder.append(", public_key_credential=").append("██");
    if (challenge != null) builder.append(", challenge=").append("██");
    // person_token is not redacted, so its value is printed as it is.
    if (person_token != null) builder.append(", person_token=").append(person_token);
    // Swapping the first two characters replaces the leading ", " with the type name; with only
    // person_token "p" set the result is "WebauthnTwoFactor{person_token=p}", and with nothing set
    // it is "WebauthnTwoFactor{}".
    return builder.replace(0, 2, "WebauthnTwoFactor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WebauthnTwoFactor, Builder> {
    public ByteString credential_id;

    public Long signature_count;

    public ByteString signature;

    public ByteString encrypted_data;

    public String public_key_credential;

    public ByteString challenge;

    public String person_token;

    public Builder() {
    }

    /**
     * Each setter only overwrites its own field and returns this for chaining; unlike a one-of
     * group, setting one field clears nothing else.
     */
    public Builder credential_id(ByteString credential_id) {
      this.credential_id = credential_id;
      return this;
    }

    public Builder signature_count(Long signature_count) {
      this.signature_count = signature_count;
      return this;
    }

    public Builder signature(ByteString signature) {
      this.signature = signature;
      return this;
    }

    public Builder encrypted_data(ByteString encrypted_data) {
      this.encrypted_data = encrypted_data;
      return this;
    }

    public Builder public_key_credential(String public_key_credential) {
      this.public_key_credential = public_key_credential;
      return this;
    }

    public Builder challenge(ByteString challenge) {
      this.challenge = challenge;
      return this;
    }

    public Builder person_token(String person_token) {
      this.person_token = person_token;
      return this;
    }

    @Override
    public WebauthnTwoFactor build() {
      // Hands over the Builder's accumulated unknown fields so that bytes collected during decode
      // are kept.
      return new WebauthnTwoFactor(credential_id, signature_count, signature, encrypted_data, public_key_credential, challenge, person_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WebauthnTwoFactor extends ProtoAdapter<WebauthnTwoFactor> {
    public ProtoAdapter_WebauthnTwoFactor() {
      super(FieldEncoding.LENGTH_DELIMITED, WebauthnTwoFactor.class);
    }

    @Override
    public int encodedSize(WebauthnTwoFactor value) {
      // Each term is the tag-and-value size, and Wire counts a null field as 0. Example: a 32-byte
      // credential_id costs 1 key byte (tag 1, length-delimited) + 1 length byte + 32 = 34 bytes;
      // the raw unknown-field bytes are added last.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.credential_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.signature_count)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.signature)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.encrypted_data)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.public_key_credential)
          + ProtoAdapter.BYTES.encodedSizeWithTag(6, value.challenge)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.person_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebauthnTwoFactor value) throws IOException {
      // Fields go out in tag order, and unknown fields are written last, matching the sum in
      // encodedSize.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.credential_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.signature_count);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.signature);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.encrypted_data);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.public_key_credential);
      ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.challenge);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.person_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebauthnTwoFactor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag that appears twice keeps the value
      // read last, because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.credential_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.signature_count(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.signature(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.encrypted_data(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.public_key_credential(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.challenge(ProtoAdapter.BYTES.decode(reader)); break;
          case 7: builder.person_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader keeps unrecognised tags and returns them through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public WebauthnTwoFactor redact(WebauthnTwoFactor value) {
      // Works on a copy, so the input instance keeps its values. The six redacted fields become
      // null, person_token is kept and unknown fields are dropped, so a redacted instance encodes
      // at most tag 7.
      Builder builder = value.newBuilder();
      builder.credential_id = null;
      builder.signature_count = null;
      builder.signature = null;
      builder.encrypted_data = null;
      builder.public_key_credential = null;
      builder.challenge = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
