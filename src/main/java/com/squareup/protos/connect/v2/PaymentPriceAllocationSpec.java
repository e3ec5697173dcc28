/*
 * Represents one allocation entry as an immutable Wire protobuf message: a party string, a
 * repeated list of selector strings and an optional Money amount. PaymentFeesSpec holds a list of
 * these and calls this ADAPTER to size, write, read and redact each entry. Messages are made
 * through the constructors, through Builder, or by decode filling a fresh Builder, and newBuilder
 * seeds a Builder from an existing message for edits. Unrecognized tags are kept as unknownFields
 * on decode and written back on encode.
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

public final class PaymentPriceAllocationSpec extends Message<PaymentPriceAllocationSpec, PaymentPriceAllocationSpec.Builder> {
  public static final ProtoAdapter<PaymentPriceAllocationSpec> ADAPTER = new ProtoAdapter_PaymentPriceAllocationSpec();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PARTY = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String party;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> price_selectors;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money fee_calculation_amount;

  public PaymentPriceAllocationSpec(String party, List<String> price_selectors,
      Money fee_calculation_amount) {
    // Shortcut for locally built messages, which have no unknown bytes.
    this(party, price_selectors, fee_calculation_amount, ByteString.EMPTY);
  }

  public PaymentPriceAllocationSpec(String party, List<String> price_selectors,
      Money fee_calculation_amount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.party = party;
    // Only the list goes through immutableCopyOf. Party and fee_calculation_amount are stored as
    // passed, so the Money object is shared with the caller.
    this.price_selectors = Internal.immutableCopyOf("price_selectors", price_selectors);
    this.fee_calculation_amount = fee_calculation_amount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.party = party;
    builder.price_selectors = Internal.copyOf(this.price_selectors);
    builder.fee_calculation_amount = fee_calculation_amount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentPriceAllocationSpec)) return false;
    PaymentPriceAllocationSpec o = (PaymentPriceAllocationSpec) other;
    // Unknown bytes take part in equality, and list comparison is order-sensitive, so selectors
    // [a, b] and [b, a] make unequal messages.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(party, o.party)
        && price_selectors.equals(o.price_selectors)
        && Internal.equals(fee_calculation_amount, o.fee_calculation_amount);
  }

  @Override
  public int hashCode() {
    // Lazily cached in the inherited hashCode field. Each step multiplies by 37 and adds the next
    // part, with a null party or amount counting as 0. Example: unknown hash 0, null party,
    // selectors hash 31 and null amount give ((0*37+0)*37+31)*37+0 = 1147.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (party != null ? party.hashCode() : 0);
      result = result * 37 + price_selectors.hashCode();
      result = result * 37 + (fee_calculation_amount != null ? fee_calculation_amount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (party != null) builder.append(", party=").append(party);
    // An empty selector list is left out just like a null party or amount, so an empty list and an
    // absent one print alike.
    if (!price_selectors.isEmpty()) builder.append(", price_selectors=").append(price_selectors);
    if (fee_calculation_amount != null) builder.append(", fee_calculation_amount=").append(fee_calculation_amount);
    return builder.replace(0, 2, "PaymentPriceAllocationSpec{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentPriceAllocationSpec, Builder> {
    public String party;

    public List<String> price_selectors;

    public Money fee_calculation_amount;

    public Builder() {
      price_selectors = Internal.newMutableList();
    }

    public Builder party(String party) {
      this.party = party;
      return this;
    }

    /**
     * Checks the elements with Internal.checkElementsNotNull and then keeps the caller's list
     * instance. decode bypasses this setter and appends to the list made in the constructor.
     */
    public Builder price_selectors(List<String> price_selectors) {
      Internal.checkElementsNotNull(price_selectors);
      this.price_selectors = price_selectors;
      return this;
    }

    public Builder fee_calculation_amount(Money fee_calculation_amount) {
      this.fee_calculation_amount = fee_calculation_amount;
      return this;
    }

    @Override
    public PaymentPriceAllocationSpec build() {
      return new PaymentPriceAllocationSpec(party, price_selectors, fee_calculation_amount, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentPriceAllocationSpec extends ProtoAdapter<PaymentPriceAllocationSpec> {
    public ProtoAdapter_PaymentPriceAllocationSpec() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentPriceAllocationSpec.class);
    }

    @Override
    public int encodedSize(PaymentPriceAllocationSpec value) {
      // asRepeated sizes the whole selector list under tag 2, and each part includes its tag
      // bytes, so the total matches the three encodeWithTag calls plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.party)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.price_selectors)
          + Money.ADAPTER.encodedSizeWithTag(3, value.fee_calculation_amount)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentPriceAllocationSpec value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.party);
      // Write order follows tag numbers 1, 2, 3 and then the unknown bytes, the same parts summed
      // in encodedSize.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.price_selectors);
      Money.ADAPTER.encodeWithTag(writer, 3, value.fee_calculation_amount);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentPriceAllocationSpec decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.party(ProtoAdapter.STRING.decode(reader)); break;
          // Tag 2 may appear many times, each adding one selector in wire order, while tags 1 and
          // 3 keep the last value read.
          case 2: builder.price_selectors.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.fee_calculation_amount(Money.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PaymentPriceAllocationSpec redact(PaymentPriceAllocationSpec value) {
      Builder builder = value.newBuilder();
      // Redacts only the Money amount, and only when it is present. Party and selectors are
      // returned unchanged, and unknown fields are cleared.
      if (builder.fee_calculation_amount != null) builder.fee_calculation_amount = Money.ADAPTER.redact(builder.fee_calculation_amount);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
