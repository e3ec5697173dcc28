/*
 * Pairs a required Card message with a required gift-card flag as an immutable Wire protobuf
 * message under tags 1 and 2. The Builder gathers both values, and build() throws unless each is
 * set. The private adapter encodes the fields in tag order followed by retained unknown fields. It
 * decodes by filling that same Builder, so input lacking either tag fails. Redaction delegates to
 * Card's adapter, and CREATOR sends parcels through the same encoding.
 */
package com.squareup.comms.protos.seller;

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

public final class TenderSwipedCard extends AndroidMessage<TenderSwipedCard, TenderSwipedCard.Builder> {

  public static final ProtoAdapter<TenderSwipedCard> ADAPTER = new ProtoAdapter_TenderSwipedCard();

  public static final Parcelable.Creator<TenderSwipedCard> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Declared default only. The Builder does not apply it, so an absent isGiftCard makes build()
   * throw rather than become false.
   */
  public static final Boolean DEFAULT_ISGIFTCARD = false;

  /**
   * equals, hashCode, toString and redact dereference card directly, relying on build() having
   * rejected null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.Card#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final Card card;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isGiftCard;

  public TenderSwipedCard(Card card, Boolean isGiftCard) {
    this(card, isGiftCard, ByteString.EMPTY);
  }

  public TenderSwipedCard(Card card, Boolean isGiftCard, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.card = card;
    this.isGiftCard = isGiftCard;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.card = card;
    builder.isGiftCard = isGiftCard;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TenderSwipedCard)) return false;
    TenderSwipedCard o = (TenderSwipedCard) other;
    // Unknown fields, the card and the flag must all match; Card's own equals decides the card
    // comparison.
    return unknownFields().equals(o.unknownFields())
        && card.equals(o.card)
        && isGiftCard.equals(o.isGiftCard);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed; unknown fields, card and
    // flag are mixed with factor 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + card.hashCode();
      result = result * 37 + isGiftCard.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The card is printed with its own toString, which decides how much of the card appears in the
    // output.
    builder.append(", card=").append(card);
    builder.append(", isGiftCard=").append(isGiftCard);
    return builder.replace(0, 2, "TenderSwipedCard{").append('}').toString();
  }

  private static final class ProtoAdapter_TenderSwipedCard extends ProtoAdapter<TenderSwipedCard> {
    public ProtoAdapter_TenderSwipedCard() {
      super(FieldEncoding.LENGTH_DELIMITED, TenderSwipedCard.class);
    }

    @Override
    public int encodedSize(TenderSwipedCard value) {
      // The flag costs two bytes, one for the tag 2 key and one for the value. The card's size
      // comes from Card's adapter and includes its key and length prefix.
      return Card.ADAPTER.encodedSizeWithTag(1, value.card)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isGiftCard)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TenderSwipedCard value) throws IOException {
      Card.ADAPTER.encodeWithTag(writer, 1, value.card);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isGiftCard);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TenderSwipedCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order or repeat, and a later value replaces an earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.card(Card.ADAPTER.decode(reader)); break;
          case 2: builder.isGiftCard(ProtoAdapter.BOOL.decode(reader)); break;
          // Unknown tags are preserved as raw values for re-encoding.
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
    public TenderSwipedCard redact(TenderSwipedCard value) {
      Builder builder = value.newBuilder();
      // The card is replaced by Card's redacted form, the flag stays as it is, and unknown fields
      // are cleared.
      builder.card = Card.ADAPTER.redact(builder.card);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TenderSwipedCard, Builder> {
    public Card card;

    public Boolean isGiftCard;

    public Builder() {
    }

    public Builder card(Card card) {
      this.card = card;
      return this;
    }

    public Builder isGiftCard(Boolean isGiftCard) {
      this.isGiftCard = isGiftCard;
      return this;
    }

    @Override
    public TenderSwipedCard build() {
      // Checks both required fields together so the exception reports each one that is null. For
      // example, a builder with only card set reports isGiftCard.
      if (card == null || isGiftCard == null) {
        throw Internal.missingRequiredFields(card, "card",
            isGiftCard, "isGiftCard");
      }
      return new TenderSwipedCard(card, isGiftCard, super.buildUnknownFields());
    }
  }
}
