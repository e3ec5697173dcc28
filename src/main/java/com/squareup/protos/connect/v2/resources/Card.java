/*
 * Defines an immutable protocol-buffer message for card details, along with its three enums, a
 * mutable Builder and the binary adapter. Values flow from a Builder into the Card constructor,
 * and newBuilder copies them back out for edits. ProtoAdapter_Card.decode also fills a Builder,
 * one tag at a time. The adapter's encodedSize and encode must visit the same tags with the same
 * field adapters, and decode must map each tag back to the same field. Fields marked redacted are
 * masked in toString and cleared by redact. Unrecognised tags and enum numbers are carried as
 * unknown fields, so they survive a decode-then-encode round trip.
 */
package com.squareup.protos.connect.v2.resources;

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

public final class Card extends Message<Card, Card.Builder> {
  /**
   * Shared codec for this message. The constructor hands it to the Message base, and the WireField
   * annotations name the enum and Address adapters by class and field name in strings, so renaming
   * an ADAPTER field breaks those references.
   */
  public static final ProtoAdapter<Card> ADAPTER = new ProtoAdapter_Card();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default values, one per field. build() does not substitute them, so a field left unset
   * on the Builder stays null in the Card.
   */
  public static final String DEFAULT_ID = "";

  public static final Brand DEFAULT_CARD_BRAND = Brand.OTHER_BRAND;

  public static final String DEFAULT_LAST_4 = "";

  public static final Long DEFAULT_EXP_MONTH = 0L;

  public static final Long DEFAULT_EXP_YEAR = 0L;

  public static final String DEFAULT_CARDHOLDER_NAME = "";

  public static final String DEFAULT_FINGERPRINT = "";

  public static final String DEFAULT_REFERENCE_ID = "";

  /**
   * The only default that is not a zero value: enabled defaults to true.
   */
  public static final Boolean DEFAULT_ENABLED = true;

  public static final Type DEFAULT_CARD_TYPE = Type.UNKNOWN_CARD_TYPE;

  public static final PrepaidType DEFAULT_PREPAID_TYPE = PrepaidType.UNKNOWN_PREPAID_TYPE;

  public static final String DEFAULT_BIN = "";

  /**
   * Tag numbers are each field's identity on the wire, and changing one makes previously encoded
   * bytes decode into the wrong field. Numbers 9 and 11 are not mapped here, so data carrying them
   * ends up in unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.resources.Card$Brand#ADAPTER"
  )
  public final Brand card_brand;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_4;

  /**
   * Written as a varint. A null Long means the field is absent and nothing is written for it.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long exp_month;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long exp_year;

  /**
   * redacted = true makes toString print a mask instead of the value and makes ADAPTER.redact set
   * the field to null.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String cardholder_name;

  /**
   * Nested message encoded by Address.ADAPTER. Like cardholder_name, it is masked in toString and
   * dropped by redact.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.connect.v2.resources.Address#ADAPTER",
      redacted = true
  )
  public final Address billing_address;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fingerprint;

  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reference_id;

  /**
   * Flag that indicates if card is enabled.
   */
  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enabled;

  @WireField(
      tag = 13,
      adapter = "com.squareup.protos.connect.v2.resources.Card$Type#ADAPTER"
  )
  public final Type card_type;

  @WireField(
      tag = 14,
      adapter = "com.squareup.protos.connect.v2.resources.Card$PrepaidType#ADAPTER"
  )
  public final PrepaidType prepaid_type;

