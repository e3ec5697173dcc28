/*
 * Defines an immutable protobuf message describing a payment instrument, with two nested messages
 * for card and bank-account summaries, each paired with a Builder for construction and a
 * ProtoAdapter for the wire format. Data flows from bytes through an adapter's decode, which feeds
 * each field into a fresh Builder and then calls build(), and back out through encodedSize and
 * encode, which write fields in ascending tag order followed by any unknown bytes kept from
 * decoding. The top-level message treats each pair of suffix strings and summary messages as
 * mutually exclusive: the builder setters clear the sibling and the constructor rejects both being
 * set. Redaction copies a message through newBuilder, redacts nested summaries and drops unknown
 * fields.
 */
package com.squareup.protos.deposits;

import com.squareup.protos.simple_instrument_store.model.Brand;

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
 * Instances are immutable; equality, hashing and the string form all include unknown fields, so
 * two views that decode from the same known fields but carry different unknown bytes are not
 * equal.
 */
public final class InstrumentView extends Message<InstrumentView, InstrumentView.Builder> {
  public static final String DEFAULT_INSTRUMENT_TOKEN = "";

  public static final String DEFAULT_CARD_PAN_SUFFIX = "";

  public static final String DEFAULT_BANK_ACCOUNT_NUMBER_SUFFIX = "";

  /**
   * Shared codec used for every read, write, size and redact operation on this type; the Message
   * superclass receives it in the constructor.
   */
  public static final ProtoAdapter<InstrumentView> ADAPTER = new ProtoAdapter_InstrumentView();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instrument_token;

  /**
   * Tags 2 and 3 form one exclusive pair, and tags 4 and 5 form another; the constructor enforces
   * both pairs independently, so a suffix and a summary may coexist.
   */
  @Deprecated
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String card_pan_suffix;

