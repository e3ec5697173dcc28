/*
 * Models a subscription plan as an immutable Wire protobuf message holding a name and a nested
 * Money price, with a Builder for construction and a private adapter for the wire format. The
 * adapter encodes both fields by tag and delegates the price to Money's own adapter. Decoding
 * fills a Builder and then calls build(). Unknown tags are kept alongside the fields and written
 * back on encode.
 */
package com.squareup.protos.connect.v2.merchant_catalog.resources;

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

public final class CatalogSubscriptionPlan extends Message<CatalogSubscriptionPlan, CatalogSubscriptionPlan.Builder> {
  public static final ProtoAdapter<CatalogSubscriptionPlan> ADAPTER = new ProtoAdapter_CatalogSubscriptionPlan();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * The price is a nested message: it is encoded through Money.ADAPTER and compared using Money's
   * own equals and hashCode.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money price_money;

  public CatalogSubscriptionPlan(String name, Money price_money) {
    // Supplies an empty unknown-field buffer, so a plan built directly in Java carries no unknown
    // bytes.
    this(name, price_money, ByteString.EMPTY);
  }

  public CatalogSubscriptionPlan(String name, Money price_money, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.price_money = price_money;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.price_money = price_money;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogSubscriptionPlan)) return false;
    CatalogSubscriptionPlan o = (CatalogSubscriptionPlan) other;
    // Unknown fields are compared first and count toward equality just like name and price.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(price_money, o.price_money);
  }

  @Override
  public int hashCode() {
    // Combines the unknown fields, then the name, then the price, multiplying the running value by
    // 37 at each step and counting null as 0. The result is cached in the inherited hashCode
    // field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (price_money != null ? price_money.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (price_money != null) builder.append(", price_money=").append(price_money);
    // The replace swaps the leading ", " of the first entry for the class name and brace; with
    // neither field set, the output is "CatalogSubscriptionPlan{}".
    return builder.replace(0, 2, "CatalogSubscriptionPlan{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CatalogSubscriptionPlan, Builder> {
    public String name;

    public Money price_money;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder price_money(Money price_money) {
      this.price_money = price_money;
      return this;
    }

    @Override
    public CatalogSubscriptionPlan build() {
      return new CatalogSubscriptionPlan(name, price_money, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CatalogSubscriptionPlan extends ProtoAdapter<CatalogSubscriptionPlan> {
    public ProtoAdapter_CatalogSubscriptionPlan() {
      super(FieldEncoding.LENGTH_DELIMITED, CatalogSubscriptionPlan.class);
    }

    @Override
    public int encodedSize(CatalogSubscriptionPlan value) {
      // Must match encode exactly: the name, the nested price as sized by Money's adapter
      // including its tag and length prefix, and the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + Money.ADAPTER.encodedSizeWithTag(2, value.price_money)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CatalogSubscriptionPlan value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      Money.ADAPTER.encodeWithTag(writer, 2, value.price_money);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CatalogSubscriptionPlan decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // Money's adapter decodes the entire price submessage; if tag 2 appears again, the later
          // Money replaces the earlier one.
          case 2: builder.price_money(Money.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CatalogSubscriptionPlan redact(CatalogSubscriptionPlan value) {
      Builder builder = value.newBuilder();
      // Unlike the product set, the nested price is passed through Money's redact, so whatever
      // redaction Money defines applies here too; the null check skips plans that have no price.
      if (builder.price_money != null) builder.price_money = Money.ADAPTER.redact(builder.price_money);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