  @WireField(
      tag = 15,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bin;

  /**
   * Convenience form for cards with no unknown fields; it passes ByteString.EMPTY to the full
   * constructor.
   */
  public Card(String id, Brand card_brand, String last_4, Long exp_month, Long exp_year,
      String cardholder_name, Address billing_address, String fingerprint, String reference_id,
      Boolean enabled, Type card_type, PrepaidType prepaid_type, String bin) {
    this(id, card_brand, last_4, exp_month, exp_year, cardholder_name, billing_address, fingerprint, reference_id, enabled, card_type, prepaid_type, bin, ByteString.EMPTY);
  }

  public Card(String id, Brand card_brand, String last_4, Long exp_month, Long exp_year,
      String cardholder_name, Address billing_address, String fingerprint, String reference_id,
      Boolean enabled, Type card_type, PrepaidType prepaid_type, String bin, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes. The fields below are assigned
    // as given, with no null checks.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.card_brand = card_brand;
    this.last_4 = last_4;
    this.exp_month = exp_month;
    this.exp_year = exp_year;
    this.cardholder_name = cardholder_name;
    this.billing_address = billing_address;
    this.fingerprint = fingerprint;
    this.reference_id = reference_id;
    this.enabled = enabled;
    this.card_type = card_type;
    this.prepaid_type = prepaid_type;
    this.bin = bin;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown-field bytes, so calling build() on an unchanged builder
    // yields a Card equal to this one.
    Builder builder = new Builder();
    builder.id = id;
    builder.card_brand = card_brand;
    builder.last_4 = last_4;
    builder.exp_month = exp_month;
    builder.exp_year = exp_year;
    builder.cardholder_name = cardholder_name;
    builder.billing_address = billing_address;
    builder.fingerprint = fingerprint;
    builder.reference_id = reference_id;
    builder.enabled = enabled;
    builder.card_type = card_type;
    builder.prepaid_type = prepaid_type;
    builder.bin = bin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Card)) return false;
    Card o = (Card) other;
    // Unknown fields take part in equality, so two cards with identical known fields differ if
    // only one was decoded with extra tags. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(card_brand, o.card_brand)
        && Internal.equals(last_4, o.last_4)
        && Internal.equals(exp_month, o.exp_month)
        && Internal.equals(exp_year, o.exp_year)
        && Internal.equals(cardholder_name, o.cardholder_name)
        && Internal.equals(billing_address, o.billing_address)
        && Internal.equals(fingerprint, o.fingerprint)
        && Internal.equals(reference_id, o.reference_id)
        && Internal.equals(enabled, o.enabled)
        && Internal.equals(card_type, o.card_type)
        && Internal.equals(prepaid_type, o.prepaid_type)
        && Internal.equals(bin, o.bin);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, where 0 means not yet computed; if the computed
    // value is itself 0, it is recomputed on every call. Each step multiplies by 37 and adds the
    // next field's hash, with null adding 0. For example, an unknown-field hash of 1 and an id
    // hash of 5 give 1*37+5 = 42, and the next step gives 42*37 plus the brand's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (card_brand != null ? card_brand.hashCode() : 0);
      result = result * 37 + (last_4 != null ? last_4.hashCode() : 0);
      result = result * 37 + (exp_month != null ? exp_month.hashCode() : 0);
      result = result * 37 + (exp_year != null ? exp_year.hashCode() : 0);
      result = result * 37 + (cardholder_name != null ? cardholder_name.hashCode() : 0);
      result = result * 37 + (billing_address != null ? billing_address.hashCode() : 0);
      result = result * 37 + (fingerprint != null ? fingerprint.hashCode() : 0);
      result = result * 37 + (reference_id != null ? reference_id.hashCode() : 0);
      result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
      result = result * 37 + (card_type != null ? card_type.hashCode() : 0);
      result = result * 37 + (prepaid_type != null ? prepaid_type.hashCode() : 0);
      result = result * 37 + (bin != null ? bin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is appended with a leading ", "; null fields are left out entirely.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (card_brand != null) builder.append(", card_brand=").append(card_brand);
    if (last_4 != null) builder.append(", last_4=").append(last_4);
    if (exp_month != null) builder.append(", exp_month=").append(exp_month);
    if (exp_year != null) builder.append(", exp_year=").append(exp_year);
    // Only the presence of the holder name and the address shows; their contents are replaced by a
    // fixed mask.
    if (cardholder_name != null) builder.append(", cardholder_name=██");
    if (billing_address != null) builder.append(", billing_address=██");
    if (fingerprint != null) builder.append(", fingerprint=").append(fingerprint);
    if (reference_id != null) builder.append(", reference_id=").append(reference_id);
    if (enabled != null) builder.append(", enabled=").append(enabled);
    if (card_type != null) builder.append(", card_type=").append(card_type);
    if (prepaid_type != null) builder.append(", prepaid_type=").append(prepaid_type);
    if (bin != null) builder.append(", bin=").append(bin);
    // Swaps the first ", " for the opening "Card{". For id "a" and enabled true, ", id=a,
    // enabled=true" becomes "Card{id=a, enabled=true}". With no fields set, the empty buffer
    // becomes "Card{}", because replace clamps the end index to the length.
    return builder.replace(0, 2, "Card{").append('}').toString();
  }

