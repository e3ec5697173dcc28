/*
 * Carries a signature as a JSON string in a Wire protocol buffer message with one required string
 * field at tag 1, which is marked redacted. Its Builder rejects a missing value, and the nested
 * adapter sizes, encodes and decodes that field plus any unknown fields. The redacted marking has
 * two effects: toString masks the value, and the adapter's redact refuses to run because it cannot
 * clear a required field.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import com.google.protobuf.FieldOptions;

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

public final class SignatureProvided extends AndroidMessage<SignatureProvided, SignatureProvided.Builder> {
  public static final ProtoAdapter<SignatureProvided> ADAPTER = new ProtoAdapter_SignatureProvided();
  public static final Parcelable.Creator<SignatureProvided> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto default. build() does not substitute it, so an unset value makes build() fail instead of
   * taking this default.
   */
  public static final String DEFAULT_SIGNATURE_JSON = "";

  /**
   * Records the redacted option for signature_json as protobuf field options, matching redacted =
   * true in the annotation below.
   */
  public static final FieldOptions FIELD_OPTIONS_SIGNATURE_JSON = new FieldOptions.Builder()
      .redacted(true)
      .build();

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      redacted = true
  )
  public final String signature_json;

  public SignatureProvided(String signature_json) {
    this(signature_json, ByteString.EMPTY);
  }

  public SignatureProvided(String signature_json, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.signature_json = signature_json;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.signature_json = signature_json;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignatureProvided)) return false;
    SignatureProvided o = (SignatureProvided) other;
    // signature_json is dereferenced without a null check; build() guarantees it is non-null.
    return unknownFields().equals(o.unknownFields())
        && signature_json.equals(o.signature_json);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A field hash is mixed with multiplier 37 onto the unknown-field hash. The result is cached
      // in the inherited field, where 0 means not yet computed.
      result = result * 37 + signature_json.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The value itself is never appended. Whatever the content, the output is
    // "SignatureProvided{signature_json=██}".
    builder.append(", signature_json=\u2588\u2588");
    return builder.replace(0, 2, "SignatureProvided{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SignatureProvided, Builder> {
    public String signature_json;

    public Builder signature_json(String signature_json) {
      this.signature_json = signature_json;
      return this;
    }

    @Override
    public SignatureProvided build() {
      // This check also runs after decode, so input without tag 1 fails with the exception
      // returned by Internal.missingRequiredFields.
      if (signature_json == null) {
        throw Internal.missingRequiredFields(signature_json, "signature_json");
      }
      return new SignatureProvided(signature_json, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SignatureProvided extends ProtoAdapter<SignatureProvided> {
    public ProtoAdapter_SignatureProvided() {
      super(FieldEncoding.LENGTH_DELIMITED, SignatureProvided.class);
    }

    @Override
    public int encodedSize(SignatureProvided value) {
      int size = 0;
      // STRING size counts UTF-8 bytes, not chars: a one-char value "é" takes key 1 + length 1 + 2
      // bytes = 4.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.signature_json);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SignatureProvided value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.signature_json);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignatureProvided decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1. A repeated tag 1 overwrites the earlier value, and
      // other tags are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.signature_json(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage before build() checks that the required field was
      // seen.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SignatureProvided redact(SignatureProvided value) {
      // Redacting would mean clearing the only field, and build() forbids a null value. Any call
      // therefore throws, so code that redacts messages generically must not reach this type.
      throw new UnsupportedOperationException("Field 'signature_json' is required and cannot be redacted.");
    }
  }
}
