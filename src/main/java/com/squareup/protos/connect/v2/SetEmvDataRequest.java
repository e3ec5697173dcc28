/*
 * Carries a payment identifier together with an encrypted EMV data string as an immutable Wire
 * protobuf message. The EMV field is marked redacted, and the class treats it that way in every
 * path that could expose it: toString prints a fixed placeholder instead of the value, and the
 * adapter's redact nulls it. Builder collects the two values, and decoding feeds a fresh Builder
 * tag by tag before building. Unknown tags survive a decode and re-encode round trip.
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

public final class SetEmvDataRequest extends Message<SetEmvDataRequest, SetEmvDataRequest.Builder> {
  /**
   * Adapter passed to the superclass by every constructor; all encoding, decoding and redaction go
   * through it.
   */
  public static final ProtoAdapter<SetEmvDataRequest> ADAPTER = new ProtoAdapter_SetEmvDataRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PAYMENT_ID = "";

  public static final String DEFAULT_ENCRYPTED_EMV_DATA = "";

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String payment_id;

  /**
   * redacted = true ties this field to the special handling in toString and in redact below.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2,
      redacted = true
  )
  public final String encrypted_emv_data;

  public SetEmvDataRequest(String payment_id, String encrypted_emv_data) {
    this(payment_id, encrypted_emv_data, ByteString.EMPTY);
  }

  public SetEmvDataRequest(String payment_id, String encrypted_emv_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.payment_id = payment_id;
    this.encrypted_emv_data = encrypted_emv_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.payment_id = payment_id;
    builder.encrypted_emv_data = encrypted_emv_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetEmvDataRequest)) return false;
    SetEmvDataRequest o = (SetEmvDataRequest) other;
    // Equality compares the raw EMV string and the unknown fields, not only the payment id.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(payment_id, o.payment_id)
        && Internal.equals(encrypted_emv_data, o.encrypted_emv_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is computed once and cached in the inherited field; 0 means not yet computed.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (payment_id != null ? payment_id.hashCode() : 0);
      result = result * 37 + (encrypted_emv_data != null ? encrypted_emv_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (payment_id != null) builder.append(", payment_id=").append(payment_id);
    // Only the presence of the value is shown, never its content, so logs built from toString
    // cannot reveal it.
    if (encrypted_emv_data != null) builder.append(", encrypted_emv_data=██");
    // The leading ", " of the first part is replaced by the class prefix; with neither field set
    // the result is "SetEmvDataRequest{}".
    return builder.replace(0, 2, "SetEmvDataRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetEmvDataRequest, Builder> {
    public String payment_id;

    public String encrypted_emv_data;

    public Builder() {
    }

    public Builder payment_id(String payment_id) {
      this.payment_id = payment_id;
      return this;
    }

    public Builder encrypted_emv_data(String encrypted_emv_data) {
      this.encrypted_emv_data = encrypted_emv_data;
      return this;
    }

    @Override
    public SetEmvDataRequest build() {
      return new SetEmvDataRequest(payment_id, encrypted_emv_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetEmvDataRequest extends ProtoAdapter<SetEmvDataRequest> {
    public ProtoAdapter_SetEmvDataRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SetEmvDataRequest.class);
    }

    @Override
    public int encodedSize(SetEmvDataRequest value) {
      // Must stay in step with encode, field by field, since the length prefix of an enclosing
      // message is taken from it.
      int size = 0;
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_id);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.encrypted_emv_data);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SetEmvDataRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id);
      // Encoding writes the real EMV value; only toString and redact hide it.
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encrypted_emv_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetEmvDataRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag signals the end of this message with -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.payment_id(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 2 overwrites the earlier value.
          case 2: builder.encrypted_emv_data(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The unrecognised field is kept and attached to the builder once the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetEmvDataRequest redact(SetEmvDataRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the field on a copy leaves the original message unchanged and yields a message
      // with tag 2 absent.
      builder.encrypted_emv_data = null;
      // Unknown fields are dropped too, since their contents cannot be checked for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