  /**
   * Constructor arguments are the numbers written on the wire. fromValue must list each constant,
   * or decoding that number fails.
   */
  public enum Brand implements WireEnum {
    OTHER_BRAND(0),

    VISA(1),

    MASTERCARD(2),

    AMERICAN_EXPRESS(3),

    DISCOVER(4),

    DISCOVER_DINERS(5),

    JCB(6),

    CHINA_UNIONPAY(7),

    SQUARE_GIFT_CARD(8),

    SQUARE_CAPITAL_CARD(9);

    public static final ProtoAdapter<Brand> ADAPTER = new ProtoAdapter_Brand();

    private final int value;

    private Brand(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number not listed. EnumAdapter then throws
     * EnumConstantNotFoundException, which ProtoAdapter_Card.decode catches so the raw number is
     * kept.
     */
    public static Brand fromValue(int value) {
      switch (value) {
        case 0: return OTHER_BRAND;
        case 1: return VISA;
        case 2: return MASTERCARD;
        case 3: return AMERICAN_EXPRESS;
        case 4: return DISCOVER;
        case 5: return DISCOVER_DINERS;
        case 6: return JCB;
        case 7: return CHINA_UNIONPAY;
        case 8: return SQUARE_GIFT_CARD;
        case 9: return SQUARE_CAPITAL_CARD;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Connects Wire's EnumAdapter to fromValue for decoding. Encoding writes getValue() as a
     * varint.
     */
    private static final class ProtoAdapter_Brand extends EnumAdapter<Brand> {
      ProtoAdapter_Brand() {
        super(Brand.class);
      }

      @Override
      protected Brand fromValue(int value) {
        return Brand.fromValue(value);
      }
    }
  }

  /**
   * Zero is the unknown case, matching DEFAULT_CARD_TYPE; numbers above 2 decode to null here.
   */
  public enum Type implements WireEnum {
    UNKNOWN_CARD_TYPE(0),

    CREDIT(1),

    DEBIT(2);

    public static final ProtoAdapter<Type> ADAPTER = new ProtoAdapter_Type();

    private final int value;

    private Type(int value) {
      this.value = value;
    }

    public static Type fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN_CARD_TYPE;
        case 1: return CREDIT;
        case 2: return DEBIT;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_Type extends EnumAdapter<Type> {
      ProtoAdapter_Type() {
        super(Type.class);
      }

      @Override
      protected Type fromValue(int value) {
        return Type.fromValue(value);
      }
    }
  }

  /**
   * Same layout as Type: 0 is the unknown case and matches DEFAULT_PREPAID_TYPE.
   */
  public enum PrepaidType implements WireEnum {
    UNKNOWN_PREPAID_TYPE(0),

    NOT_PREPAID(1),

    PREPAID(2);

    public static final ProtoAdapter<PrepaidType> ADAPTER = new ProtoAdapter_PrepaidType();

    private final int value;

    private PrepaidType(int value) {
      this.value = value;
    }

    public static PrepaidType fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN_PREPAID_TYPE;
        case 1: return NOT_PREPAID;
        case 2: return PREPAID;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_PrepaidType extends EnumAdapter<PrepaidType> {
      ProtoAdapter_PrepaidType() {
        super(PrepaidType.class);
      }

      @Override
      protected PrepaidType fromValue(int value) {
        return PrepaidType.fromValue(value);
      }
    }
  }

  /**
   * Mutable accumulator with public fields and chaining setters. Nothing is validated, and each
   * build() creates a new Card from the current values, so one builder can produce several cards.
   */
  public static final class Builder extends Message.Builder<Card, Builder> {
    public String id;

    public Brand card_brand;

    public String last_4;

    public Long exp_month;

    public Long exp_year;

    public String cardholder_name;

    public Address billing_address;

    public String fingerprint;

    public String reference_id;

    public Boolean enabled;

    public Type card_type;

    public PrepaidType prepaid_type;

    public String bin;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder card_brand(Brand card_brand) {
      this.card_brand = card_brand;
      return this;
    }

    public Builder last_4(String last_4) {
      this.last_4 = last_4;
      return this;
    }

    public Builder exp_month(Long exp_month) {
      this.exp_month = exp_month;
      return this;
    }

    public Builder exp_year(Long exp_year) {
      this.exp_year = exp_year;
      return this;
    }

    public Builder cardholder_name(String cardholder_name) {
      this.cardholder_name = cardholder_name;
      return this;
    }

    public Builder billing_address(Address billing_address) {
      this.billing_address = billing_address;
      return this;
    }

    public Builder fingerprint(String fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }

    public Builder reference_id(String reference_id) {
      this.reference_id = reference_id;
      return this;
    }

    /**
     * Flag that indicates if card is enabled.
     */
    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder card_type(Type card_type) {
      this.card_type = card_type;
      return this;
    }

    public Builder prepaid_type(PrepaidType prepaid_type) {
      this.prepaid_type = prepaid_type;
      return this;
    }

    public Builder bin(String bin) {
      this.bin = bin;
      return this;
    }

    @Override
    public Card build() {
      // super.buildUnknownFields() includes bytes added through addUnknownFields, whether from
      // newBuilder or from decode.
      return new Card(id, card_brand, last_4, exp_month, exp_year, cardholder_name, billing_address, fingerprint, reference_id, enabled, card_type, prepaid_type, bin, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Card extends ProtoAdapter<Card> {
    public ProtoAdapter_Card() {
      // LENGTH_DELIMITED because a Card nested in another message is written as a length-prefixed
      // block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Card.class);
    }

    @Override
    public int encodedSize(Card value) {
      // Sums each field's tagged size, with a null field contributing 0, plus the raw
      // unknown-field bytes. The list must match encode field for field, or a nested Card's length
      // prefix will disagree with the bytes actually written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + Brand.ADAPTER.encodedSizeWithTag(2, value.card_brand)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.last_4)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.exp_month)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.exp_year)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.cardholder_name)
          + Address.ADAPTER.encodedSizeWithTag(7, value.billing_address)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.fingerprint)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.reference_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.enabled)
          + Type.ADAPTER.encodedSizeWithTag(13, value.card_type)
          + PrepaidType.ADAPTER.encodedSizeWithTag(14, value.prepaid_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.bin)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Card value) throws IOException {
      // Fields go out in ascending tag order, and the unknown-field bytes are appended unchanged
      // at the end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      Brand.ADAPTER.encodeWithTag(writer, 2, value.card_brand);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.last_4);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.exp_month);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.exp_year);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cardholder_name);
      Address.ADAPTER.encodeWithTag(writer, 7, value.billing_address);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.fingerprint);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.reference_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.enabled);
      Type.ADAPTER.encodeWithTag(writer, 13, value.card_type);
      PrepaidType.ADAPTER.encodeWithTag(writer, 14, value.prepaid_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.bin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Card decode(ProtoReader reader) throws IOException {
      // Fills a fresh Builder, so any field absent from the input stays null rather than taking
      // its DEFAULT_ value.
      Builder builder = new Builder();
      // The returned token must be passed back to endMessageAndGetUnknownFields to close this
      // message's scope in the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.card_brand(Brand.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number outside Brand, such as 42, is stored as an unknown varint under tag
              // 2. Re-encoding then writes 42 again, while card_brand stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.last_4(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.exp_month(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.exp_year(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.cardholder_name(ProtoAdapter.STRING.decode(reader)); break;
          // A nested address is decoded in full by Address.ADAPTER. A second occurrence of tag 7
          // replaces the first rather than merging with it.
          case 7: builder.billing_address(Address.ADAPTER.decode(reader)); break;
          case 8: builder.fingerprint(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.reference_id(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 13: {
            try {
              builder.card_type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same fallback as for the brand: an unmapped card type number is kept under tag 13.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 14: {
            try {
              builder.prepaid_type(PrepaidType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same fallback again: an unmapped prepaid type number is kept under tag 14.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 15: builder.bin(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags 9, 11 and any other tag not listed are skipped here but buffered by the reader,
            // to be collected when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the buffered unknown fields along with those recorded from unmapped enum values,
      // so both are re-emitted on encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Card redact(Card value) {
      // Starts from a full copy, clears the two redacted fields and drops every unknown field,
      // because their contents cannot be inspected for sensitive data. The result is a new Card,
      // and the input is left unchanged.
      Builder builder = value.newBuilder();
      builder.cardholder_name = null;
      builder.billing_address = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
