/*
 * Holds a postal address message of fifteen optional fields, fourteen strings and one Country, and
 * converts it to and from the protobuf wire format. Instances come from the constructors or from
 * the nested Builder, whose build() passes its fields and collected unknown bytes to the full
 * constructor. ProtoAdapter_Address, exposed as ADAPTER, writes the fields in ascending tag order
 * followed by any unknown bytes. It reads them back through a Builder, so tags it does not
 * recognise survive a round trip. equals and hashCode cover the same fifteen fields plus the
 * unknown bytes, and newBuilder turns an instance back into a Builder for editing.
 */
package com.squareup.protos.connect.v2.resources;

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
 * Represents a postal address in a country.
 */
public final class Address extends Message<Address, Address.Builder> {
  /**
   * The constructor passes this codec to Message, and callers use it to size, encode, decode and
   * redact any Address.
   */
  public static final ProtoAdapter<Address> ADAPTER = new ProtoAdapter_Address();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and the Builder never read these DEFAULT_ constants: a field left unset stays
   * null rather than taking this empty string.
   */
  public static final String DEFAULT_ADDRESS_LINE_1 = "";

  public static final String DEFAULT_ADDRESS_LINE_2 = "";

  public static final String DEFAULT_ADDRESS_LINE_3 = "";

  public static final String DEFAULT_LOCALITY = "";

  public static final String DEFAULT_SUBLOCALITY = "";

  public static final String DEFAULT_SUBLOCALITY_2 = "";

  public static final String DEFAULT_SUBLOCALITY_3 = "";

  public static final String DEFAULT_ADMINISTRATIVE_DISTRICT_LEVEL_1 = "";

  public static final String DEFAULT_ADMINISTRATIVE_DISTRICT_LEVEL_2 = "";

  public static final String DEFAULT_ADMINISTRATIVE_DISTRICT_LEVEL_3 = "";

  public static final String DEFAULT_POSTAL_CODE = "";

  /**
   * This is only a constant. An unset country field is still null, and hashCode and toString treat
   * it as absent rather than as this value.
   */
  public static final Country DEFAULT_COUNTRY = Country.ZZ;

  public static final String DEFAULT_FIRST_NAME = "";

  public static final String DEFAULT_LAST_NAME = "";

  public static final String DEFAULT_ORGANIZATION = "";

  /**
   * The first line of the address.
   * Fields that start with `address_line` provide the address's most specific
   * details, like street number, street name, and building name. They do *not*
   * provide less specific details like city, state/province, or country (these
   * details are provided in other fields).
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address_line_1;

  /**
   * The second line of the address, if any.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address_line_2;

  /**
   * The third line of the address, if any.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address_line_3;

  /**
   * The city or town of the address.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String locality;

  /**
   * A civil region within the address's `locality`, if any.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sublocality;

  /**
   * A civil region within the address's `sublocality`, if any.
   */
  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sublocality_2;

  /**
   * A civil region within the address's `sublocality_2`, if any.
   */
  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sublocality_3;

