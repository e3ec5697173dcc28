/*
 * Holds the reply to a gift-card lookup: an optional Status and an optional GiftCard, each a
 * nested message, plus any wire fields this class does not recognize. The Builder gathers fields
 * and build() makes the immutable message, while newBuilder() goes the other way and carries the
 * unknown fields along. The nested adapter encodes tags 1 and 2 followed by the raw unknown bytes.
 * It decodes by filling a Builder tag by tag, and it redacts by delegating to the Status and
 * GiftCard adapters and dropping unknown fields.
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

public final class GetGiftCardByServerTokenResponse extends Message<GetGiftCardByServerTokenResponse, GetGiftCardByServerTokenResponse.Builder> {
  /**
   * One shared codec for every instance; it is also handed to the superclass constructor so each
   * message can encode itself.
   */
  public static final ProtoAdapter<GetGiftCardByServerTokenResponse> ADAPTER = new ProtoAdapter_GetGiftCardByServerTokenResponse();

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

  public GetGiftCardByServerTokenResponse(Status status, GiftCard gift_card) {
    this(status, gift_card, ByteString.EMPTY);
  }

  public GetGiftCardByServerTokenResponse(Status status, GiftCard gift_card, ByteString unknownFields) {
    // Keeping unknownFields lets tags this class does not know survive a decode and re-encode
    // round trip.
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
    if (!(other instanceof GetGiftCardByServerTokenResponse)) return false;
    GetGiftCardByServerTokenResponse o = (GetGiftCardByServerTokenResponse) other;
    // Unknown fields count toward equality, so two messages with equal status and gift_card still
    // differ if only one carried extra wire data.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(gift_card, o.gift_card);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed, so a hash
    // that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field contributes 0; with both fields null the result is unknownFields().hashCode()
      // * 37 * 37.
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
    // Each present field is appended with a leading ", " and replace swaps the first two
    // characters for the class prefix. With no fields set the buffer is empty, replace clamps its
    // end to the length, and the result is GetGiftCardByServerTokenResponse{}.
    return builder.replace(0, 2, "GetGiftCardByServerTokenResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGiftCardByServerTokenResponse, Builder> {
    public Status status;

    public GiftCard gift_card;

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder gift_card(GiftCard gift_card) {
      this.gift_card = gift_card;
      return this;
    }

    @Override
    public GetGiftCardByServerTokenResponse build() {
      return new GetGiftCardByServerTokenResponse(status, gift_card, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGiftCardByServerTokenResponse extends ProtoAdapter<GetGiftCardByServerTokenResponse> {
    public ProtoAdapter_GetGiftCardByServerTokenResponse() {
      // LENGTH_DELIMITED means that, when nested inside another message, this one is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GetGiftCardByServerTokenResponse.class);
    }

    @Override
    public int encodedSize(GetGiftCardByServerTokenResponse value) {
      // Must agree byte for byte with encode: a null field adds 0, and unknown fields count at
      // their raw size because encode writes them verbatim.
      return Status.ADAPTER.encodedSizeWithTag(1, value.status)
          + GiftCard.ADAPTER.encodedSizeWithTag(2, value.gift_card)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGiftCardByServerTokenResponse value) throws IOException {
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
      GiftCard.ADAPTER.encodeWithTag(writer, 2, value.gift_card);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGiftCardByServerTokenResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessageAndGetUnknownFields, and nextTag returns -1 at
      // the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Calling the setter again on a repeated tag overwrites the earlier value, so the last
          // occurrence wins.
          case 1: builder.status(Status.ADAPTER.decode(reader)); break;
          case 2: builder.gift_card(GiftCard.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here and kept by the reader, then attached to the
            // builder once the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGiftCardByServerTokenResponse redact(GetGiftCardByServerTokenResponse value) {
      // Works on a fresh builder, so the input message is left unchanged; nested messages are
      // redacted by their own adapters, and unknown fields are cleared because their contents are
      // not understood here.
      Builder builder = value.newBuilder();
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      if (builder.gift_card != null) builder.gift_card = GiftCard.ADAPTER.redact(builder.gift_card);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
