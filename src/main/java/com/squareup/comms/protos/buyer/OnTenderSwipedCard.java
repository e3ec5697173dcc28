/*
 * Wraps a single required Card as a protobuf message. Card.ADAPTER does the size, encoding,
 * decoding and redaction of the card. This class adds only its tag, the unknown-field bytes kept
 * from decoding and the required-field check in Builder.build(). CREATOR moves instances through
 * Android Parcels with the same ADAPTER.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import com.squareup.comms.protos.common.Card;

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

public final class OnTenderSwipedCard extends AndroidMessage<OnTenderSwipedCard, OnTenderSwipedCard.Builder> {
  public static final ProtoAdapter<OnTenderSwipedCard> ADAPTER = new ProtoAdapter_OnTenderSwipedCard();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<OnTenderSwipedCard> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.Card#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final Card card;

  public OnTenderSwipedCard(Card card) {
    this(card, ByteString.EMPTY);
  }

  public OnTenderSwipedCard(Card card, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.card = card;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.card = card;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnTenderSwipedCard)) return false;
    OnTenderSwipedCard o = (OnTenderSwipedCard) other;
    // card is compared without a null check, which relies on build() and decode never producing an
    // instance with a null card.
    return unknownFields().equals(o.unknownFields())
        && card.equals(o.card);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + card.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The single append's leading ", " is replaced by the prefix, giving
    // "OnTenderSwipedCard{card=...}" with the card rendered by its own toString().
    StringBuilder builder = new StringBuilder();
    builder.append(", card=").append(card);
    return builder.replace(0, 2, "OnTenderSwipedCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnTenderSwipedCard, Builder> {
    public Card card;

    public Builder() {
    }

    public Builder card(Card card) {
      this.card = card;
      return this;
    }

    @Override
    public OnTenderSwipedCard build() {
      // A null card makes build throw with an exception naming "card", and that includes a decode
      // where tag 1 was absent.
      if (card == null) {
        throw Internal.missingRequiredFields(card, "card");
      }
      return new OnTenderSwipedCard(card, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnTenderSwipedCard extends ProtoAdapter<OnTenderSwipedCard> {
    public ProtoAdapter_OnTenderSwipedCard() {
      super(FieldEncoding.LENGTH_DELIMITED, OnTenderSwipedCard.class);
    }

    @Override
    public int encodedSize(OnTenderSwipedCard value) {
      // The size is the tagged, length-prefixed Card plus the unknown-field bytes, matching what
      // encode writes below.
      return Card.ADAPTER.encodedSizeWithTag(1, value.card) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnTenderSwipedCard value) throws IOException {
      Card.ADAPTER.encodeWithTag(writer, 1, value.card);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnTenderSwipedCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last decoded Card replaces the earlier ones
          // rather than merging with them.
          case 1: builder.card(Card.ADAPTER.decode(reader)); break;
          default: {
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
    public OnTenderSwipedCard redact(OnTenderSwipedCard value) {
      Builder builder = value.newBuilder();
      // Redacts the card with no null guard because a built instance always holds one; unknown
      // fields are then dropped.
      builder.card = Card.ADAPTER.redact(builder.card);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
