/*
 * Models an instant deposit as a wire message with public final fields. It holds the deposited and
 * pre-fee amounts, a fee amount, a card, a bank account, and two fee records, one of them a nested
 * Fee with a basis-point rate and a computed amount. Instances are assembled through the Builder,
 * whose build passes the collected fields and unknown-field bytes to the full constructor, and
 * newBuilder copies them back out for editing. The private adapter converts instances to and from
 * bytes by tags 1 to 7. It keeps unrecognised tags as unknown fields so a decode-then-encode round
 * trip preserves them, while redaction strips them.
 */
package com.squareup.protos.client.instantdeposits;

import com.google.protobuf.FieldOptions;
import com.squareup.protos.client.AppVersionRange;
import com.squareup.protos.client.AppVersionRanges;
import com.squareup.protos.client.bankaccount.BankAccount;
import com.squareup.protos.client.bills.CardTender.Card;
import com.squareup.protos.common.Money;

import java.io.IOException;
import java.util.Arrays;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class InstantDepositInfo extends Message<InstantDepositInfo, InstantDepositInfo.Builder> {
  /**
   * One shared adapter instance, passed to the base class by every constructor and used for all
   * encoding, decoding and redaction of this type.
   */
  public static final ProtoAdapter<InstantDepositInfo> ADAPTER = new ProtoAdapter_InstantDepositInfo();

  /**
   * Option metadata attaching an app version range, open-ended from a starting version, to the
   * bank_account field; the two constants below do the same for their fields.
   */
  public static final FieldOptions FIELD_OPTIONS_BANK_ACCOUNT = new FieldOptions.Builder()
      .field_versions(new AppVersionRanges.Builder()
      .value(Arrays.asList(new AppVersionRange.Builder()
      .since("4.78").build()))
      .build())
      .build();

  public static final FieldOptions FIELD_OPTIONS_DEPOSIT_BEFORE_FEE_AMOUNT = new FieldOptions.Builder()
      .field_versions(new AppVersionRanges.Builder()
      .value(Arrays.asList(new AppVersionRange.Builder()
      .since("4.87").build()))
      .build())
      .build();

  public static final FieldOptions FIELD_OPTIONS_FEES_APPLIED = new FieldOptions.Builder()
      .field_versions(new AppVersionRanges.Builder()
      .value(Arrays.asList(new AppVersionRange.Builder()
      .since("4.88").build()))
      .build())
      .build();

  private static final long serialVersionUID = 0L;

  /**
   * The deposit amount.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money deposit_amount;

  /**
   * The fee amount.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money fee_amount;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.bills.CardTender$Card#ADAPTER"
  )
  public final Card card;

  /**
   * The bank account to which funds are deposited.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.client.bankaccount.BankAccount#ADAPTER"
  )
  public final BankAccount bank_account;

  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money deposit_before_fee_amount;

  /**
   * The fee that was applied to the instant deposit.
   */
  @Deprecated
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.common.Fee#ADAPTER"
  )
  public final com.squareup.protos.common.Fee fee_applied;

  /**
   * The total fees that were applied to the instant deposit.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.client.instantdeposits.InstantDepositInfo$Fee#ADAPTER"
  )
  public final Fee fees_applied;

  /**
   * Convenience constructor for callers with no unknown fields; it delegates with
   * ByteString.EMPTY, so the stored unknown bytes are an empty value rather than null.
   */
  public InstantDepositInfo(Money deposit_amount, Money fee_amount, Card card,
      BankAccount bank_account, Money deposit_before_fee_amount, com.squareup.protos.common.Fee fee_applied,
      Fee fees_applied) {
    this(deposit_amount, fee_amount, card, bank_account, deposit_before_fee_amount, fee_applied, fees_applied, ByteString.EMPTY);
  }

  public InstantDepositInfo(Money deposit_amount, Money fee_amount, Card card,
      BankAccount bank_account, Money deposit_before_fee_amount, com.squareup.protos.common.Fee fee_applied,
      Fee fees_applied, ByteString unknownFields) {
    // Hands ADAPTER to the base Message so serialisation of this instance goes through this type's
    // adapter. Fields are stored as given, and any may be null, which the adapter treats as
    // absent.
    super(ADAPTER, unknownFields);
    this.deposit_amount = deposit_amount;
    this.fee_amount = fee_amount;
    this.card = card;
    this.bank_account = bank_account;
    this.deposit_before_fee_amount = deposit_before_fee_amount;
    this.fee_applied = fee_applied;
    this.fees_applied = fees_applied;
  }

  /**
   * The builder receives the same object references, so later setter calls replace fields in the
   * builder without changing this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.deposit_amount = deposit_amount;
    builder.fee_amount = fee_amount;
    builder.card = card;
    builder.bank_account = bank_account;
    builder.deposit_before_fee_amount = deposit_before_fee_amount;
    builder.fee_applied = fee_applied;
    builder.fees_applied = fees_applied;
    // Carrying the unknown bytes over means a message rebuilt from this one still encodes tags
    // this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantDepositInfo)) return false;
    InstantDepositInfo o = (InstantDepositInfo) other;
    // Unknown-field bytes take part in equality, so two messages with identical known fields but
    // different preserved unknown tags compare unequal. Internal.equals lets null match null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(deposit_amount, o.deposit_amount)
        && Internal.equals(fee_amount, o.fee_amount)
        && Internal.equals(card, o.card)
        && Internal.equals(bank_account, o.bank_account)
        && Internal.equals(deposit_before_fee_amount, o.deposit_before_fee_amount)
        && Internal.equals(fee_applied, o.fee_applied)
        && Internal.equals(fees_applied, o.fees_applied);
  }

  @Override
  public int hashCode() {
    // hashCode is the base Message's cache field, where zero means not yet computed, so a hash
    // that works out to exactly zero is recomputed on every call. The running total is multiplied
    // by 37 before each field is added, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (deposit_amount != null ? deposit_amount.hashCode() : 0);
      result = result * 37 + (fee_amount != null ? fee_amount.hashCode() : 0);
      result = result * 37 + (card != null ? card.hashCode() : 0);
      result = result * 37 + (bank_account != null ? bank_account.hashCode() : 0);
      result = result * 37 + (deposit_before_fee_amount != null ? deposit_before_fee_amount.hashCode() : 0);
      result = result * 37 + (fee_applied != null ? fee_applied.hashCode() : 0);
      result = result * 37 + (fees_applied != null ? fees_applied.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (deposit_amount != null) builder.append(", deposit_amount=").append(deposit_amount);
    if (fee_amount != null) builder.append(", fee_amount=").append(fee_amount);
    if (card != null) builder.append(", card=").append(card);
    if (bank_account != null) builder.append(", bank_account=").append(bank_account);
    if (deposit_before_fee_amount != null) builder.append(", deposit_before_fee_amount=").append(deposit_before_fee_amount);
    if (fee_applied != null) builder.append(", fee_applied=").append(fee_applied);
    if (fees_applied != null) builder.append(", fees_applied=").append(fees_applied);
    // Each present field is written with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class prefix. With only fee_amount set the text becomes
    // "InstantDepositInfo{fee_amount=...}". With nothing set the buffer is empty, replace clamps
    // to its length, and the result is "InstantDepositInfo{}".
    return builder.replace(0, 2, "InstantDepositInfo{").append('}').toString();
  }

  /**
   * Mutable builder with public fields and chained setters. Nothing is validated, so build accepts
   * any combination of null fields.
   */
  public static final class Builder extends Message.Builder<InstantDepositInfo, Builder> {
    public Money deposit_amount;

    public Money fee_amount;

    public Card card;

    public BankAccount bank_account;

    public Money deposit_before_fee_amount;

    public com.squareup.protos.common.Fee fee_applied;

    public Fee fees_applied;

    public InstantDepositInfo.Builder deposit_amount(Money deposit_amount) {
      this.deposit_amount = deposit_amount;
      return this;
    }

    public InstantDepositInfo.Builder fee_amount(Money fee_amount) {
      this.fee_amount = fee_amount;
      return this;
    }

    public InstantDepositInfo.Builder card(Card card) {
      this.card = card;
      return this;
    }

    public InstantDepositInfo.Builder bank_account(BankAccount bank_account) {
      this.bank_account = bank_account;
      return this;
    }

    public InstantDepositInfo.Builder deposit_before_fee_amount(Money deposit_before_fee_amount) {
      this.deposit_before_fee_amount = deposit_before_fee_amount;
      return this;
    }

    @Deprecated
    public InstantDepositInfo.Builder fee_applied(com.squareup.protos.common.Fee fee_applied) {
      this.fee_applied = fee_applied;
      return this;
    }

    public InstantDepositInfo.Builder fees_applied(Fee fees_applied) {
      this.fees_applied = fees_applied;
      return this;
    }

    @Override
    public InstantDepositInfo build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields,
      // which is how decode preserves unrecognised tags.
      return new InstantDepositInfo(deposit_amount, fee_amount, card, bank_account, deposit_before_fee_amount, fee_applied, fees_applied, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InstantDepositInfo extends ProtoAdapter<InstantDepositInfo> {
    public ProtoAdapter_InstantDepositInfo() {
      // LENGTH_DELIMITED because this message is embedded in a parent as a length-prefixed block
      // of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, InstantDepositInfo.class);
    }

    @Override
    public int encodedSize(InstantDepositInfo value) {
      // Must agree byte for byte with encode below, because the length prefix written for an
      // embedded message comes from this size. A null field adds nothing, since encodedSizeWithTag
      // returns 0 for null.
      return Money.ADAPTER.encodedSizeWithTag(1, value.deposit_amount)
          + Money.ADAPTER.encodedSizeWithTag(2, value.fee_amount)
          + Card.ADAPTER.encodedSizeWithTag(3, value.card)
          + BankAccount.ADAPTER.encodedSizeWithTag(4, value.bank_account)
          + Money.ADAPTER.encodedSizeWithTag(5, value.deposit_before_fee_amount)
          + com.squareup.protos.common.Fee.ADAPTER.encodedSizeWithTag(6, value.fee_applied)
          + InstantDepositInfo.Fee.ADAPTER.encodedSizeWithTag(7, value.fees_applied)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InstantDepositInfo value) throws IOException {
      // Fields are written in ascending tag order and null fields are skipped. The preserved
      // unknown bytes are appended last, after all known tags.
      Money.ADAPTER.encodeWithTag(writer, 1, value.deposit_amount);
      Money.ADAPTER.encodeWithTag(writer, 2, value.fee_amount);
      Card.ADAPTER.encodeWithTag(writer, 3, value.card);
      BankAccount.ADAPTER.encodeWithTag(writer, 4, value.bank_account);
      Money.ADAPTER.encodeWithTag(writer, 5, value.deposit_before_fee_amount);
      com.squareup.protos.common.Fee.ADAPTER.encodeWithTag(writer, 6, value.fee_applied);
      InstantDepositInfo.Fee.ADAPTER.encodeWithTag(writer, 7, value.fees_applied);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InstantDepositInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage so the reader can close this
      // nested message's bounds and resume the parent.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are consumed. If a tag appears twice, the
      // setter runs twice and the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.deposit_amount(Money.ADAPTER.decode(reader)); break;
          case 2: builder.fee_amount(Money.ADAPTER.decode(reader)); break;
          case 3: builder.card(Card.ADAPTER.decode(reader)); break;
          case 4: builder.bank_account(BankAccount.ADAPTER.decode(reader)); break;
          case 5: builder.deposit_before_fee_amount(Money.ADAPTER.decode(reader)); break;
          case 6: builder.fee_applied(com.squareup.protos.common.Fee.ADAPTER.decode(reader)); break;
          case 7: builder.fees_applied(InstantDepositInfo.Fee.ADAPTER.decode(reader)); break;
          // Any tag other than 1 to 7 is read with the raw adapter for its wire encoding and
          // stored as an unknown field. For example, a varint under tag 9 is kept and written back
          // out by encode.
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
    public InstantDepositInfo redact(InstantDepositInfo value) {
      // Works on a copy, so the input message is untouched. Each non-null nested message is
      // replaced by its own adapter's redacted form, and the unknown bytes are cleared, so the
      // output carries only known fields.
      Builder builder = value.newBuilder();
      if (builder.deposit_amount != null) builder.deposit_amount = Money.ADAPTER.redact(builder.deposit_amount);
      if (builder.fee_amount != null) builder.fee_amount = Money.ADAPTER.redact(builder.fee_amount);
      if (builder.card != null) builder.card = Card.ADAPTER.redact(builder.card);
      if (builder.bank_account != null) builder.bank_account = BankAccount.ADAPTER.redact(builder.bank_account);
      if (builder.deposit_before_fee_amount != null) builder.deposit_before_fee_amount = Money.ADAPTER.redact(builder.deposit_before_fee_amount);
      if (builder.fee_applied != null) builder.fee_applied = com.squareup.protos.common.Fee.ADAPTER.redact(builder.fee_applied);
      if (builder.fees_applied != null) builder.fees_applied = InstantDepositInfo.Fee.ADAPTER.redact(builder.fees_applied);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Nested fee record pairing a rate in basis points with the resulting money amount. It backs the
   * fees_applied field and follows the same builder and adapter pattern as the outer message.
   */
  public static final class Fee extends Message<Fee, Fee.Builder> {
    public static final ProtoAdapter<Fee> ADAPTER = new ProtoAdapter_Fee();

    /**
     * Neither constructor nor builder applies this default, so a missing fee_basis_points stays
     * null.
     */
    public static final Integer DEFAULT_FEE_BASIS_POINTS = 0;

    private static final long serialVersionUID = 0L;

    /**
     * The fee percentage amount expressed in basis points. Basis points correspond to
     * one-hundredth of 1%.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer fee_basis_points;

    /**
     * The calculated fee amount.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.common.Money#ADAPTER"
    )
    public final Money fee_amount;

    public Fee(Integer fee_basis_points, Money fee_amount) {
      this(fee_basis_points, fee_amount, ByteString.EMPTY);
    }

    public Fee(Integer fee_basis_points, Money fee_amount, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.fee_basis_points = fee_basis_points;
      this.fee_amount = fee_amount;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.fee_basis_points = fee_basis_points;
      builder.fee_amount = fee_amount;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Fee)) return false;
      Fee o = (Fee) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(fee_basis_points, o.fee_basis_points)
          && Internal.equals(fee_amount, o.fee_amount);
    }

    /**
     * Same cached-hash scheme as the outer message: the unknown bytes' hash comes first, then each
     * field is folded in with a factor of 37, with null counting as 0.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (fee_basis_points != null ? fee_basis_points.hashCode() : 0);
        result = result * 37 + (fee_amount != null ? fee_amount.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Uses the same leading-separator replacement as the outer toString, so a Fee with neither
     * field set prints as "Fee{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (fee_basis_points != null) builder.append(", fee_basis_points=").append(fee_basis_points);
      if (fee_amount != null) builder.append(", fee_amount=").append(fee_amount);
      return builder.replace(0, 2, "Fee{").append('}').toString();
    }

    /**
     * Builder with the same rules as the outer one: public fields, chained setters and no checks
     * before build.
     */
    public static final class Builder extends Message.Builder<Fee, Builder> {
      public Integer fee_basis_points;

      public Money fee_amount;

      public Builder fee_basis_points(Integer fee_basis_points) {
        this.fee_basis_points = fee_basis_points;
        return this;
      }

      public Builder fee_amount(Money fee_amount) {
        this.fee_amount = fee_amount;
        return this;
      }

      @Override
      public Fee build() {
        return new Fee(fee_basis_points, fee_amount, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Fee extends ProtoAdapter<Fee> {
      public ProtoAdapter_Fee() {
        super(FieldEncoding.LENGTH_DELIMITED, Fee.class);
      }

      /**
       * Mirrors encode: a tag plus varint for the rate, a tag plus length-prefixed body for
       * fee_amount, and the raw unknown bytes.
       */
      @Override
      public int encodedSize(Fee value) {
        return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.fee_basis_points)
            + Money.ADAPTER.encodedSizeWithTag(2, value.fee_amount)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Fee value) throws IOException {
        // UINT32 writes the Integer as an unsigned varint. For example, 150 basis points (1.5%)
        // takes one tag byte followed by two value bytes, because 150 is at least 128.
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.fee_basis_points);
        Money.ADAPTER.encodeWithTag(writer, 2, value.fee_amount);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Fee decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Same tag loop as the outer decode: tags 1 and 2 are known, and anything else is kept as
        // an unknown field.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // UINT32 decodes into a Java Integer, so a wire value above Integer.MAX_VALUE comes
            // back negative.
            case 1: builder.fee_basis_points(ProtoAdapter.UINT32.decode(reader)); break;
            case 2: builder.fee_amount(Money.ADAPTER.decode(reader)); break;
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
      public Fee redact(Fee value) {
        Builder builder = value.newBuilder();
        // Only fee_amount goes through redaction. fee_basis_points is kept unchanged, and the
        // unknown bytes are cleared.
        if (builder.fee_amount != null) builder.fee_amount = Money.ADAPTER.redact(builder.fee_amount);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
