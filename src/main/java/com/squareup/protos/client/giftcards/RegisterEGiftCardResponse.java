/*
 * Pairs a Status with a GiftCard as an immutable protocol buffer response message and converts it
 * to and from the wire format. Builder gathers the two fields and build() hands them, plus any
 * unknown-field bytes, to the full constructor; newBuilder() reverses this so a message can be
 * copied with changes. The nested adapter writes tag 1, tag 2 and then unknown bytes, and decode
 * reads tags in whatever order they arrive through a Builder. Either field may be absent and is
 * then null, which equals, hashCode, toString and redact all allow for.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.client.Status;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class RegisterEGiftCardResponse extends Message<RegisterEGiftCardResponse, RegisterEGiftCardResponse.Builder> {
  /**
   * Created when the class is initialized so every constructor call can pass it to the superclass;
   * encode, decode and redact are reached through it.
   */
  public static final ProtoAdapter<RegisterEGiftCardResponse> ADAPTER = new ProtoAdapter_RegisterEGiftCardResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.Status#ADAPTER"
  )
  public final Status status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.giftcards.GiftCard#ADAPTER"
  )
  public final GiftCard gift_card;

  public RegisterEGiftCardResponse(Status status, GiftCard gift_card) {
    this(status, gift_card, ByteString.EMPTY);
  }

  /**
   * All construction ends here, including Builder.build() and decode; unknownFields holds bytes
   * for unrecognized tags so they can be written back unchanged.
   */
  public RegisterEGiftCardResponse(Status status, GiftCard gift_card, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.gift_card = gift_card;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.gift_card = gift_card;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterEGiftCardResponse)) return false;
    RegisterEGiftCardResponse o = (RegisterEGiftCardResponse) other;
    // Unknown-field bytes count toward equality, so otherwise matching responses with different
    // unrecognized data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(gift_card, o.gift_card);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not computed; the value is (u * 37 +
    // status hash) * 37 + gift_card hash, where u is the unknown-field hash and a null field
    // contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (gift_card != null ? gift_card.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (gift_card != null) builder.append(", gift_card=").append(gift_card);
    // The first ", " is swapped for the class prefix, so with only status set the text reads
    // RegisterEGiftCardResponse{status=...}, and with neither set it is
    // RegisterEGiftCardResponse{}.
    return builder.replace(0, 2, "RegisterEGiftCardResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RegisterEGiftCardResponse, Builder> {
    public Status status;

    public GiftCard gift_card;

    public Builder() {
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder gift_card(GiftCard gift_card) {
      this.gift_card = gift_card;
      return this;
    }

    @Override
    public RegisterEGiftCardResponse build() {
      return new RegisterEGiftCardResponse(status, gift_card, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RegisterEGiftCardResponse extends ProtoAdapter<RegisterEGiftCardResponse> {
    public ProtoAdapter_RegisterEGiftCardResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RegisterEGiftCardResponse.class);
    }

    @Override
    public int encodedSize(RegisterEGiftCardResponse value) {
      // Has to match encode part for part, since this size is the length prefix when the response
      // is embedded as a length-delimited field.
      return Status.ADAPTER.encodedSizeWithTag(1, value.status)
          + GiftCard.ADAPTER.encodedSizeWithTag(2, value.gift_card)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RegisterEGiftCardResponse value) throws IOException {
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
      GiftCard.ADAPTER.encodeWithTag(writer, 2, value.gift_card);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RegisterEGiftCardResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags 1 and 2 go through the setters, so a repeated tag keeps the last value read; any
      // other tag is buffered and returned by endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(Status.ADAPTER.decode(reader)); break;
          case 2: builder.gift_card(GiftCard.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RegisterEGiftCardResponse redact(RegisterEGiftCardResponse value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so both are kept and passed to their own adapters'
      // redact, with null checks skipping absent ones; unknown fields are then cleared.
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      if (builder.gift_card != null) builder.gift_card = GiftCard.ADAPTER.redact(builder.gift_card);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
