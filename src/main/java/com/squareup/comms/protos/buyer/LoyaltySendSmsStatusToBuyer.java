/*
 * Defines an immutable protocol-buffer message holding one required string, phone_token, sent as
 * tag 1. A Builder collects the value and build() refuses to finish without it, while newBuilder()
 * copies a message back for editing. The binary adapter writes the string followed by any
 * preserved unrecognized bytes. Decoding fills a builder, keeps unknown tags and ends with
 * build(), and the Android Parcelable creator reuses that adapter.
 */
package com.squareup.comms.protos.buyer;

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

public final class LoyaltySendSmsStatusToBuyer extends AndroidMessage<LoyaltySendSmsStatusToBuyer, LoyaltySendSmsStatusToBuyer.Builder> {
  /**
   * CREATOR reads ADAPTER during static initialization, so ADAPTER has to be declared first.
   */
  public static final ProtoAdapter<LoyaltySendSmsStatusToBuyer> ADAPTER = new ProtoAdapter_LoyaltySendSmsStatusToBuyer();

  public static final Parcelable.Creator<LoyaltySendSmsStatusToBuyer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The builder never applies this default; an unset phone_token makes build() throw.
   */
  public static final String DEFAULT_PHONE_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String phone_token;

  public LoyaltySendSmsStatusToBuyer(String phone_token) {
    this(phone_token, ByteString.EMPTY);
  }

  /**
   * No null check happens here, only in Builder.build(); equals and hashCode dereference
   * phone_token, so a null passed directly makes them throw.
   */
  public LoyaltySendSmsStatusToBuyer(String phone_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.phone_token = phone_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.phone_token = phone_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoyaltySendSmsStatusToBuyer)) return false;
    LoyaltySendSmsStatusToBuyer o = (LoyaltySendSmsStatusToBuyer) other;
    // Unknown bytes count toward equality as well as the token.
    return unknownFields().equals(o.unknownFields())
        && phone_token.equals(o.phone_token);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 marks "not yet computed".
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + phone_token.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", phone_token=").append(phone_token);
    // The leading ", " is replaced by the type name, so ", phone_token=t" becomes
    // "LoyaltySendSmsStatusToBuyer{phone_token=t}".
    return builder.replace(0, 2, "LoyaltySendSmsStatusToBuyer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LoyaltySendSmsStatusToBuyer, Builder> {
    public String phone_token;

    public Builder() {
    }

    public Builder phone_token(String phone_token) {
      this.phone_token = phone_token;
      return this;
    }

    @Override
    public LoyaltySendSmsStatusToBuyer build() {
      // An empty string passes this check; only an absent value fails.
      if (phone_token == null) {
        throw Internal.missingRequiredFields(phone_token, "phone_token");
      }
      return new LoyaltySendSmsStatusToBuyer(phone_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LoyaltySendSmsStatusToBuyer extends ProtoAdapter<LoyaltySendSmsStatusToBuyer> {
    public ProtoAdapter_LoyaltySendSmsStatusToBuyer() {
      super(FieldEncoding.LENGTH_DELIMITED, LoyaltySendSmsStatusToBuyer.class);
    }

    @Override
    public int encodedSize(LoyaltySendSmsStatusToBuyer value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.phone_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoyaltySendSmsStatusToBuyer value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone_token);
      // Unrecognized bytes are written back after tag 1 so that a decode and re-encode round trip
      // keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoyaltySendSmsStatusToBuyer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() reports -1; a repeated tag 1 overwrites the earlier value, so the
      // last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.phone_token(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unknown tags are decoded raw by their wire encoding and kept on the builder.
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
    public LoyaltySendSmsStatusToBuyer redact(LoyaltySendSmsStatusToBuyer value) {
      // Only the unknown fields are cleared; phone_token passes through redaction unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
