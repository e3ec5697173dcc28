/*
 * Models a cash payment as two optional Money amounts, what the buyer handed over and the change
 * given back, in an immutable protocol buffer message serialized with Wire. Construction, copying
 * through newBuilder and Builder, equality, hashing and decoding follow the same pattern as
 * CardPresentOptions: decode reads tags into a Builder, and build() creates the message. Both
 * fields are nested messages, so the adapter hands their encoding, sizing, decoding and redaction
 * to Money.ADAPTER. Unknown tags are kept as raw bytes and written back after the known fields.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.common.Money;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Stores details about a cash payment: the money supplied by the buyer
 * and the change returned.
 */
public final class CashPaymentDetails extends Message<CashPaymentDetails, CashPaymentDetails.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Shared by every instance through the superclass and used for encoding, sizing and redaction.
   */
  public static final ProtoAdapter<CashPaymentDetails> ADAPTER = new ProtoAdapter_CashPaymentDetails();

  /**
   * The amount and currency of money supplied by the buyer.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money buyer_supplied_money;

  /**
   * The amount and currency of change returned to the buyer.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money change_back_money;

  public CashPaymentDetails(Money buyer_supplied_money, Money change_back_money) {
    this(buyer_supplied_money, change_back_money, ByteString.EMPTY);
  }

  /**
   * Stores the Money references as given; null means the amount was not supplied.
   */
  public CashPaymentDetails(Money buyer_supplied_money, Money change_back_money, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buyer_supplied_money = buyer_supplied_money;
    this.change_back_money = change_back_money;
  }

  @Override
  public Builder newBuilder() {
    // Copies both Money references and the unknown bytes, so build() on an unchanged builder
    // returns an equal message.
    Builder builder = new Builder();
    builder.buyer_supplied_money = buyer_supplied_money;
    builder.change_back_money = change_back_money;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CashPaymentDetails)) return false;
    CashPaymentDetails o = (CashPaymentDetails) other;
    // Money values are compared with their own equals, and differing unknown bytes make two
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(buyer_supplied_money, o.buyer_supplied_money)
        && Internal.equals(change_back_money, o.change_back_money);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 marks it as not yet computed; a null Money
    // adds 0 before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (buyer_supplied_money != null ? buyer_supplied_money.hashCode() : 0);
      result = result * 37 + (change_back_money != null ? change_back_money.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (buyer_supplied_money != null) builder.append(", buyer_supplied_money=").append(buyer_supplied_money);
    if (change_back_money != null) builder.append(", change_back_money=").append(change_back_money);
    // With only buyer_supplied_money set, the leading ", " is replaced and the text reads
    // CashPaymentDetails{buyer_supplied_money=...}, with the amount shown by Money's own toString.
    return builder.replace(0, 2, "CashPaymentDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CashPaymentDetails, Builder> {
    public Money buyer_supplied_money;

    public Money change_back_money;

    public Builder() {
    }

    /**
     * The amount and currency of money supplied by the buyer.
     */
    public Builder buyer_supplied_money(Money buyer_supplied_money) {
      this.buyer_supplied_money = buyer_supplied_money;
      return this;
    }

    /**
     * The amount and currency of change returned to the buyer.
     */
    public Builder change_back_money(Money change_back_money) {
      this.change_back_money = change_back_money;
      return this;
    }

    @Override
    public CashPaymentDetails build() {
      // Attaches the unknown bytes collected by addUnknownFields, for example during decode.
      return new CashPaymentDetails(buyer_supplied_money, change_back_money, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CashPaymentDetails extends ProtoAdapter<CashPaymentDetails> {
    public ProtoAdapter_CashPaymentDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, CashPaymentDetails.class);
    }

    @Override
    public int encodedSize(CashPaymentDetails value) {
      // Each size from Money.ADAPTER includes the tag and length prefix, and a null field adds
      // nothing; the sum must match what encode writes.
      return Money.ADAPTER.encodedSizeWithTag(1, value.buyer_supplied_money)
          + Money.ADAPTER.encodedSizeWithTag(2, value.change_back_money)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CashPaymentDetails value) throws IOException {
      // Tag 1 is written before tag 2, followed by the unknown bytes unchanged.
      Money.ADAPTER.encodeWithTag(writer, 1, value.buyer_supplied_money);
      Money.ADAPTER.encodeWithTag(writer, 2, value.change_back_money);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CashPaymentDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; a repeated tag overwrites the
      // earlier Money rather than merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.buyer_supplied_money(Money.ADAPTER.decode(reader)); break;
          case 2: builder.change_back_money(Money.ADAPTER.decode(reader)); break;
          default: {
            // Skips past an unrecognized tag while the reader keeps its bytes for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CashPaymentDetails redact(CashPaymentDetails value) {
      Builder builder = value.newBuilder();
      // Unlike CardPresentOptions, each present Money is passed through Money.ADAPTER.redact so
      // that Money's own redaction applies to the nested values, while null fields stay null.
      if (builder.buyer_supplied_money != null) builder.buyer_supplied_money = Money.ADAPTER.redact(builder.buyer_supplied_money);
      if (builder.change_back_money != null) builder.change_back_money = Money.ADAPTER.redact(builder.change_back_money);
      // Unknown fields are dropped after the nested values are redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
