/*
 * Holds a gift card registration request with a merchant token, an itemization id pair, card data
 * and an entry method, and converts it to and from protobuf wire bytes. Messages are immutable.
 * The nested Builder collects values and build() makes a new message, while newBuilder() copies a
 * message back into a Builder for edits. The private adapter sizes, writes, reads and redacts
 * messages by tags 1 to 4. Bytes of unrecognised fields are kept on decode so that re-encoding
 * passes them through.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class RegisterGiftCardRequest extends Message<RegisterGiftCardRequest, RegisterGiftCardRequest.Builder> {
  /**
   * Single adapter handed to the superclass by every constructor call and used for encoding,
   * decoding and redaction.
   */
  public static final ProtoAdapter<RegisterGiftCardRequest> ADAPTER = new ProtoAdapter_RegisterGiftCardRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor build() apply these defaults; an unset field stays null on the
   * message.
   */
  public static final String DEFAULT_MERCHANT_TOKEN = "";

  public static final CardTender.Card.EntryMethod DEFAULT_ENTRY_METHOD = CardTender.Card.EntryMethod.UNKNOWN_ENTRY_METHOD;

  /**
   * Token identifying the merchant.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  /**
   * Nested message at tag 2; redact() swaps it for that type's own redacted copy.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.IdPair#ADAPTER"
  )
  public final IdPair itemization_id_pair;

  /**
   * Nested message at tag 3, also replaced by its redacted copy in redact().
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.bills.CardData#ADAPTER"
  )
  public final CardData gift_card_data;

  /**
   * The method by which the gift card data was entered.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.client.bills.CardTender$Card$EntryMethod#ADAPTER"
  )
  public final CardTender.Card.EntryMethod entry_method;

  public RegisterGiftCardRequest(String merchant_token, IdPair itemization_id_pair,
      CardData gift_card_data, CardTender.Card.EntryMethod entry_method) {
    // Delegates with no unknown fields.
    this(merchant_token, itemization_id_pair, gift_card_data, entry_method, ByteString.EMPTY);
  }

  public RegisterGiftCardRequest(String merchant_token, IdPair itemization_id_pair,
      CardData gift_card_data, CardTender.Card.EntryMethod entry_method, ByteString unknownFields) {
    // No field is checked here, so any of the four may be null.
    super(ADAPTER, unknownFields);
    this.merchant_token = merchant_token;
    this.itemization_id_pair = itemization_id_pair;
    this.gift_card_data = gift_card_data;
    this.entry_method = entry_method;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.merchant_token = merchant_token;
    builder.itemization_id_pair = itemization_id_pair;
    builder.gift_card_data = gift_card_data;
    builder.entry_method = entry_method;
    // Carrying the unknown bytes over means build() on an untouched builder yields a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterGiftCardRequest)) return false;
    RegisterGiftCardRequest o = (RegisterGiftCardRequest) other;
    // Unknown bytes are compared first, then each field null-tolerantly, so messages that differ
    // only in unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(itemization_id_pair, o.itemization_id_pair)
        && Internal.equals(gift_card_data, o.gift_card_data)
        && Internal.equals(entry_method, o.entry_method);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed"; fields are final, so caching holds. Each field
    // folds in as result*37 + hash, with null counting 0: unknown hash 1 and only merchant_token
    // hash 5 gives (1*37+5)*37*37*37 = 2127426.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      result = result * 37 + (itemization_id_pair != null ? itemization_id_pair.hashCode() : 0);
      result = result * 37 + (gift_card_data != null ? gift_card_data.hashCode() : 0);
      result = result * 37 + (entry_method != null ? entry_method.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is prefixed with ", ", and replace(0, 2, ...) turns the first prefix
    // into the class name; with no fields set the builder is empty and the result is
    // "RegisterGiftCardRequest{}".
    if (merchant_token != null) builder.append(", merchant_token=").append(merchant_token);
    if (itemization_id_pair != null) builder.append(", itemization_id_pair=").append(itemization_id_pair);
    if (gift_card_data != null) builder.append(", gift_card_data=").append(gift_card_data);
    if (entry_method != null) builder.append(", entry_method=").append(entry_method);
    return builder.replace(0, 2, "RegisterGiftCardRequest{").append('}').toString();
  }

  /**
   * Fields are public and mutable, setters return this for chaining, and nothing is validated
   * before build().
   */
  public static final class Builder extends Message.Builder<RegisterGiftCardRequest, Builder> {
    public String merchant_token;

    public IdPair itemization_id_pair;

    public CardData gift_card_data;

    public CardTender.Card.EntryMethod entry_method;

    public Builder() {
    }

    /**
     * Token identifying the merchant.
     */
    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    public Builder itemization_id_pair(IdPair itemization_id_pair) {
      this.itemization_id_pair = itemization_id_pair;
      return this;
    }

    public Builder gift_card_data(CardData gift_card_data) {
      this.gift_card_data = gift_card_data;
      return this;
    }

    /**
     * The method by which the gift card data was entered.
     */
    public Builder entry_method(CardTender.Card.EntryMethod entry_method) {
      this.entry_method = entry_method;
      return this;
    }

    @Override
    public RegisterGiftCardRequest build() {
      // Unknown fields added through addUnknownField(s) are gathered into the new message here.
      return new RegisterGiftCardRequest(merchant_token, itemization_id_pair, gift_card_data, entry_method, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RegisterGiftCardRequest extends ProtoAdapter<RegisterGiftCardRequest> {
    public ProtoAdapter_RegisterGiftCardRequest() {
      // LENGTH_DELIMITED because the message is written as a length-prefixed byte run when nested
      // in another.
      super(FieldEncoding.LENGTH_DELIMITED, RegisterGiftCardRequest.class);
    }

    @Override
    public int encodedSize(RegisterGiftCardRequest value) {
      // Must match encode() byte for byte; Wire's *WithTag methods return 0 for a null field, so
      // absent fields cost nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_token)
          + IdPair.ADAPTER.encodedSizeWithTag(2, value.itemization_id_pair)
          + CardData.ADAPTER.encodedSizeWithTag(3, value.gift_card_data)
          + CardTender.Card.EntryMethod.ADAPTER.encodedSizeWithTag(4, value.entry_method)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RegisterGiftCardRequest value) throws IOException {
      // Fields are written in tag order, then the preserved unknown bytes are appended verbatim.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
      IdPair.ADAPTER.encodeWithTag(writer, 2, value.itemization_id_pair);
      CardData.ADAPTER.encodeWithTag(writer, 3, value.gift_card_data);
      CardTender.Card.EntryMethod.ADAPTER.encodeWithTag(writer, 4, value.entry_method);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RegisterGiftCardRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage closes this message's scope in endMessageAndGetUnknownFields;
      // nextTag returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, each later value overwrites the earlier one, so the last wins.
          case 1: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.itemization_id_pair(IdPair.ADAPTER.decode(reader)); break;
          case 3: builder.gift_card_data(CardData.ADAPTER.decode(reader)); break;
          case 4: {
            try {
              // An enum number EntryMethod does not know throws; the catch keeps that number as a
              // varint unknown field under tag 4, so it survives re-encoding, while entry_method
              // keeps its earlier value.
              builder.entry_method(CardTender.Card.EntryMethod.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader buffers this field's bytes and returns them from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Added after the loop, next to any enum values the catch above already stored.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RegisterGiftCardRequest redact(RegisterGiftCardRequest value) {
      // Nested messages are replaced with redacted copies and unknown bytes are dropped;
      // merchant_token and entry_method are kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.itemization_id_pair != null) builder.itemization_id_pair = IdPair.ADAPTER.redact(builder.itemization_id_pair);
      if (builder.gift_card_data != null) builder.gift_card_data = CardData.ADAPTER.redact(builder.gift_card_data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