  /**
   * A civil entity within the address's `country`. In the US, this
   * is the state.
   */
  @WireField(
      tag = 13,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String administrative_district_level_1;

  /**
   * A civil entity within the address's `administrative_district_level_1`.
   * In the US, this is the county.
   */
  @WireField(
      tag = 14,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String administrative_district_level_2;

  /**
   * A civil entity within the address's `administrative_district_level_2`, if any.
   */
  @WireField(
      tag = 15,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String administrative_district_level_3;

  /**
   * The address's postal code.
   */
  @WireField(
      tag = 16,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String postal_code;

  /**
   * The address's country represented in the ISO 3166-1 alpha-2 format.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.protos.connect.v2.resources.Country#ADAPTER"
  )
  public final Country country;

  /**
   * Optional first name when it's representing a recipient.
   */
  @WireField(
      tag = 18,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String first_name;

  /**
   * Optional last name when it's representing a recipient.
   */
  @WireField(
      tag = 19,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_name;

  /**
   * Optional organization affiliated with the address, when it's representing a recipient.
   */
  @WireField(
      tag = 20,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String organization;

  public Address(String address_line_1, String address_line_2, String address_line_3,
      String locality, String sublocality, String sublocality_2, String sublocality_3,
      String administrative_district_level_1, String administrative_district_level_2,
      String administrative_district_level_3, String postal_code, Country country,
      String first_name, String last_name, String organization) {
    // This form carries no unknown fields. Passing ByteString.EMPTY means equals compares it as
    // holding no extra wire data.
    this(address_line_1, address_line_2, address_line_3, locality, sublocality, sublocality_2, sublocality_3, administrative_district_level_1, administrative_district_level_2, administrative_district_level_3, postal_code, country, first_name, last_name, organization, ByteString.EMPTY);
  }

  public Address(String address_line_1, String address_line_2, String address_line_3,
      String locality, String sublocality, String sublocality_2, String sublocality_3,
      String administrative_district_level_1, String administrative_district_level_2,
      String administrative_district_level_3, String postal_code, Country country,
      String first_name, String last_name, String organization, ByteString unknownFields) {
    // Each argument is stored as given, with no validation. Any field may be null, which means
    // absent, and encode writes the unknown bytes back out after the declared fields.
    super(ADAPTER, unknownFields);
    this.address_line_1 = address_line_1;
    this.address_line_2 = address_line_2;
    this.address_line_3 = address_line_3;
    this.locality = locality;
    this.sublocality = sublocality;
    this.sublocality_2 = sublocality_2;
    this.sublocality_3 = sublocality_3;
    this.administrative_district_level_1 = administrative_district_level_1;
    this.administrative_district_level_2 = administrative_district_level_2;
    this.administrative_district_level_3 = administrative_district_level_3;
    this.postal_code = postal_code;
    this.country = country;
    this.first_name = first_name;
    this.last_name = last_name;
    this.organization = organization;
  }

  /**
   * Every field and the unknown bytes are copied into a fresh Builder, so calling build() on it
   * unchanged yields an Address equal to this one. redact relies on this to keep all declared
   * fields.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.address_line_1 = address_line_1;
    builder.address_line_2 = address_line_2;
    builder.address_line_3 = address_line_3;
    builder.locality = locality;
    builder.sublocality = sublocality;
    builder.sublocality_2 = sublocality_2;
    builder.sublocality_3 = sublocality_3;
    builder.administrative_district_level_1 = administrative_district_level_1;
    builder.administrative_district_level_2 = administrative_district_level_2;
    builder.administrative_district_level_3 = administrative_district_level_3;
    builder.postal_code = postal_code;
    builder.country = country;
    builder.first_name = first_name;
    builder.last_name = last_name;
    builder.organization = organization;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The class is final, so instanceof here matches only Address itself.
    if (other == this) return true;
    if (!(other instanceof Address)) return false;
    Address o = (Address) other;
    // Unknown bytes are compared first, so two addresses with identical fields but different
    // unrecognised wire data are unequal. Each field goes through Internal.equals because any of
    // them may be null.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(address_line_1, o.address_line_1)
        && Internal.equals(address_line_2, o.address_line_2)
        && Internal.equals(address_line_3, o.address_line_3)
        && Internal.equals(locality, o.locality)
        && Internal.equals(sublocality, o.sublocality)
        && Internal.equals(sublocality_2, o.sublocality_2)
        && Internal.equals(sublocality_3, o.sublocality_3)
        && Internal.equals(administrative_district_level_1, o.administrative_district_level_1)
        && Internal.equals(administrative_district_level_2, o.administrative_district_level_2)
        && Internal.equals(administrative_district_level_3, o.administrative_district_level_3)
        && Internal.equals(postal_code, o.postal_code)
        && Internal.equals(country, o.country)
        && Internal.equals(first_name, o.first_name)
        && Internal.equals(last_name, o.last_name)
        && Internal.equals(organization, o.organization);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. A hash
    // that happens to come out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0. For example, a running value of 2 followed by a null address_line_1 gives 74.
      // The order of these steps therefore changes the result.
      result = result * 37 + (address_line_1 != null ? address_line_1.hashCode() : 0);
      result = result * 37 + (address_line_2 != null ? address_line_2.hashCode() : 0);
      result = result * 37 + (address_line_3 != null ? address_line_3.hashCode() : 0);
      result = result * 37 + (locality != null ? locality.hashCode() : 0);
      result = result * 37 + (sublocality != null ? sublocality.hashCode() : 0);
      result = result * 37 + (sublocality_2 != null ? sublocality_2.hashCode() : 0);
      result = result * 37 + (sublocality_3 != null ? sublocality_3.hashCode() : 0);
      result = result * 37 + (administrative_district_level_1 != null ? administrative_district_level_1.hashCode() : 0);
      result = result * 37 + (administrative_district_level_2 != null ? administrative_district_level_2.hashCode() : 0);
      result = result * 37 + (administrative_district_level_3 != null ? administrative_district_level_3.hashCode() : 0);
      result = result * 37 + (postal_code != null ? postal_code.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (first_name != null ? first_name.hashCode() : 0);
      result = result * 37 + (last_name != null ? last_name.hashCode() : 0);
      result = result * 37 + (organization != null ? organization.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field appends ", name=value" and null fields are skipped, so an absent field
    // leaves no trace in the text.
    StringBuilder builder = new StringBuilder();
    if (address_line_1 != null) builder.append(", address_line_1=").append(address_line_1);
    if (address_line_2 != null) builder.append(", address_line_2=").append(address_line_2);
    if (address_line_3 != null) builder.append(", address_line_3=").append(address_line_3);
    if (locality != null) builder.append(", locality=").append(locality);
    if (sublocality != null) builder.append(", sublocality=").append(sublocality);
    if (sublocality_2 != null) builder.append(", sublocality_2=").append(sublocality_2);
    if (sublocality_3 != null) builder.append(", sublocality_3=").append(sublocality_3);
    if (administrative_district_level_1 != null) builder.append(", administrative_district_level_1=").append(administrative_district_level_1);
    if (administrative_district_level_2 != null) builder.append(", administrative_district_level_2=").append(administrative_district_level_2);
    if (administrative_district_level_3 != null) builder.append(", administrative_district_level_3=").append(administrative_district_level_3);
    if (postal_code != null) builder.append(", postal_code=").append(postal_code);
    if (country != null) builder.append(", country=").append(country);
    if (first_name != null) builder.append(", first_name=").append(first_name);
    if (last_name != null) builder.append(", last_name=").append(last_name);
    if (organization != null) builder.append(", organization=").append(organization);
    // replace(0, 2, ...) swaps the leading ", " of the first entry for the prefix. With only
    // locality set to Paris, the buffer ", locality=Paris" becomes "Address{locality=Paris}". With
    // every field null, the empty buffer becomes "Address{}", because StringBuilder.replace clamps
    // the end index to the length.
    return builder.replace(0, 2, "Address{").append('}').toString();
  }

  /**
   * encodedSize, encode and decode must all list the same tags with the same adapters, or sizes
   * and round trips fall out of step.
   */
  private static final class ProtoAdapter_Address extends ProtoAdapter<Address> {
    public ProtoAdapter_Address() {
      // LENGTH_DELIMITED makes an Address a length-prefixed value when it appears as a field
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, Address.class);
    }

    @Override
    public int encodedSize(Address value) {
      // The total is each field's tagged size plus the raw unknown bytes. This total is the length
      // written before a nested Address, so it has to match what encode writes byte for byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.address_line_1)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.address_line_2)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.address_line_3)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.locality)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.sublocality)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.sublocality_2)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.sublocality_3)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.administrative_district_level_1)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.administrative_district_level_2)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.administrative_district_level_3)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.postal_code)
          + Country.ADAPTER.encodedSizeWithTag(17, value.country)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.first_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.last_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.organization)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Address value) throws IOException {
      // Fields go out in ascending tag order, term for term with encodedSize. Country uses its own
      // adapter, since it is an enum written as a number.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address_line_1);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.address_line_2);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.address_line_3);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.locality);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sublocality);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.sublocality_2);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.sublocality_3);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.administrative_district_level_1);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.administrative_district_level_2);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.administrative_district_level_3);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.postal_code);
      Country.ADAPTER.encodeWithTag(writer, 17, value.country);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.first_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.last_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.organization);
      // The unknown bytes are appended as they are after the known fields, so data under tags this
      // class does not declare passes through on re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Address decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed to endMessageAndGetUnknownFields at the end,
      // which closes this message's read and returns what was skipped.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A string tag that appears twice
      // goes through the setter twice, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.address_line_1(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.address_line_2(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.address_line_3(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.locality(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sublocality(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.sublocality_2(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.sublocality_3(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.administrative_district_level_1(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.administrative_district_level_2(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.administrative_district_level_3(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.postal_code(ProtoAdapter.STRING.decode(reader)); break;
          case 17: {
            try {
              // An enum number with no Country constant throws EnumConstantNotFoundException. The
              // raw number is then kept as a varint unknown field under tag 17, so it is written
              // back on re-encoding. Meanwhile country keeps whatever it held before, which is
              // null if tag 17 was not seen earlier.
              builder.country(Country.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 18: builder.first_name(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.last_name(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.organization(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag not listed, including 4, 5 and 10 to 12, is handed to the reader through
            // readUnknownField. It comes back at the end through endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // What the reader set aside is merged with any unknown enum values added above, then the
      // message is built. Input with no fields decodes to an Address whose fields are all null.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Address redact(Address value) {
      // No Address field is treated as redacted here, so every declared field is kept and only the
      // unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable collector of fields used by callers, by decode and by newBuilder. Every setter
   * stores its argument as given and returns this for chaining. build() checks nothing, so any mix
   * of null fields is accepted.
   */
  public static final class Builder extends Message.Builder<Address, Builder> {
    /**
     * These fields are public and start null. newBuilder assigns them directly, while decode goes
     * through the setters.
     */
    public String address_line_1;

    public String address_line_2;

    public String address_line_3;

    public String locality;

    public String sublocality;

    public String sublocality_2;

    public String sublocality_3;

    public String administrative_district_level_1;

    public String administrative_district_level_2;

    public String administrative_district_level_3;

    public String postal_code;

    public Country country;

    public String first_name;

    public String last_name;

    public String organization;

    /**
     * The first line of the address.
     * Fields that start with `address_line` provide the address's most specific
     * details, like street number, street name, and building name. They do *not*
     * provide less specific details like city, state/province, or country (these
     * details are provided in other fields).
     */
    public Builder address_line_1(String address_line_1) {
      this.address_line_1 = address_line_1;
      return this;
    }

    /**
     * The second line of the address, if any.
     */
    public Builder address_line_2(String address_line_2) {
      this.address_line_2 = address_line_2;
      return this;
    }

    /**
     * The third line of the address, if any.
     */
    public Builder address_line_3(String address_line_3) {
      this.address_line_3 = address_line_3;
      return this;
    }

    /**
     * The city or town of the address.
     */
    public Builder locality(String locality) {
      this.locality = locality;
      return this;
    }

    /**
     * A civil region within the address's `locality`, if any.
     */
    public Builder sublocality(String sublocality) {
      this.sublocality = sublocality;
      return this;
    }

    /**
     * A civil region within the address's `sublocality`, if any.
     */
    public Builder sublocality_2(String sublocality_2) {
      this.sublocality_2 = sublocality_2;
      return this;
    }

    /**
     * A civil region within the address's `sublocality_2`, if any.
     */
    public Builder sublocality_3(String sublocality_3) {
      this.sublocality_3 = sublocality_3;
      return this;
    }

    /**
     * A civil entity within the address's `country`. In the US, this
     * is the state.
     */
    public Builder administrative_district_level_1(String administrative_district_level_1) {
      this.administrative_district_level_1 = administrative_district_level_1;
      return this;
    }

    /**
     * A civil entity within the address's `administrative_district_level_1`.
     * In the US, this is the county.
     */
    public Builder administrative_district_level_2(String administrative_district_level_2) {
      this.administrative_district_level_2 = administrative_district_level_2;
      return this;
    }

    /**
     * A civil entity within the address's `administrative_district_level_2`, if any.
     */
    public Builder administrative_district_level_3(String administrative_district_level_3) {
      this.administrative_district_level_3 = administrative_district_level_3;
      return this;
    }

    /**
     * The address's postal code.
     */
    public Builder postal_code(String postal_code) {
      this.postal_code = postal_code;
      return this;
    }

    /**
     * The address's country represented in the ISO 3166-1 alpha-2 format.
     */
    public Builder country(Country country) {
      // Passing null clears the country. decode calls this only for numbers that map to a Country
      // constant.
      this.country = country;
      return this;
    }

    /**
     * Optional first name when it's representing a recipient.
     */
    public Builder first_name(String first_name) {
      this.first_name = first_name;
      return this;
    }

    /**
     * Optional last name when it's representing a recipient.
     */
    public Builder last_name(String last_name) {
      this.last_name = last_name;
      return this;
    }

    /**
     * Optional organization affiliated with the address, when it's representing a recipient.
     */
    public Builder organization(String organization) {
      this.organization = organization;
      return this;
    }

    @Override
    public Address build() {
      // super.buildUnknownFields() gathers the bytes added through addUnknownFields and
      // addUnknownField. That is how decode's leftovers and newBuilder's copied bytes reach the
      // new message.
      return new Address(address_line_1, address_line_2, address_line_3, locality, sublocality, sublocality_2, sublocality_3, administrative_district_level_1, administrative_district_level_2, administrative_district_level_3, postal_code, country, first_name, last_name, organization, super.buildUnknownFields());
    }
  }
}
