/*
 * Wire message with one optional nested ReceiptOptions at tag 1, Parcelable through CREATOR. The
 * field may be null throughout, and equals, hashCode and toString each handle that absent case.
 * Builder.build() has no required check, so an empty builder still yields a message. Encoding
 * hands the nested field to ReceiptOptions.ADAPTER and appends the retained unknown fields.
 * Decoding collects unrecognized tags into the builder, and redaction recurses into the nested
 * message.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import androidx.annotation.Nullable;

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

public final class CashPaymentApproved extends AndroidMessage<CashPaymentApproved, CashPaymentApproved.Builder> {
  public static final ProtoAdapter<CashPaymentApproved> ADAPTER = new ProtoAdapter_CashPaymentApproved();

  public static final Parcelable.Creator<CashPaymentApproved> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.seller.ReceiptOptions#ADAPTER"
  )
  @Nullable
  public final ReceiptOptions receipt_options;

  public CashPaymentApproved(@Nullable ReceiptOptions receipt_options) {
    this(receipt_options, ByteString.EMPTY);
  }

  public CashPaymentApproved(@Nullable ReceiptOptions receipt_options, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.receipt_options = receipt_options;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.receipt_options = receipt_options;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CashPaymentApproved)) return false;
    CashPaymentApproved o = (CashPaymentApproved) other;
    // Internal.equals compares the possibly-null receipt_options, and unknown fields also take
    // part in equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(receipt_options, o.receipt_options);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // An absent receipt_options contributes 0, so the result is then the unknown-field hash
      // times 37, cached in hashCode unless it comes out as 0.
      result = result * 37 + (receipt_options != null ? receipt_options.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // When receipt_options is null nothing is appended, and replace on the empty builder just
    // inserts the prefix, giving "CashPaymentApproved{}".
    if (receipt_options != null) builder.append(", receipt_options=").append(receipt_options);
    return builder.replace(0, 2, "CashPaymentApproved{").append('}').toString();
  }

  private static final class ProtoAdapter_CashPaymentApproved extends ProtoAdapter<CashPaymentApproved> {
    public ProtoAdapter_CashPaymentApproved() {
      super(FieldEncoding.LENGTH_DELIMITED, CashPaymentApproved.class);
    }

    @Override
    public int encodedSize(CashPaymentApproved value) {
      // The size is the nested message with its tag and length prefix plus the unknown-field
      // bytes, and it has to agree with what encode writes.
      return ReceiptOptions.ADAPTER.encodedSizeWithTag(1, value.receipt_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CashPaymentApproved value) throws IOException {
      ReceiptOptions.ADAPTER.encodeWithTag(writer, 1, value.receipt_options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CashPaymentApproved decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested message is decoded by its own adapter from the bytes of tag 1. A repeated
          // tag 1 replaces the earlier value, so the last one read wins.
          case 1: builder.receipt_options(ReceiptOptions.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // No field is required, so this cannot fail for a missing tag 1, and receipt_options simply
      // stays null.
      return builder.build();
    }

    @Override
    public CashPaymentApproved redact(CashPaymentApproved value) {
      Builder builder = value.newBuilder();
      // Redaction recurses so the nested message's own redaction rules apply too, and the null
      // check skips absent options.
      if (builder.receipt_options != null) builder.receipt_options = ReceiptOptions.ADAPTER.redact(builder.receipt_options);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CashPaymentApproved, Builder> {
    /**
     * Public and mutable so that newBuilder and redact can assign it directly. The fluent setter
     * below does the same.
     */
    public ReceiptOptions receipt_options;

    public Builder() {
    }

    public Builder receipt_options(ReceiptOptions receipt_options) {
      this.receipt_options = receipt_options;
      return this;
    }

    @Override
    public CashPaymentApproved build() {
      return new CashPaymentApproved(receipt_options, super.buildUnknownFields());
    }
  }
}
