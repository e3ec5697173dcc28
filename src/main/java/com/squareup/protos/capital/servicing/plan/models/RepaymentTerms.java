/*
 * Groups two immutable protobuf messages: PortionOfSales, with a string hold_rate_bps and a Money
 * minimum, and FixedPayments, with two Money amounts, a Long payment_count and a PaymentFrequency
 * enum. The outer class only namespaces them and cannot be instantiated. Each message pairs a
 * nested adapter for sizing, encoding, decoding and redaction with a Builder: decode fills a
 * Builder and calls build(), and newBuilder() copies an instance back together with its
 * unrecognised bytes. FixedPayments keeps enum numbers it cannot map as unknown varint fields
 * instead of failing the decode.
 */
package com.squareup.protos.capital.servicing.plan.models;

import com.squareup.protos.common.Money;

import java.io.IOException;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class RepaymentTerms {
  /**
   * Throwing here means even reflective instantiation fails, so the class serves only as a
   * container for its nested types.
   */
  private RepaymentTerms() {
    throw new AssertionError();
  }

  public static final class PortionOfSales extends Message<PortionOfSales, PortionOfSales.Builder> {
    public static final ProtoAdapter<PortionOfSales> ADAPTER = new ProtoAdapter_PortionOfSales();

    /**
     * Neither the constructor nor the Builder applies this constant; an absent field stays null.
     */
    public static final String DEFAULT_HOLD_RATE_BPS = "";

    private static final long serialVersionUID = 0L;

    /**
     * The hold rate in bps units.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hold_rate_bps;

    /**
     * The minimum amount that the merchant must pay per payment period.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.common.Money#ADAPTER"
    )
    public final Money minimum_payment_money;

    public PortionOfSales(String hold_rate_bps, Money minimum_payment_money) {
      this(hold_rate_bps, minimum_payment_money, ByteString.EMPTY);
    }

    public PortionOfSales(String hold_rate_bps, Money minimum_payment_money,
        ByteString unknownFields) {
      // Passing ADAPTER up lets the base message encode itself; unknownFields is stored as given.
      super(ADAPTER, unknownFields);
      this.hold_rate_bps = hold_rate_bps;
      this.minimum_payment_money = minimum_payment_money;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.hold_rate_bps = hold_rate_bps;
      builder.minimum_payment_money = minimum_payment_money;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PortionOfSales)) return false;
      PortionOfSales o = (PortionOfSales) other;
      // Unknown bytes are compared first, so messages with equal fields but different unrecognised
      // tags are unequal; Internal.equals is null-safe on both sides.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(hold_rate_bps, o.hold_rate_bps)
          && Internal.equals(minimum_payment_money, o.minimum_payment_money);
    }

    @Override
    public int hashCode() {
      // Hash is cached in the inherited field; each field folds in as result * 37 + hash, with
      // null counting as 0, and a result of 0 is recomputed on every call.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (hold_rate_bps != null ? hold_rate_bps.hashCode() : 0);
        result = result * 37 + (minimum_payment_money != null ? minimum_payment_money.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (hold_rate_bps != null) builder.append(", hold_rate_bps=").append(hold_rate_bps);
      if (minimum_payment_money != null) builder.append(", minimum_payment_money=").append(minimum_payment_money);
      // Only non-null fields appear, each prefixed by ", "; replace turns the first prefix into
      // "PortionOfSales{", so a message with just hold_rate_bps set prints as
      // "PortionOfSales{hold_rate_bps=...}".
      return builder.replace(0, 2, "PortionOfSales{").append('}').toString();
    }

    private static final class ProtoAdapter_PortionOfSales extends ProtoAdapter<PortionOfSales> {
      public ProtoAdapter_PortionOfSales() {
        super(FieldEncoding.LENGTH_DELIMITED, PortionOfSales.class);
      }

      @Override
      public int encodedSize(PortionOfSales value) {
        // Must equal the byte count encode produces, since a length-delimited parent writes this
        // size before the body; null fields contribute 0.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.hold_rate_bps)
            + Money.ADAPTER.encodedSizeWithTag(2, value.minimum_payment_money)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PortionOfSales value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hold_rate_bps);
        Money.ADAPTER.encodeWithTag(writer, 2, value.minimum_payment_money);
        // Unknown bytes always follow the known fields, whatever position they held in the input.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PortionOfSales decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Loop ends when nextTag returns -1; a tag seen twice keeps its last value, and any other
        // tag is read into the unknown-field buffer.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.hold_rate_bps(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.minimum_payment_money(Money.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        // Closes the message opened by beginMessage using the same token and attaches the unknown
        // bytes gathered by readUnknownField.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public PortionOfSales redact(PortionOfSales value) {
        Builder builder = value.newBuilder();
        // Only minimum_payment_money goes through Money's redaction; hold_rate_bps is copied
        // unchanged.
        if (builder.minimum_payment_money != null) builder.minimum_payment_money = Money.ADAPTER.redact(builder.minimum_payment_money);
        // Clearing unknown fields means the redacted copy never re-emits unrecognised bytes.
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<PortionOfSales, Builder> {
      public String hold_rate_bps;

      public Money minimum_payment_money;

      public Builder() {
      }

      public Builder hold_rate_bps(String hold_rate_bps) {
        this.hold_rate_bps = hold_rate_bps;
        return this;
      }

      public Builder minimum_payment_money(Money minimum_payment_money) {
        this.minimum_payment_money = minimum_payment_money;
        return this;
      }

      @Override
      public PortionOfSales build() {
        return new PortionOfSales(hold_rate_bps, minimum_payment_money, super.buildUnknownFields());
      }
    }
  }

  public static final class FixedPayments extends Message<FixedPayments, FixedPayments.Builder> {
    public static final ProtoAdapter<FixedPayments> ADAPTER = new ProtoAdapter_FixedPayments();

    /**
     * Like the other defaults here, not applied by construction; payment_count stays null when
     * unset.
     */
    public static final Long DEFAULT_PAYMENT_COUNT = 0L;

    /**
     * Default names the enum constant with wire value 0, which is also what an unset proto3 enum
     * reads as.
     */
    public static final PaymentFrequency DEFAULT_PAYMENT_FREQUENCY = PaymentFrequency.PF_DO_NOT_USE;

    private static final long serialVersionUID = 0L;

    /**
     * Payment amount the merchant must pay each of the payment period.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.protos.common.Money#ADAPTER"
    )
    public final Money payment_money;

    /**
     * Final payment amount the merchant must pay at the end of the plan.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.common.Money#ADAPTER"
    )
    public final Money final_payment_money;

    /**
     * Number of payments in the payment plan.
     */
    @WireField(
        tag = 3,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long payment_count;

    /**
     * The frequency of the payments, could be MONTHLY.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.protos.capital.servicing.plan.models.RepaymentTerms$FixedPayments$PaymentFrequency#ADAPTER"
    )
    public final PaymentFrequency payment_frequency;

    public FixedPayments(Money payment_money, Money final_payment_money, Long payment_count,
        PaymentFrequency payment_frequency) {
      this(payment_money, final_payment_money, payment_count, payment_frequency, ByteString.EMPTY);
    }

    /**
     * All four fields may be null; no field is checked or defaulted here.
     */
    public FixedPayments(Money payment_money, Money final_payment_money, Long payment_count,
        PaymentFrequency payment_frequency, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.payment_money = payment_money;
      this.final_payment_money = final_payment_money;
      this.payment_count = payment_count;
      this.payment_frequency = payment_frequency;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.payment_money = payment_money;
      builder.final_payment_money = final_payment_money;
      builder.payment_count = payment_count;
      builder.payment_frequency = payment_frequency;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FixedPayments)) return false;
      FixedPayments o = (FixedPayments) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(payment_money, o.payment_money)
          && Internal.equals(final_payment_money, o.final_payment_money)
          && Internal.equals(payment_count, o.payment_count)
          && Internal.equals(payment_frequency, o.payment_frequency);
    }

    @Override
    public int hashCode() {
      // Four fields fold in tag order, so swapping payment_money and final_payment_money values
      // changes the hash even though the set of amounts is the same.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (payment_money != null ? payment_money.hashCode() : 0);
        result = result * 37 + (final_payment_money != null ? final_payment_money.hashCode() : 0);
        result = result * 37 + (payment_count != null ? payment_count.hashCode() : 0);
        result = result * 37 + (payment_frequency != null ? payment_frequency.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (payment_money != null) builder.append(", payment_money=").append(payment_money);
      if (final_payment_money != null) builder.append(", final_payment_money=").append(final_payment_money);
      if (payment_count != null) builder.append(", payment_count=").append(payment_count);
      if (payment_frequency != null) builder.append(", payment_frequency=").append(payment_frequency);
      return builder.replace(0, 2, "FixedPayments{").append('}').toString();
    }

    private static final class ProtoAdapter_FixedPayments extends ProtoAdapter<FixedPayments> {
      public ProtoAdapter_FixedPayments() {
        super(FieldEncoding.LENGTH_DELIMITED, FixedPayments.class);
      }

      @Override
      public int encodedSize(FixedPayments value) {
        // Each of the four fields is sized with its own tag number; the enum adapter sizes the
        // constant's getValue() as a varint.
        return Money.ADAPTER.encodedSizeWithTag(1, value.payment_money)
            + Money.ADAPTER.encodedSizeWithTag(2, value.final_payment_money)
            + ProtoAdapter.INT64.encodedSizeWithTag(3, value.payment_count)
            + PaymentFrequency.ADAPTER.encodedSizeWithTag(4, value.payment_frequency)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, FixedPayments value) throws IOException {
        Money.ADAPTER.encodeWithTag(writer, 1, value.payment_money);
        Money.ADAPTER.encodeWithTag(writer, 2, value.final_payment_money);
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.payment_count);
        PaymentFrequency.ADAPTER.encodeWithTag(writer, 4, value.payment_frequency);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public FixedPayments decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.payment_money(Money.ADAPTER.decode(reader)); break;
            case 2: builder.final_payment_money(Money.ADAPTER.decode(reader)); break;
            case 3: builder.payment_count(ProtoAdapter.INT64.decode(reader)); break;
            // An enum number that fromValue cannot map makes the adapter throw
            // EnumConstantNotFoundException; for example wire value 2 is caught here and kept
            // under tag 4 as an unknown varint, so payment_frequency stays null but re-encoding
            // still writes 2.
            case 4: {
              try {
                builder.payment_frequency(PaymentFrequency.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public FixedPayments redact(FixedPayments value) {
        Builder builder = value.newBuilder();
        // Both Money fields go through Money's redaction when present; payment_count and
        // payment_frequency are copied unchanged.
        if (builder.payment_money != null) builder.payment_money = Money.ADAPTER.redact(builder.payment_money);
        if (builder.final_payment_money != null) builder.final_payment_money = Money.ADAPTER.redact(builder.final_payment_money);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public enum PaymentFrequency implements WireEnum {
      /**
       * Value 0 is the wire default, so a message without tag 4 that is read back through
       * fromValue yields this constant rather than MONTHLY.
       */
      PF_DO_NOT_USE(0),

      MONTHLY(1);

      public static final ProtoAdapter<PaymentFrequency> ADAPTER = new ProtoAdapter_PaymentFrequency();

      private final int value;

      PaymentFrequency(int value) {
        this.value = value;
      }

      /**
       * Returns null for any number other than 0 or 1; callers must handle null rather than expect
       * an exception.
       */
      public static PaymentFrequency fromValue(int value) {
        switch (value) {
          case 0: return PF_DO_NOT_USE;
          case 1: return MONTHLY;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }

      private static final class ProtoAdapter_PaymentFrequency extends EnumAdapter<PaymentFrequency> {
        ProtoAdapter_PaymentFrequency() {
          super(PaymentFrequency.class);
        }

        @Override
        protected PaymentFrequency fromValue(int value) {
          return PaymentFrequency.fromValue(value);
        }
      }
    }

    public static final class Builder extends Message.Builder<FixedPayments, Builder> {
      public Money payment_money;

      public Money final_payment_money;

      public Long payment_count;

      public PaymentFrequency payment_frequency;

      public Builder() {
      }

      public Builder payment_money(Money payment_money) {
        this.payment_money = payment_money;
        return this;
      }

      public Builder final_payment_money(Money final_payment_money) {
        this.final_payment_money = final_payment_money;
        return this;
      }

      public Builder payment_count(Long payment_count) {
        this.payment_count = payment_count;
        return this;
      }

      public Builder payment_frequency(PaymentFrequency payment_frequency) {
        this.payment_frequency = payment_frequency;
        return this;
      }

      @Override
      public FixedPayments build() {
        // Fields pass through as set, including nulls, together with any unknown bytes added to
        // this Builder.
        return new FixedPayments(payment_money, final_payment_money, payment_count, payment_frequency, super.buildUnknownFields());
      }
    }
  }
}