  @Deprecated
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bank_account_number_suffix;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.deposits.InstrumentView$CardSummary#ADAPTER"
  )
  public final CardSummary card_summary;

  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.deposits.InstrumentView$BankAccountSummary#ADAPTER"
  )
  public final BankAccountSummary bank_account_summary;

  /**
   * Convenience form for building from code; it passes an empty ByteString so the message carries
   * no unknown fields.
   */
  public InstrumentView(String instrument_token, String card_pan_suffix,
      String bank_account_number_suffix, CardSummary card_summary,
      BankAccountSummary bank_account_summary) {
    this(instrument_token, card_pan_suffix, bank_account_number_suffix, card_summary, bank_account_summary, ByteString.EMPTY);
  }

  public InstrumentView(String instrument_token, String card_pan_suffix,
      String bank_account_number_suffix, CardSummary card_summary,
      BankAccountSummary bank_account_summary, ByteString unknownFields) {
    // The superclass must be initialised before the exclusivity checks, so a rejected message
    // still fails with IllegalArgumentException rather than reaching field assignment.
    super(ADAPTER, unknownFields);
    // Counts how many of the two suffixes are non-null; for example, passing "1234" and null gives
    // 1 and passes, while passing both gives 2 and throws.
    if (Internal.countNonNull(card_pan_suffix, bank_account_number_suffix) > 1) {
      throw new IllegalArgumentException("at most one of card_pan_suffix, bank_account_number_suffix may be non-null");
    }
    // Same rule for the summary pair, checked separately so a message holding card_pan_suffix
    // together with bank_account_summary is still accepted.
    if (Internal.countNonNull(card_summary, bank_account_summary) > 1) {
      throw new IllegalArgumentException("at most one of card_summary, bank_account_summary may be non-null");
    }
    this.instrument_token = instrument_token;
    this.card_pan_suffix = card_pan_suffix;
    this.bank_account_number_suffix = bank_account_number_suffix;
    this.card_summary = card_summary;
    this.bank_account_summary = bank_account_summary;
  }

  /**
   * Copies every field, including unknown fields, so build() on the returned builder yields an
   * equal message; the fields are assigned directly rather than through the setters, which is
   * correct here because this instance already satisfies the exclusivity rules.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.instrument_token = instrument_token;
    builder.card_pan_suffix = card_pan_suffix;
    builder.bank_account_number_suffix = bank_account_number_suffix;
    builder.card_summary = card_summary;
    builder.bank_account_summary = bank_account_summary;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstrumentView)) return false;
    InstrumentView o = (InstrumentView) other;
    // Unknown fields are compared first, and every field uses a null-tolerant comparison, so two
    // views that both lack a summary compare as equal on that field.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(instrument_token, o.instrument_token)
        && Internal.equals(card_pan_suffix, o.card_pan_suffix)
        && Internal.equals(bank_account_number_suffix, o.bank_account_number_suffix)
        && Internal.equals(card_summary, o.card_summary)
        && Internal.equals(bank_account_summary, o.bank_account_summary);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result; 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null; for instance,
      // an unknown-fields hash of 1 and a token hash of 2 give 39, and the three trailing null
      // fields then scale it to 1975467, with int overflow simply wrapping.
      result = result * 37 + (instrument_token != null ? instrument_token.hashCode() : 0);
      result = result * 37 + (card_pan_suffix != null ? card_pan_suffix.hashCode() : 0);
      result = result * 37 + (bank_account_number_suffix != null ? bank_account_number_suffix.hashCode() : 0);
      result = result * 37 + (card_summary != null ? card_summary.hashCode() : 0);
      result = result * 37 + (bank_account_summary != null ? bank_account_summary.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", ", and absent fields are left out entirely.
    if (instrument_token != null) builder.append(", instrument_token=").append(instrument_token);
    if (card_pan_suffix != null) builder.append(", card_pan_suffix=").append(card_pan_suffix);
    if (bank_account_number_suffix != null) builder.append(", bank_account_number_suffix=").append(bank_account_number_suffix);
    if (card_summary != null) builder.append(", card_summary=").append(card_summary);
    if (bank_account_summary != null) builder.append(", bank_account_summary=").append(bank_account_summary);
    // Replacing the first two characters swaps the leading ", " for the type name; with no fields
    // set the buffer is empty and replace clamps its end to the length, so the result is
    // "InstrumentView{}".
    return builder.replace(0, 2, "InstrumentView{").append('}').toString();
  }

  /**
   * The fields are public and can be assigned directly, which bypasses the clearing done by the
   * setters; a builder left holding both members of a pair makes build() throw.
   */
  public static final class Builder extends Message.Builder<InstrumentView, Builder> {
    public String instrument_token;

    public String card_pan_suffix;

    public String bank_account_number_suffix;

    public CardSummary card_summary;

    public BankAccountSummary bank_account_summary;

    public Builder() {
    }

    public Builder instrument_token(String instrument_token) {
      this.instrument_token = instrument_token;
      return this;
    }

    /**
     * Setting either suffix clears the other, so the last setter called wins instead of producing
     * an invalid message.
     */
    @Deprecated
    public Builder card_pan_suffix(String card_pan_suffix) {
      this.card_pan_suffix = card_pan_suffix;
      this.bank_account_number_suffix = null;
      return this;
    }

    @Deprecated
    public Builder bank_account_number_suffix(String bank_account_number_suffix) {
      this.bank_account_number_suffix = bank_account_number_suffix;
      this.card_pan_suffix = null;
      return this;
    }

    /**
     * Clears bank_account_summary so that build() cannot fail the summary check; calling
     * bank_account_summary afterwards reverses the choice.
     */
    public Builder card_summary(CardSummary card_summary) {
      this.card_summary = card_summary;
      this.bank_account_summary = null;
      return this;
    }

    public Builder bank_account_summary(BankAccountSummary bank_account_summary) {
      this.bank_account_summary = bank_account_summary;
      this.card_summary = null;
      return this;
    }

    @Override
    public InstrumentView build() {
      // Validation happens only here, via the constructor, and buildUnknownFields hands over
      // whatever unknown fields were added through newBuilder or decode.
      return new InstrumentView(instrument_token, card_pan_suffix, bank_account_number_suffix, card_summary, bank_account_summary, super.buildUnknownFields());
    }
  }

  /**
   * Deprecation warnings are suppressed because the adapter must still read and write the
   * deprecated suffix fields to keep them on the wire.
   */
  @SuppressWarnings("deprecation")
  private static final class ProtoAdapter_InstrumentView extends ProtoAdapter<InstrumentView> {
    public ProtoAdapter_InstrumentView() {
      super(FieldEncoding.LENGTH_DELIMITED, InstrumentView.class);
    }

    @Override
    public int encodedSize(InstrumentView value) {
      // The sum must match exactly what encode writes, field by field and including the raw
      // unknown bytes, because the size is used to length-prefix this message when it is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.instrument_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.card_pan_suffix)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.bank_account_number_suffix)
          + CardSummary.ADAPTER.encodedSizeWithTag(4, value.card_summary)
          + BankAccountSummary.ADAPTER.encodedSizeWithTag(5, value.bank_account_summary)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InstrumentView value) throws IOException {
      // Fields are written in ascending tag order, matching the order of the terms in encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.instrument_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.card_pan_suffix);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bank_account_number_suffix);
      CardSummary.ADAPTER.encodeWithTag(writer, 4, value.card_summary);
      BankAccountSummary.ADAPTER.encodeWithTag(writer, 5, value.bank_account_summary);
      // Unknown bytes are written verbatim after the known fields, so data from unrecognised tags
      // survives a decode and re-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InstrumentView decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed to endMessageAndGetUnknownFields at the end so the
      // reader closes this message's bounds and returns the unknown fields it collected.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are exhausted, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.instrument_token(ProtoAdapter.STRING.decode(reader)); break;
          // Decoding goes through the setters, so if the input holds both tag 2 and tag 3,
          // whichever appears later is kept and the earlier one is cleared.
          case 2: builder.card_pan_suffix(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.bank_account_number_suffix(ProtoAdapter.STRING.decode(reader)); break;
          // Likewise, input containing tag 4 and then tag 5 ends with only bank_account_summary
          // set, so decoding never throws on the exclusivity check.
          case 4: builder.card_summary(CardSummary.ADAPTER.decode(reader)); break;
          case 5: builder.bank_account_summary(BankAccountSummary.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here so parsing can continue, and the reader keeps
            // their bytes for the call after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * The instrument token and both suffix strings are copied unchanged; only the nested summaries
     * go through their own adapters, and unknown fields are removed.
     */
    @Override
    public InstrumentView redact(InstrumentView value) {
      Builder builder = value.newBuilder();
      // Direct assignment is used instead of the setter because the setter would null the sibling
      // summary, and the exclusivity rule already means at most one branch runs.
      if (builder.card_summary != null) builder.card_summary = CardSummary.ADAPTER.redact(builder.card_summary);
      if (builder.bank_account_summary != null) builder.bank_account_summary = BankAccountSummary.ADAPTER.redact(builder.bank_account_summary);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Nested message pairing an account number suffix with a bank name; it has no exclusivity rules,
   * so any combination of its fields builds.
   */
  public static final class BankAccountSummary extends Message<BankAccountSummary, BankAccountSummary.Builder> {
    public static final String DEFAULT_ACCOUNT_NUMBER_SUFFIX = "";

    public static final String DEFAULT_BANK_NAME = "";

    public static final ProtoAdapter<BankAccountSummary> ADAPTER = new ProtoAdapter_BankAccountSummary();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String account_number_suffix;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String bank_name;

    public BankAccountSummary(String account_number_suffix, String bank_name) {
      this(account_number_suffix, bank_name, ByteString.EMPTY);
    }

    public BankAccountSummary(String account_number_suffix, String bank_name, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.account_number_suffix = account_number_suffix;
      this.bank_name = bank_name;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.account_number_suffix = account_number_suffix;
      builder.bank_name = bank_name;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BankAccountSummary)) return false;
      BankAccountSummary o = (BankAccountSummary) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(account_number_suffix, o.account_number_suffix)
          && Internal.equals(bank_name, o.bank_name);
    }

    /**
     * Uses the same cached, multiply-by-37 scheme as the outer type, starting from the
     * unknown-fields hash.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (account_number_suffix != null ? account_number_suffix.hashCode() : 0);
        result = result * 37 + (bank_name != null ? bank_name.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (account_number_suffix != null) builder.append(", account_number_suffix=").append(account_number_suffix);
      if (bank_name != null) builder.append(", bank_name=").append(bank_name);
      // The string form of this message is embedded in the outer type's toString output when
      // bank_account_summary is set.
      return builder.replace(0, 2, "BankAccountSummary{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BankAccountSummary, Builder> {
      public String account_number_suffix;

      public String bank_name;

      public Builder() {
      }

      /**
       * The setters here are independent and only store the value, unlike the paired setters of
       * the outer builder.
       */
      public Builder account_number_suffix(String account_number_suffix) {
        this.account_number_suffix = account_number_suffix;
        return this;
      }

      public Builder bank_name(String bank_name) {
        this.bank_name = bank_name;
        return this;
      }

      @Override
      public BankAccountSummary build() {
        return new BankAccountSummary(account_number_suffix, bank_name, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_BankAccountSummary extends ProtoAdapter<BankAccountSummary> {
      public ProtoAdapter_BankAccountSummary() {
        super(FieldEncoding.LENGTH_DELIMITED, BankAccountSummary.class);
      }

      @Override
      public int encodedSize(BankAccountSummary value) {
        // Both strings and the unknown bytes are summed in the same order that encode writes them.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.account_number_suffix)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.bank_name)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BankAccountSummary value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.account_number_suffix);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bank_name);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public BankAccountSummary decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Repeated tags overwrite earlier values, since each setter simply replaces the stored
        // string.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.account_number_suffix(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.bank_name(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      /**
       * Both string fields are kept as they are; only the unknown fields are dropped.
       */
      @Override
      public BankAccountSummary redact(BankAccountSummary value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Nested message pairing a PAN suffix with a card brand taken from the shared instrument-store
   * Brand enum.
   */
  public static final class CardSummary extends Message<CardSummary, CardSummary.Builder> {
    public static final String DEFAULT_PAN_SUFFIX = "";

    public static final ProtoAdapter<CardSummary> ADAPTER = new ProtoAdapter_CardSummary();

    public static final Brand DEFAULT_BRAND = Brand.INVALID;

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 is read and written as a string, and tag 2 goes through the Brand enum adapter.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pan_suffix;

    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.simple_instrument_store.model.Brand#ADAPTER"
    )
    public final Brand brand;

    public CardSummary(String pan_suffix, Brand brand) {
      this(pan_suffix, brand, ByteString.EMPTY);
    }

    public CardSummary(String pan_suffix, Brand brand, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.pan_suffix = pan_suffix;
      this.brand = brand;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.pan_suffix = pan_suffix;
      builder.brand = brand;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CardSummary)) return false;
      CardSummary o = (CardSummary) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(pan_suffix, o.pan_suffix)
          && Internal.equals(brand, o.brand);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (pan_suffix != null ? pan_suffix.hashCode() : 0);
        result = result * 37 + (brand != null ? brand.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // The brand prints through the enum's own toString.
      if (pan_suffix != null) builder.append(", pan_suffix=").append(pan_suffix);
      if (brand != null) builder.append(", brand=").append(brand);
      return builder.replace(0, 2, "CardSummary{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CardSummary, Builder> {
      public String pan_suffix;

      public Brand brand;

      public Builder() {
      }

      public Builder pan_suffix(String pan_suffix) {
        this.pan_suffix = pan_suffix;
        return this;
      }

      public Builder brand(Brand brand) {
        this.brand = brand;
        return this;
      }

      @Override
      public CardSummary build() {
        return new CardSummary(pan_suffix, brand, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_CardSummary extends ProtoAdapter<CardSummary> {
      public ProtoAdapter_CardSummary() {
        super(FieldEncoding.LENGTH_DELIMITED, CardSummary.class);
      }

      @Override
      public int encodedSize(CardSummary value) {
        // The brand's size is computed by the enum adapter, and unknown bytes count as well,
        // including any unrecognised brand values kept during decode.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.pan_suffix)
            + Brand.ADAPTER.encodedSizeWithTag(2, value.brand)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CardSummary value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pan_suffix);
        Brand.ADAPTER.encodeWithTag(writer, 2, value.brand);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CardSummary decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.pan_suffix(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                // When decoding succeeds the recognised constant replaces any earlier brand.
                builder.brand(Brand.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // Unrecognised enum values are kept as unknown varint fields
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        // Fields added by the catch branch and those skipped through readUnknownField both end up
        // in the builder's unknown fields, alongside the set returned here.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      /**
       * Clearing unknown fields here also discards any unrecognised brand values preserved during
       * decode.
       */
      @Override
      public CardSummary redact(CardSummary value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
