/*
 * Holds one merchant record as an immutable protobuf message and converts it to and from the wire
 * format. Instances come from the constructors, from Builder.build, or from the adapter's decode,
 * which fills a Builder tag by tag and then builds. newBuilder copies an instance back into a
 * Builder for edits. Bytes for tags the class does not know, and enum numbers it cannot map, are
 * kept as unknown fields so that encode writes them back out. The redacted business name is masked
 * in toString and removed by redact, which also drops the unknown fields.
 */
package com.squareup.protos.roster.frontend.external.merchant;

import com.squareup.protos.connect.v2.common.Currency;
import com.squareup.protos.connect.v2.resources.Country;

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

/**
 * A merchant account.
 */
public final class Merchant extends Message<Merchant, Merchant.Builder> {
  /**
   * Shared codec that each constructor passes to the base Message, so every encode and decode of
   * an instance goes through ProtoAdapter_Merchant below.
   */
  public static final ProtoAdapter<Merchant> ADAPTER = new ProtoAdapter_Merchant();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class puts these DEFAULT_ values into null fields; an unset field stays null,
   * is skipped when encoding, and is left out of toString.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_BUSINESS_NAME = "";

  public static final Country DEFAULT_COUNTRY = Country.ZZ;

  public static final String DEFAULT_LANGUAGE_CODE = "";

  public static final Currency DEFAULT_CURRENCY = Currency.UNKNOWN_CURRENCY;

  public static final Status DEFAULT_STATUS = Status.ACTIVE;

  /**
   * Unique identifier for this merchant.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * The business name of this merchant. Redacted in toString and redact().
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String business_name;

  /**
   * Merchant country
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.resources.Country#ADAPTER"
  )
  public final Country country;

  /**
   * The language code of the merchant profile.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language_code;

  /**
   * The merchant's currency.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.connect.v2.common.Currency#ADAPTER"
  )
  public final Currency currency;

  /**
   * Whether the merchant is active or inactive.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.roster.frontend.external.merchant.Merchant$Status#ADAPTER"
  )
  public final Status status;

  public Merchant(String id, String business_name, Country country, String language_code,
      Currency currency, Status status) {
    // Starts with no unknown fields, so a message built this way encodes only the six declared
    // fields.
    this(id, business_name, country, language_code, currency, status, ByteString.EMPTY);
  }

  public Merchant(String id, String business_name, Country country, String language_code,
      Currency currency, Status status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.business_name = business_name;
    this.country = country;
    this.language_code = language_code;
    this.currency = currency;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.business_name = business_name;
    builder.country = country;
    builder.language_code = language_code;
    builder.currency = currency;
    builder.status = status;
    // Unknown fields are carried over too, so newBuilder().build() on a decoded merchant keeps
    // unrecognised tags and unmapped enum numbers.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Merchant)) return false;
    Merchant o = (Merchant) other;
    // Unknown fields are compared first, so two merchants with identical declared fields are
    // unequal if only one kept unrecognised bytes from decoding; Internal.equals treats two nulls
    // as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(business_name, o.business_name)
        && Internal.equals(country, o.country)
        && Internal.equals(language_code, o.language_code)
        && Internal.equals(currency, o.currency)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class's hashCode field, with 0 meaning not yet computed; a
    // hash that really works out to 0 is recomputed on every call, which stays correct because
    // every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds in one field as result*37 plus its hash, with null counting as 0; for
      // example, id "a" (hash 97) on a running value of 5 gives 5*37+97 = 282.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (business_name != null ? business_name.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (language_code != null ? language_code.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    // Only the presence of business_name shows, as two block characters, in line with its redacted
    // flag.
    if (business_name != null) builder.append(", business_name=\u2588\u2588");
    if (country != null) builder.append(", country=").append(country);
    if (language_code != null) builder.append(", language_code=").append(language_code);
    if (currency != null) builder.append(", currency=").append(currency);
    if (status != null) builder.append(", status=").append(status);
    // Every part starts with ", ", so replacing the first two characters gives "Merchant{id=m1,
    // status=ACTIVE}"; with all fields null the buffer is empty, replace clamps its end to the
    // length, and the result is "Merchant{}".
    return builder.replace(0, 2, "Merchant{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields and chainable setters and no checks; build copies
   * whatever values are set, nulls included, plus any unknown fields added so far.
   */
  public static final class Builder extends Message.Builder<Merchant, Builder> {
    public String id;

    public String business_name;

    public Country country;

    public String language_code;

    public Currency currency;

    public Status status;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder business_name(String business_name) {
      this.business_name = business_name;
      return this;
    }

    public Builder country(Country country) {
      this.country = country;
      return this;
    }

    public Builder language_code(String language_code) {
      this.language_code = language_code;
      return this;
    }

    public Builder currency(Currency currency) {
      this.currency = currency;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public Merchant build() {
      // buildUnknownFields gathers the bytes added through addUnknownField(s), including enum
      // numbers that decode could not map.
      return new Merchant(id, business_name, country, language_code, currency, status, super.buildUnknownFields());
    }
  }

  /**
   * Only wire numbers 1 and 2 have constants; 0 and every other number map to none.
   */
  public enum Status implements WireEnum {
    ACTIVE(1),

    INACTIVE(2);

    public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

    private final int value;

    Status(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Status fromValue(int value) {
      // For example, 2 gives INACTIVE and 3 gives null, which EnumAdapter turns into an
      // EnumConstantNotFoundException during decode.
      switch(value) {
        case 1: return ACTIVE;
        case 2: return INACTIVE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_Status extends EnumAdapter<Status> {
      ProtoAdapter_Status() {
        super(Status.class);
      }

      @Override
      protected Status fromValue(int value) {
        return Status.fromValue(value);
      }
    }
  }

  /**
   * Writes fields in tag order 1 to 6, each only when non-null, then appends the raw unknown field
   * bytes.
   */
  private static final class ProtoAdapter_Merchant extends ProtoAdapter<Merchant> {
    public ProtoAdapter_Merchant() {
      // LENGTH_DELIMITED means a Merchant nested in another message is written as a length prefix
      // followed by these bytes, with the length taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, Merchant.class);
    }

    @Override
    public int encodedSize(Merchant value) {
      // Must stay in step with encode: each term is the tag plus the value bytes that a non-null
      // field writes, null fields add 0, and unknown bytes are counted at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.business_name)
          + Country.ADAPTER.encodedSizeWithTag(3, value.country)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.language_code)
          + Currency.ADAPTER.encodedSizeWithTag(5, value.currency)
          + Status.ADAPTER.encodedSizeWithTag(6, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Merchant value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.business_name);
      Country.ADAPTER.encodeWithTag(writer, 3, value.country);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.language_code);
      Currency.ADAPTER.encodeWithTag(writer, 5, value.currency);
      Status.ADAPTER.encodeWithTag(writer, 6, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Merchant decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields after the
      // loop; nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears twice overwrites the earlier value, so the last occurrence in the
          // input wins.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.business_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.country(Country.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A country number with no Country constant is kept as a varint unknown field under
              // tag 3 and does not fail the decode, so encode writes it out again; the country
              // field is left unchanged. Tags 5 and 6 follow the same pattern.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.language_code(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.currency(Currency.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // readUnknownField stores the field's bytes in the reader, and they come back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Unmapped enum numbers were added to the builder earlier, so they come before these bytes
      // in the built message's unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Merchant redact(Merchant value) {
      Builder builder = value.newBuilder();
      // Clearing unknown fields also drops any country, currency or status number that decode
      // could not map, because those were stored there.
      builder.business_name = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
