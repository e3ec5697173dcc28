/*
 * Holds a list of price allocation entries (tag 1) and one string (tag 3) as an immutable Wire
 * protobuf message. Instances come from the constructors, from Builder.build(), or from the
 * adapter's decode, which fills a fresh Builder field by field. newBuilder() goes the other way:
 * it seeds a Builder from an existing message so it can be changed and rebuilt. The shared ADAPTER
 * sizes, writes, reads and redacts messages. Unrecognized tags are carried as unknownFields
 * through decode, newBuilder and encode, but redact drops them.
 */
package com.squareup.protos.connect.v2;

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

public final class PaymentFeesSpec extends Message<PaymentFeesSpec, PaymentFeesSpec.Builder> {
  /**
   * Passed to super in the constructor, so each instance is tied to this adapter for its encoding.
   */
  public static final ProtoAdapter<PaymentFeesSpec> ADAPTER = new ProtoAdapter_PaymentFeesSpec();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SQUARE_FEE_PAYER = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.PaymentPriceAllocationSpec#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentPriceAllocationSpec> price_allocation_spec;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String square_fee_payer;

  public PaymentFeesSpec(List<PaymentPriceAllocationSpec> price_allocation_spec,
      String square_fee_payer) {
    // Messages built through this constructor carry no unknown bytes, so they compare unequal to
    // an otherwise identical decoded message that had extra tags.
    this(price_allocation_spec, square_fee_payer, ByteString.EMPTY);
  }

  public PaymentFeesSpec(List<PaymentPriceAllocationSpec> price_allocation_spec,
      String square_fee_payer, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.price_allocation_spec = Internal.immutableCopyOf("price_allocation_spec", price_allocation_spec);
    this.square_fee_payer = square_fee_payer;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.price_allocation_spec = Internal.copyOf(this.price_allocation_spec);
    builder.square_fee_payer = square_fee_payer;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentFeesSpec)) return false;
    PaymentFeesSpec o = (PaymentFeesSpec) other;
    return unknownFields().equals(o.unknownFields())
        && price_allocation_spec.equals(o.price_allocation_spec)
        && Internal.equals(square_fee_payer, o.square_fee_payer);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed, so a
    // message whose real hash is 0 recomputes on every call. Example: unknown hash 1, list hash 2
    // and a null payer give (1*37+2)*37+0 = 1443.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + price_allocation_spec.hashCode();
      result = result * 37 + (square_fee_payer != null ? square_fee_payer.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", " and the final replace swaps those first two
    // characters for the class name. Setting only the payer to X gives
    // PaymentFeesSpec{square_fee_payer=X}; with nothing set, the empty buffer becomes
    // PaymentFeesSpec{}.
    if (!price_allocation_spec.isEmpty()) builder.append(", price_allocation_spec=").append(price_allocation_spec);
    if (square_fee_payer != null) builder.append(", square_fee_payer=").append(square_fee_payer);
    return builder.replace(0, 2, "PaymentFeesSpec{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentFeesSpec, Builder> {
    public List<PaymentPriceAllocationSpec> price_allocation_spec;

    public String square_fee_payer;

    public Builder() {
      price_allocation_spec = Internal.newMutableList();
    }

    /**
     * Keeps the caller's list instance itself, so edits to that list before build() show up in the
     * built message.
     */
    public Builder price_allocation_spec(List<PaymentPriceAllocationSpec> price_allocation_spec) {
      Internal.checkElementsNotNull(price_allocation_spec);
      this.price_allocation_spec = price_allocation_spec;
      return this;
    }

    public Builder square_fee_payer(String square_fee_payer) {
      this.square_fee_payer = square_fee_payer;
      return this;
    }

    @Override
    public PaymentFeesSpec build() {
      return new PaymentFeesSpec(price_allocation_spec, square_fee_payer, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentFeesSpec extends ProtoAdapter<PaymentFeesSpec> {
    public ProtoAdapter_PaymentFeesSpec() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentFeesSpec.class);
    }

    @Override
    public int encodedSize(PaymentFeesSpec value) {
      // Must cover exactly what encode writes: both known fields plus the raw unknown bytes.
      return PaymentPriceAllocationSpec.ADAPTER.asRepeated().encodedSizeWithTag(1, value.price_allocation_spec)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.square_fee_payer)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentFeesSpec value) throws IOException {
      PaymentPriceAllocationSpec.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.price_allocation_spec);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.square_fee_payer);
      // Unknown bytes are appended after the known fields, so a decode then encode round trip
      // moves any unrecognized tags to the end.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentFeesSpec decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence appends one decoded entry, so entries keep their wire order,
          // while a repeated tag 3 overwrites and the last value wins. Tag 2 has no field here, so
          // it falls to default and is kept as an unknown field.
          case 1: builder.price_allocation_spec.add(PaymentPriceAllocationSpec.ADAPTER.decode(reader)); break;
          case 3: builder.square_fee_payer(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown tags collected since beginMessage, which is why the token from the
      // start has to be handed back.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PaymentFeesSpec redact(PaymentFeesSpec value) {
      Builder builder = value.newBuilder();
      // Each allocation entry goes through its own adapter's redact, square_fee_payer is kept as
      // is, and unknown fields are dropped.
      Internal.redactElements(builder.price_allocation_spec, PaymentPriceAllocationSpec.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
