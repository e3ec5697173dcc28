/*
 * Describes a fee entry made of a repeated selector string (tag 1), a type string (tag 2), a Money
 * amount (tag 3), an account id string (tag 4) and an effective-at string (tag 5), and converts it
 * to and from protocol buffer bytes. Fields are declared out of tag order, but the constructors,
 * size computation, encoder and decoder all follow tags 1 to 5. While decoding, the Builder
 * collects values, with tag-1 strings appended one at a time. Redaction passes only the Money
 * amount through its own adapter, keeps the strings and drops the unknown fields.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.common.Money;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AppProcessingFee extends Message<AppProcessingFee, AppProcessingFee.Builder> {
  public static final ProtoAdapter<AppProcessingFee> ADAPTER = new ProtoAdapter_AppProcessingFee();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_PARTY_ACCOUNT_ID = "";

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String party_account_id;

  public static final String DEFAULT_EFFECTIVE_AT = "";

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String effective_at;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> price_selector;

  /**
   * Type of app processing fee.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  /**
   * Parameter order follows the tag numbers, not the field declarations above; party_account_id
   * and effective_at are both strings, so swapping them still compiles and stores each value in
   * the wrong field.
   */
  public AppProcessingFee(List<String> price_selector, String type, Money amount_money,
      String party_account_id, String effective_at) {
    this(price_selector, type, amount_money, party_account_id, effective_at, ByteString.EMPTY);
  }

  public AppProcessingFee(List<String> price_selector, String type, Money amount_money,
      String party_account_id, String effective_at, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call methods on price_selector without a null check, so this
    // field is expected to always hold a list.
    this.price_selector = Internal.immutableCopyOf("price_selector", price_selector);
    this.type = type;
    this.amount_money = amount_money;
    this.party_account_id = party_account_id;
    this.effective_at = effective_at;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Every field and the unknown bytes are carried into the new builder; redact relies on this
    // before it changes amount_money and clears the unknown fields.
    builder.price_selector = Internal.copyOf(price_selector);
    builder.type = type;
    builder.amount_money = amount_money;
    builder.party_account_id = party_account_id;
    builder.effective_at = effective_at;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppProcessingFee)) return false;
    AppProcessingFee o = (AppProcessingFee) other;
    // All five fields and the unknown fields must match; selector order matters because list
    // equality is positional.
    return unknownFields().equals(o.unknownFields())
        && price_selector.equals(o.price_selector)
        && Internal.equals(type, o.type)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(party_account_id, o.party_account_id)
        && Internal.equals(effective_at, o.effective_at);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty; fields are folded in tag order, each step multiplying by 37,
    // and any null field adds 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + price_selector.hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (party_account_id != null ? party_account_id.hashCode() : 0);
      result = result * 37 + (effective_at != null ? effective_at.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only present values are printed: selectors ["a"] and type "t" with the rest absent give
    // "AppProcessingFee{price_selector=[a], type=t}".
    if (!price_selector.isEmpty()) builder.append(", price_selector=").append(price_selector);
    if (type != null) builder.append(", type=").append(type);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (party_account_id != null) builder.append(", party_account_id=").append(party_account_id);
    if (effective_at != null) builder.append(", effective_at=").append(effective_at);
    return builder.replace(0, 2, "AppProcessingFee{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppProcessingFee, Builder> {
    public List<String> price_selector;

    public String type;

    public Money amount_money;

    public String party_account_id;

    public String effective_at;

    public Builder() {
      // Starts with a mutable list so decode can append selectors through
      // builder.price_selector.add.
      price_selector = Internal.newMutableList();
    }

    public Builder price_selector(List<String> price_selector) {
      // The caller's list reference is stored as is, so changes made to that list before build is
      // called are seen by build.
      Internal.checkElementsNotNull(price_selector);
      this.price_selector = price_selector;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    public Builder party_account_id(String party_account_id) {
      this.party_account_id = party_account_id;
      return this;
    }

    public Builder effective_at(String effective_at) {
      this.effective_at = effective_at;
      return this;
    }

    @Override
    public AppProcessingFee build() {
      return new AppProcessingFee(price_selector, type, amount_money, party_account_id, effective_at, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppProcessingFee extends ProtoAdapter<AppProcessingFee> {
    public ProtoAdapter_AppProcessingFee() {
      super(FieldEncoding.LENGTH_DELIMITED, AppProcessingFee.class);
    }

    @Override
    public int encodedSize(AppProcessingFee value) {
      // Must total exactly what encode writes; each selector is its own tag-1 record, so "ab" and
      // "c" cost (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes before the other fields.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.price_selector)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
          + Money.ADAPTER.encodedSizeWithTag(3, value.amount_money)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.party_account_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.effective_at)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppProcessingFee value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.price_selector);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      Money.ADAPTER.encodeWithTag(writer, 3, value.amount_money);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.party_account_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.effective_at);
      // Unknown bytes go after tag 5, so a decoded and re-encoded fee keeps every tag it did not
      // understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppProcessingFee decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one selector in wire order; for tags 2 to 5 a repeated tag
          // overwrites the earlier value.
          case 1: builder.price_selector.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          case 4: builder.party_account_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.effective_at(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage and attaches any skipped tags before the fee is
      // built.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AppProcessingFee redact(AppProcessingFee value) {
      Builder builder = value.newBuilder();
      // Only amount_money is redacted, through Money's adapter, and only when present; the
      // selector list and the three other strings are kept as they are.
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
