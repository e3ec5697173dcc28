/*
 * Holds three optional card-present payment fields as an immutable protocol buffer message and
 * converts it to and from the wire format through Wire. Values enter through a constructor,
 * through the mutable Builder whose build() creates the message, or through the nested adapter's
 * decode, which feeds each tag it reads into a Builder. newBuilder goes the other way, so a
 * message can be copied and changed. The static ADAPTER is handed to every instance's superclass
 * and drives encoding, size computation and redaction. Any field may be null, meaning it was never
 * set, and bytes for tags the class does not model are carried in unknownFields so they survive a
 * decode and re-encode.
 */
package com.squareup.protos.connect.v2;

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
 * Additional details needed for card-present payments.
 */
public final class CardPresentOptions extends Message<CardPresentOptions, CardPresentOptions.Builder> {
  /**
   * The DEFAULT_ constants are not applied by the constructors or Builder shown here; a field that
   * is not set stays null rather than taking one of these values.
   */
  public static final String DEFAULT_CHIP_CARD_FALLBACK_INDICATOR = "";

  public static final String DEFAULT_OFFLINE_STORE_AND_FORWARD_CREATED_AT = "";

  private static final long serialVersionUID = 0L;

  /**
   * Each constructor passes this adapter to the superclass, so every instance shares it for
   * encoding, sizing and redaction.
   */
  public static final ProtoAdapter<CardPresentOptions> ADAPTER = new ProtoAdapter_CardPresentOptions();

  public static final Boolean DEFAULT_IS_EMV_CAPABLE_READER_PRESENT = false;

  /**
   * Whether an EMV-capable reader is present.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_emv_capable_reader_present;

  /**
   * The chip card fallback swipe indicator.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String chip_card_fallback_indicator;

  /**
   * The creation time of an offline store-and-forward transaction.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String offline_store_and_forward_created_at;

  public CardPresentOptions(Boolean is_emv_capable_reader_present, String chip_card_fallback_indicator, String offline_store_and_forward_created_at) {
    // Messages created directly in code carry no unknown fields.
    this(is_emv_capable_reader_present, chip_card_fallback_indicator, offline_store_and_forward_created_at, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, with no validation; null stands for an absent field, and
   * unknownFields holds the raw bytes of tags this class does not model.
   */
  public CardPresentOptions(Boolean is_emv_capable_reader_present, String chip_card_fallback_indicator, String offline_store_and_forward_created_at, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_emv_capable_reader_present = is_emv_capable_reader_present;
    this.chip_card_fallback_indicator = chip_card_fallback_indicator;
    this.offline_store_and_forward_created_at = offline_store_and_forward_created_at;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on the untouched builder yields
    // a message equal to this one.
    Builder builder = new Builder();
    builder.is_emv_capable_reader_present = is_emv_capable_reader_present;
    builder.chip_card_fallback_indicator = chip_card_fallback_indicator;
    builder.offline_store_and_forward_created_at = offline_store_and_forward_created_at;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardPresentOptions)) return false;
    CardPresentOptions o = (CardPresentOptions) other;
    // Unknown bytes count toward equality, so two messages with the same three fields but
    // different unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(is_emv_capable_reader_present, o.is_emv_capable_reader_present)
        && Internal.equals(chip_card_fallback_indicator, o.chip_card_fallback_indicator)
        && Internal.equals(offline_store_and_forward_created_at, o.offline_store_and_forward_created_at);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // result that happens to be 0 is recomputed on each call; each null field adds 0 before the
    // next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (is_emv_capable_reader_present != null ? is_emv_capable_reader_present.hashCode() : 0);
      result = result * 37 + (chip_card_fallback_indicator != null ? chip_card_fallback_indicator.hashCode() : 0);
      result = result * 37 + (offline_store_and_forward_created_at != null ? offline_store_and_forward_created_at.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (is_emv_capable_reader_present != null) builder.append(", is_emv_capable_reader_present=").append(is_emv_capable_reader_present);
    if (chip_card_fallback_indicator != null) builder.append(", chip_card_fallback_indicator=").append(chip_card_fallback_indicator);
    if (offline_store_and_forward_created_at != null) builder.append(", offline_store_and_forward_created_at=").append(offline_store_and_forward_created_at);
    // Each present field is prefixed with ", " and replace drops the first two characters: with
    // only is_emv_capable_reader_present set to true, ", is_emv_capable_reader_present=true"
    // becomes CardPresentOptions{is_emv_capable_reader_present=true}, and with no fields set the
    // result is CardPresentOptions{}.
    return builder.replace(0, 2, "CardPresentOptions{").append('}').toString();
  }

  /**
   * Mutable companion whose fields can be set directly or through the setters, each of which
   * returns this for chaining.
   */
  public static final class Builder extends Message.Builder<CardPresentOptions, Builder> {
    public Boolean is_emv_capable_reader_present;

    public String chip_card_fallback_indicator;

    public String offline_store_and_forward_created_at;

    public Builder() {
    }

    /**
     * Whether an EMV-capable reader is present.
     */
    public Builder is_emv_capable_reader_present(Boolean is_emv_capable_reader_present) {
      this.is_emv_capable_reader_present = is_emv_capable_reader_present;
      return this;
    }

    /**
     * The chip card fallback swipe indicator.
     */
    public Builder chip_card_fallback_indicator(String chip_card_fallback_indicator) {
      this.chip_card_fallback_indicator = chip_card_fallback_indicator;
      return this;
    }

    /**
     * The creation time of an offline store-and-forward transaction.
     */
    public Builder offline_store_and_forward_created_at(String offline_store_and_forward_created_at) {
      this.offline_store_and_forward_created_at = offline_store_and_forward_created_at;
      return this;
    }

    @Override
    public CardPresentOptions build() {
      // buildUnknownFields supplies the bytes gathered by addUnknownFields, such as those
      // collected during decode or copied by newBuilder.
      return new CardPresentOptions(is_emv_capable_reader_present, chip_card_fallback_indicator, offline_store_and_forward_created_at, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CardPresentOptions extends ProtoAdapter<CardPresentOptions> {
    public ProtoAdapter_CardPresentOptions() {
      // LENGTH_DELIMITED because a nested message is written as a length prefix followed by its
      // encoded fields.
      super(FieldEncoding.LENGTH_DELIMITED, CardPresentOptions.class);
    }

    @Override
    public int encodedSize(CardPresentOptions value) {
      // Must equal the number of bytes encode writes; a null field contributes nothing, just as
      // encode skips it.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_emv_capable_reader_present)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.chip_card_fallback_indicator)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.offline_store_and_forward_created_at)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardPresentOptions value) throws IOException {
      // Fields are written in tag order, then the unknown bytes are appended unchanged.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_emv_capable_reader_present);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chip_card_fallback_indicator);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.offline_store_and_forward_created_at);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardPresentOptions decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up; if a tag appears more than
      // once, the later value replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.is_emv_capable_reader_present(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.chip_card_fallback_indicator(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.offline_store_and_forward_created_at(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read past and kept by the reader, then attached to the builder
            // after the loop.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CardPresentOptions redact(CardPresentOptions value) {
      // None of the three fields is redacted, so redaction only drops the unknown fields and keeps
      // the known values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
