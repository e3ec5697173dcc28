/*
 * Wraps one CustomerInformation value as an immutable protocol-buffer message that Wire can
 * encode, decode and pass through an Android Parcel. Builder enforces that the value is present;
 * the public constructors do not. The nested adapter hands tag 1 to CustomerInformation's own
 * adapter for sizing, writing, reading and redaction, and it carries unknown tags through
 * unchanged.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import com.squareup.comms.protos.common.CustomerInformation;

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

public final class OnBuyerInformationEntered extends AndroidMessage<OnBuyerInformationEntered, OnBuyerInformationEntered.Builder> {

  private static final long serialVersionUID = 0L;

  /**
   * This adapter is shared by the superclass constructor, by encoding and decoding, and by
   * CREATOR, which is initialised from it and so is declared after it.
   */
  public static final ProtoAdapter<OnBuyerInformationEntered> ADAPTER = new ProtoAdapter_OnBuyerInformationEntered();

  public static final Parcelable.Creator<OnBuyerInformationEntered> CREATOR =
      AndroidMessage.newCreator(OnBuyerInformationEntered.ADAPTER);

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.CustomerInformation#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final CustomerInformation customer_info;

  public OnBuyerInformationEntered(CustomerInformation customer_info) {
    this(customer_info, ByteString.EMPTY);
  }

  /**
   * The reference is stored unchecked; equals and hashCode call methods on it, so a direct caller
   * must not pass null.
   */
  public OnBuyerInformationEntered(CustomerInformation customer_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.customer_info = customer_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The nested message is shared by reference rather than copied; the new builder gets its own
    // copy of the unknown-field bytes.
    builder.customer_info = customer_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnBuyerInformationEntered)) return false;
    OnBuyerInformationEntered o = (OnBuyerInformationEntered) other;
    // Equality is delegated to CustomerInformation.equals, after the unknown-field bytes are
    // compared.
    return unknownFields().equals(o.unknownFields())
        && customer_info.equals(o.customer_info);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field; 0 marks it as not computed, so a
    // real hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + customer_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", customer_info=").append(customer_info);
    return builder.replace(0, 2, "OnBuyerInformationEntered{").append('}').toString();
  }

  private static final class ProtoAdapter_OnBuyerInformationEntered extends ProtoAdapter<OnBuyerInformationEntered> {
    public ProtoAdapter_OnBuyerInformationEntered() {
      super(FieldEncoding.LENGTH_DELIMITED, OnBuyerInformationEntered.class);
    }

    @Override
    public int encodedSize(OnBuyerInformationEntered value) {
      // The nested adapter's size includes the tag-1 key and the length prefix in front of the
      // nested message's own encoded bytes; unknown-field bytes are added to that.
      return CustomerInformation.ADAPTER.encodedSizeWithTag(1, value.customer_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnBuyerInformationEntered value) throws IOException {
      CustomerInformation.ADAPTER.encodeWithTag(writer, 1, value.customer_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnBuyerInformationEntered decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of this message; if tag 1 repeats, the later nested message
      // replaces the earlier one rather than being merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.customer_info(CustomerInformation.ADAPTER.decode(reader)); break;
          // Unrecognised tags are decoded by wire type and kept, so encode writes them back
          // afterwards.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A message with no tag 1 fails here, because build throws when customer_info is null.
      return builder.build();
    }

    @Override
    public OnBuyerInformationEntered redact(OnBuyerInformationEntered value) {
      Builder builder = value.newBuilder();
      // Redaction is applied to the nested message through its own adapter, and the unknown fields
      // of this wrapper are then cleared.
      builder.customer_info = CustomerInformation.ADAPTER.redact(builder.customer_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OnBuyerInformationEntered, Builder> {
    public CustomerInformation customer_info;

    public Builder() {
    }

    public Builder customer_info(CustomerInformation customer_info) {
      this.customer_info = customer_info;
      return this;
    }

    @Override
    public OnBuyerInformationEntered build() {
      // The library helper builds an exception naming the missing field, and it is thrown before
      // construction.
      if (customer_info == null) {
        throw Internal.missingRequiredFields(customer_info, "customer_info");
      }
      return new OnBuyerInformationEntered(customer_info, super.buildUnknownFields());
    }
  }
}
