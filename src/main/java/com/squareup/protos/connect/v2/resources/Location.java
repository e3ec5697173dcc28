/*
 * Holds one business location as an immutable protobuf message, built through the nested Builder
 * and serialized by the ADAPTER singleton. Decoding reads tags into a Builder and then builds the
 * message, while newBuilder copies a message back into a fresh Builder for edits. Fields this code
 * does not recognize are kept as raw unknown-field bytes and written back out on encode. Address,
 * phone number and business name are marked redacted: toString masks them and redact removes them,
 * recursing into the nested business hours and coordinates.
 */
package com.squareup.protos.connect.v2.resources;

import com.squareup.protos.connect.v2.common.Coordinates;
import com.squareup.protos.connect.v2.common.Currency;

import java.io.IOException;
import java.util.List;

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
 * Represents a location of a business, with properties such as a name and an address.
 */
public final class Location extends Message<Location, Location.Builder> {
  /**
   * Single shared codec for this message type. The constructor hands it to the Message superclass,
   * and field annotations elsewhere can refer to it by the name Location#ADAPTER.
   */
  public static final ProtoAdapter<Location> ADAPTER = new ProtoAdapter_Location();

  /**
   * Fixed serialization version, so Java serialization does not derive a new one whenever the
   * class shape changes.
   */
  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is read by the constructor, decode or build in this class, so
   * an unset field stays null rather than taking these values.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_TIMEZONE = "";

  /**
   * Default status for callers that want a fallback when status is null; the status field itself
   * is never filled from this.
   */
  public static final Status DEFAULT_STATUS = Status.ACTIVE;

  public static final String DEFAULT_CREATED_AT = "";

  public static final String DEFAULT_MERCHANT_ID = "";

  /**
   * Country fallback, like the other defaults, only for callers to apply themselves.
   */
  public static final Country DEFAULT_COUNTRY = Country.ZZ;

  public static final String DEFAULT_LANGUAGE_CODE = "";

  /**
   * Currency fallback for readers; decode leaves currency null when tag 16 is absent.
   */
  public static final Currency DEFAULT_CURRENCY = Currency.UNKNOWN_CURRENCY;

  public static final String DEFAULT_PHONE_NUMBER = "";

  public static final String DEFAULT_BUSINESS_NAME = "";

  /**
   * Type fallback; a decoded message with no tag 19 has type null, not this value.
   */
  public static final Type DEFAULT_TYPE = Type.PHYSICAL;

  public static final String DEFAULT_WEBSITE_URL = "";

  public static final String DEFAULT_BUSINESS_EMAIL = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_TWITTER_USERNAME = "";

  public static final String DEFAULT_INSTAGRAM_USERNAME = "";

  public static final String DEFAULT_FACEBOOK_URL = "";

  public static final String DEFAULT_LOGO_URL = "";

  public static final String DEFAULT_POS_BACKGROUND_URL = "";

  public static final String DEFAULT_MCC = "";

  /**
   * An ID for the location.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * A name for this location.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * The physical address for this location.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.connect.v2.resources.Address#ADAPTER",
      redacted = true
  )
  public final Address address;

  /**
   * The time zone for this location.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timezone;

  /**
   * The features that are enabled at this location.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.connect.v2.resources.Location$Capability#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Capability> capabilities;

  /**
   * A location's status.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.protos.connect.v2.resources.Location$Status#ADAPTER"
  )
  public final Status status;

  /**
   * The time when the location was created.
   */
  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String created_at;

  /**
   * The ID of the merchant to which this location belongs.
   */
  @WireField(
      tag = 13,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_id;

  /**
   * The country associated with the location.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.protos.connect.v2.resources.Country#ADAPTER"
  )
  public final Country country;

  /**
   * The language identifier for the location.
   */
  @WireField(
      tag = 15,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language_code;

  /**
   * The currency used for all transactions at this location.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.protos.connect.v2.common.Currency#ADAPTER"
  )
  public final Currency currency;

  /**
   * The phone number of the location.
   */
  @WireField(
      tag = 17,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String phone_number;

  /**
   * The name of the location's overall business.
   */
  @WireField(
      tag = 18,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String business_name;

  /**
   * The type of the location.
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.protos.connect.v2.resources.Location$Type#ADAPTER"
  )
  public final Type type;

  /**
   * The website URL of the location.
   */
  @WireField(
      tag = 20,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String website_url;

  /**
   * The hours of operation for the location.
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.protos.connect.v2.resources.BusinessHours#ADAPTER"
  )
  public final BusinessHours business_hours;

  /**
   * The email address of the location.
   */
  @WireField(
      tag = 22,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String business_email;

  /**
   * A longer description of the location.
   */
  @WireField(
      tag = 23,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * The username for the location's Twitter account.
   */
  @WireField(
      tag = 24,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String twitter_username;

  /**
   * The username for the location's Instagram account.
   */
  @WireField(
      tag = 25,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instagram_username;

  /**
   * The Facebook profile URL for the location's page on Facebook.
   */
  @WireField(
      tag = 26,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String facebook_url;

  /**
   * The Coordinates (latitude and longitude) of the location.
   */
  @WireField(
      tag = 27,
      adapter = "com.squareup.protos.connect.v2.common.Coordinates#ADAPTER"
  )
  public final Coordinates coordinates;

  /**
   * The URL of a logo image for the location.
   */
  @WireField(
      tag = 28,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logo_url;

  /**
   * The URL of the background image for the Point of Sale application.
   */
  @WireField(
      tag = 29,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pos_background_url;

  /**
   * The merchant category code (MCC) of the location.
   */
  @WireField(
      tag = 30,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mcc;

  /**
   * Copies every builder field by reference except capabilities, which is snapshotted.
   * Unknown-field bytes and the adapter go to the Message superclass, which exposes them through
   * unknownFields().
   */
  public Location(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.name = builder.name;
    this.address = builder.address;
    this.timezone = builder.timezone;
    // The immutable copy keeps later edits to the builder's list from reaching this message, so
    // one builder can build several independent messages.
    this.capabilities = Internal.immutableCopyOf("capabilities", builder.capabilities);
    this.status = builder.status;
    this.created_at = builder.created_at;
    this.merchant_id = builder.merchant_id;
    this.country = builder.country;
    this.language_code = builder.language_code;
    this.currency = builder.currency;
    this.phone_number = builder.phone_number;
    this.business_name = builder.business_name;
    this.type = builder.type;
    this.website_url = builder.website_url;
    this.business_hours = builder.business_hours;
    this.business_email = builder.business_email;
    this.description = builder.description;
    this.twitter_username = builder.twitter_username;
    this.instagram_username = builder.instagram_username;
    this.facebook_url = builder.facebook_url;
    this.coordinates = builder.coordinates;
    this.logo_url = builder.logo_url;
    this.pos_background_url = builder.pos_background_url;
    this.mcc = builder.mcc;
  }

  /**
   * Returns a builder preloaded with every field, so a caller can change one field and build a
   * modified copy. Nested messages such as address are shared, not copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.address = address;
    builder.timezone = timezone;
    // A fresh mutable copy is needed because this message's own list is immutable, and the builder
    // must be able to add to it.
    builder.capabilities = Internal.copyOf(capabilities);
    builder.status = status;
    builder.created_at = created_at;
    builder.merchant_id = merchant_id;
    builder.country = country;
    builder.language_code = language_code;
    builder.currency = currency;
    builder.phone_number = phone_number;
    builder.business_name = business_name;
    builder.type = type;
    builder.website_url = website_url;
    builder.business_hours = business_hours;
    builder.business_email = business_email;
    builder.description = description;
    builder.twitter_username = twitter_username;
    builder.instagram_username = instagram_username;
    builder.facebook_url = facebook_url;
    builder.coordinates = coordinates;
    builder.logo_url = logo_url;
    builder.pos_background_url = pos_background_url;
    builder.mcc = mcc;
    // Re-attaching the unknown bytes keeps unrecognized fields through a newBuilder/build round
    // trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown-field bytes match as well as every known field.
   * Two locations with identical known fields but different unrecognized data are therefore
   * unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // The instanceof check also rejects null, so the cast below cannot fail.
    if (!(other instanceof Location)) return false;
    Location o = (Location) other;
    // Scalar and nested fields use the null-safe Internal.equals. Capabilities is compared without
    // a null guard, as hashCode and toString also assume a non-null list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(address, o.address)
        && Internal.equals(timezone, o.timezone)
        && capabilities.equals(o.capabilities)
        && Internal.equals(status, o.status)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(merchant_id, o.merchant_id)
        && Internal.equals(country, o.country)
        && Internal.equals(language_code, o.language_code)
        && Internal.equals(currency, o.currency)
        && Internal.equals(phone_number, o.phone_number)
        && Internal.equals(business_name, o.business_name)
        && Internal.equals(type, o.type)
        && Internal.equals(website_url, o.website_url)
        && Internal.equals(business_hours, o.business_hours)
        && Internal.equals(business_email, o.business_email)
        && Internal.equals(description, o.description)
        && Internal.equals(twitter_username, o.twitter_username)
        && Internal.equals(instagram_username, o.instagram_username)
        && Internal.equals(facebook_url, o.facebook_url)
        && Internal.equals(coordinates, o.coordinates)
        && Internal.equals(logo_url, o.logo_url)
        && Internal.equals(pos_background_url, o.pos_background_url)
        && Internal.equals(mcc, o.mcc);
  }

  /**
   * Lazily computes and caches the hash in the inherited hashCode field. Fields are final, so a
   * recomputation by another thread produces the same value.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks "not yet computed". A message whose hash really is 0 is recomputed on every call,
    // which is only slower, not wrong.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counted as 0. Starting from u, after id and name the value is (u*37 + h(id))*37 + h(name).
      // Reordering lines changes every hash, and int overflow simply wraps.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
      result = result * 37 + capabilities.hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (merchant_id != null ? merchant_id.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (language_code != null ? language_code.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (phone_number != null ? phone_number.hashCode() : 0);
      result = result * 37 + (business_name != null ? business_name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (website_url != null ? website_url.hashCode() : 0);
      result = result * 37 + (business_hours != null ? business_hours.hashCode() : 0);
      result = result * 37 + (business_email != null ? business_email.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (twitter_username != null ? twitter_username.hashCode() : 0);
      result = result * 37 + (instagram_username != null ? instagram_username.hashCode() : 0);
      result = result * 37 + (facebook_url != null ? facebook_url.hashCode() : 0);
      result = result * 37 + (coordinates != null ? coordinates.hashCode() : 0);
      result = result * 37 + (logo_url != null ? logo_url.hashCode() : 0);
      result = result * 37 + (pos_background_url != null ? pos_background_url.hashCode() : 0);
      result = result * 37 + (mcc != null ? mcc.hashCode() : 0);
      // Stored only after all fields are folded in, so another thread never caches a partial
      // value.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds ", field=value" pairs for set fields, then replaces the first two characters with
   * "Location{". With only id "L1" and status ACTIVE, ", id=L1, status=ACTIVE" becomes
   * "Location{id=L1, status=ACTIVE}". If nothing is set, the empty buffer becomes "Location{}",
   * because replace clamps the end index to the length.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    // Redacted fields show only a mask, so their values never reach logs. The same applies to
    // phone_number and business_name below.
    if (address != null) builder.append(", address=██");
    if (timezone != null) builder.append(", timezone=").append(timezone);
    // Capabilities appear only when non-empty, since an empty list is this field's unset state.
    if (!capabilities.isEmpty()) builder.append(", capabilities=").append(capabilities);
    if (status != null) builder.append(", status=").append(status);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (merchant_id != null) builder.append(", merchant_id=").append(merchant_id);
    if (country != null) builder.append(", country=").append(country);
    if (language_code != null) builder.append(", language_code=").append(language_code);
    if (currency != null) builder.append(", currency=").append(currency);
    if (phone_number != null) builder.append(", phone_number=██");
    if (business_name != null) builder.append(", business_name=██");
    if (type != null) builder.append(", type=").append(type);
    if (website_url != null) builder.append(", website_url=").append(website_url);
    // Nested messages print through their own toString, which applies their own masking rules.
    if (business_hours != null) builder.append(", business_hours=").append(business_hours);
    if (business_email != null) builder.append(", business_email=").append(business_email);
    if (description != null) builder.append(", description=").append(description);
    if (twitter_username != null) builder.append(", twitter_username=").append(twitter_username);
    if (instagram_username != null) builder.append(", instagram_username=").append(instagram_username);
    if (facebook_url != null) builder.append(", facebook_url=").append(facebook_url);
    if (coordinates != null) builder.append(", coordinates=").append(coordinates);
    if (logo_url != null) builder.append(", logo_url=").append(logo_url);
    if (pos_background_url != null) builder.append(", pos_background_url=").append(pos_background_url);
    if (mcc != null) builder.append(", mcc=").append(mcc);
    // The two characters removed are the ", " that began the first appended pair.
    return builder.replace(0, 2, "Location{").append('}').toString();
  }

  /**
   * Feature flags carried in the repeated capabilities field. Each constant's number is the value
   * written on the wire.
   */
  public enum Capability implements WireEnum {
    CREDIT_CARD_PROCESSING(1);

    public static final ProtoAdapter<Capability> ADAPTER = new ProtoAdapter_Capability();

    private final int value;

    Capability(int value) {
      this.value = value;
    }

    /**
     * Return the constant for `value` or null.
     */
    public static Capability fromValue(int value) {
      // Unknown numbers give null rather than an exception. EnumAdapter turns that null into the
      // EnumConstantNotFoundException that decode catches.
      switch (value) {
        case 1: return CREDIT_CARD_PROCESSING;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * EnumAdapter reads the varint number, and this override maps it to a constant through the
     * switch in Capability.fromValue.
     */
    private static final class ProtoAdapter_Capability extends EnumAdapter<Capability> {
      ProtoAdapter_Capability() {
        super(Capability.class);
      }

      @Override
      protected Capability fromValue(int value) {
        return Capability.fromValue(value);
      }
    }
  }

  /**
   * Location lifecycle values as encoded under tag 11.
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
     * Return the constant for `value` or null.
     */
    public static Status fromValue(int value) {
      // Only 1 and 2 map to constants. Any other number yields null, which decode then keeps as an
      // unknown field.
      switch (value) {
        case 1: return ACTIVE;
        case 2: return INACTIVE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Adapter that maps varint numbers to Status through the switch in Status.fromValue.
     */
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
   * Kind of location as encoded under tag 19. Numbers outside the listed constants are not
   * represented here.
   */
  public enum Type implements WireEnum {
    PHYSICAL(1),

    MOBILE(2);

    public static final ProtoAdapter<Type> ADAPTER = new ProtoAdapter_Type();

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for `value` or null.
     */
    public static Type fromValue(int value) {
      // Returns null for any number other than 1 or 2, so callers must handle a missing constant.
      switch (value) {
        case 1: return PHYSICAL;
        case 2: return MOBILE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Adapter that maps varint numbers to Type through the switch in Type.fromValue.
     */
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
   * Codec for the whole message. It declares LENGTH_DELIMITED because a Location nested inside
   * another message is written as a length-prefixed byte run.
   */
  private static final class ProtoAdapter_Location extends ProtoAdapter<Location> {
    public ProtoAdapter_Location() {
      super(FieldEncoding.LENGTH_DELIMITED, Location.class);
    }

    /**
     * Sums the tagged size of every field plus the raw unknown bytes. It must use the same tags
     * and adapters as encode, or a length prefix written for this message would not match the
     * bytes that follow it.
     */
    @Override
    public int encodedSize(Location value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
          + Address.ADAPTER.encodedSizeWithTag(4, value.address)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.timezone)
          + Capability.ADAPTER.asRepeated().encodedSizeWithTag(10, value.capabilities)
          + Status.ADAPTER.encodedSizeWithTag(11, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.created_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.merchant_id)
          + Country.ADAPTER.encodedSizeWithTag(14, value.country)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.language_code)
          + Currency.ADAPTER.encodedSizeWithTag(16, value.currency)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.phone_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.business_name)
          + Type.ADAPTER.encodedSizeWithTag(19, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.website_url)
          + BusinessHours.ADAPTER.encodedSizeWithTag(21, value.business_hours)
          + ProtoAdapter.STRING.encodedSizeWithTag(22, value.business_email)
          + ProtoAdapter.STRING.encodedSizeWithTag(23, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.twitter_username)
          + ProtoAdapter.STRING.encodedSizeWithTag(25, value.instagram_username)
          + ProtoAdapter.STRING.encodedSizeWithTag(26, value.facebook_url)
          + Coordinates.ADAPTER.encodedSizeWithTag(27, value.coordinates)
          + ProtoAdapter.STRING.encodedSizeWithTag(28, value.logo_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(29, value.pos_background_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(30, value.mcc)
          + value.unknownFields().size();
    }

    /**
     * Writes known fields in ascending tag order, then appends the unknown-field bytes exactly as
     * they were kept. Tags this version does not recognize therefore survive decode followed by
     * encode, although they move to the end.
     */
    @Override
    public void encode(ProtoWriter writer, Location value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      Address.ADAPTER.encodeWithTag(writer, 4, value.address);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.timezone);
      // Each list element is written as its own tag-10 entry, so decode adds them back one by one.
      Capability.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.capabilities);
      Status.ADAPTER.encodeWithTag(writer, 11, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.created_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.merchant_id);
      Country.ADAPTER.encodeWithTag(writer, 14, value.country);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.language_code);
      Currency.ADAPTER.encodeWithTag(writer, 16, value.currency);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.phone_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.business_name);
      Type.ADAPTER.encodeWithTag(writer, 19, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.website_url);
      BusinessHours.ADAPTER.encodeWithTag(writer, 21, value.business_hours);
      ProtoAdapter.STRING.encodeWithTag(writer, 22, value.business_email);
      ProtoAdapter.STRING.encodeWithTag(writer, 23, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.twitter_username);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.instagram_username);
      ProtoAdapter.STRING.encodeWithTag(writer, 26, value.facebook_url);
      Coordinates.ADAPTER.encodeWithTag(writer, 27, value.coordinates);
      ProtoAdapter.STRING.encodeWithTag(writer, 28, value.logo_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 29, value.pos_background_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 30, value.mcc);
      // Written last, so the unknown bytes follow every known field in the output.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 and routes each one to a builder setter. A singular
     * field that appears twice keeps its last value, while repeated tag 10 accumulates. Tag 2,
     * tags 6 through 9 and any tag above 30 fall to the default branch.
     */
    @Override
    public Location decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this nested read with endMessageAndGetUnknownFields below and must be
      // passed back unchanged.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.address(Address.ADAPTER.decode(reader)); break;
          case 5: builder.timezone(ProtoAdapter.STRING.decode(reader)); break;
          // Appends straight to the builder's mutable list instead of replacing it, so repeated
          // occurrences collect in wire order.
          case 10: {
            try {
              builder.capabilities.add(Capability.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized enum number is kept as a varint unknown field under the same tag
              // instead of being dropped. For example, a tag-10 value of 7 leaves capabilities
              // unchanged and re-encodes later as tag 10, value 7.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 11: {
            try {
              // If tag 11 carries a number other than 1 or 2, the setter is never reached and
              // status keeps any earlier value, or null.
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: builder.created_at(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.merchant_id(ProtoAdapter.STRING.decode(reader)); break;
          case 14: {
            try {
              // Country numbers this enum lacks are handled the same way as the capability case:
              // kept as unknown under tag 14.
              builder.country(Country.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 15: builder.language_code(ProtoAdapter.STRING.decode(reader)); break;
          case 16: {
            try {
              // Unknown currency numbers are likewise stored under tag 16 as unknown varints.
              builder.currency(Currency.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 17: builder.phone_number(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.business_name(ProtoAdapter.STRING.decode(reader)); break;
          case 19: {
            try {
              // A tag-19 number outside PHYSICAL and MOBILE is preserved as unknown, and type
              // stays as it was.
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 20: builder.website_url(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.business_hours(BusinessHours.ADAPTER.decode(reader)); break;
          case 22: builder.business_email(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.twitter_username(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.instagram_username(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.facebook_url(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.coordinates(Coordinates.ADAPTER.decode(reader)); break;
          case 28: builder.logo_url(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.pos_background_url(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.mcc(ProtoAdapter.STRING.decode(reader)); break;
          // The reader collects the skipped field's bytes itself, and they are handed back when
          // the message ends.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop, since only then has the reader finished collecting every
      // unrecognized field for this token.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy with sensitive data removed. The three redacted fields are nulled outright,
     * and business hours and coordinates are passed through their own adapters' redact so their
     * sensitive parts go too.
     */
    @Override
    public Location redact(Location value) {
      Builder builder = value.newBuilder();
      builder.address = null;
      builder.phone_number = null;
      builder.business_name = null;
      // Each nested message is redacted only when present, so an absent one stays null.
      if (builder.business_hours != null) builder.business_hours = BusinessHours.ADAPTER.redact(builder.business_hours);
      if (builder.coordinates != null) builder.coordinates = Coordinates.ADAPTER.redact(builder.coordinates);
      // Unknown fields are dropped, so the result holds only known fields that passed the rules
      // above.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable accumulator with public fields and chainable setters. Assigning a field directly skips
   * the element check that the capabilities setter performs, and nothing here synchronizes access.
   */
  public static final class Builder extends Message.Builder<Location, Builder> {
    public String id;

    public String name;

    public Address address;

    public String timezone;

    /**
     * Starts as an empty mutable list, so decode and callers can add entries without calling the
     * setter first.
     */
    public List<Capability> capabilities = Internal.newMutableList();

    public Status status;

    public String created_at;

    public String merchant_id;

    public Country country;

    public String language_code;

    public Currency currency;

    public String phone_number;

    public String business_name;

    public Type type;

    public String website_url;

    public BusinessHours business_hours;

    public String business_email;

    public String description;

    public String twitter_username;

    public String instagram_username;

    public String facebook_url;

    public Coordinates coordinates;

    public String logo_url;

    public String pos_background_url;

    public String mcc;

    public Builder() {
    }

    /**
     * An ID for the location.
     */
    public Builder id(String id) {
      // Each setter stores the given value as is, and passing null clears the field back to unset.
      this.id = id;
      return this;
    }

    /**
     * A name for this location.
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * The physical address for this location.
     */
    public Builder address(Address address) {
      this.address = address;
      return this;
    }

    /**
     * The time zone for this location.
     */
    public Builder timezone(String timezone) {
      this.timezone = timezone;
      return this;
    }

    /**
     * The features that are enabled at this location.
     */
    public Builder capabilities(List<Capability> capabilities) {
      // Rejects a list that contains a null element. The caller's list is stored itself, not
      // copied, so changes made to it before build still show up; the copy happens in the Location
      // constructor.
      Internal.checkElementsNotNull(capabilities);
      this.capabilities = capabilities;
      return this;
    }

    /**
     * A location's status.
     */
    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    /**
     * The time when the location was created.
     */
    public Builder created_at(String created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * The ID of the merchant to which this location belongs.
     */
    public Builder merchant_id(String merchant_id) {
      this.merchant_id = merchant_id;
      return this;
    }

    /**
     * The country associated with the location.
     */
    public Builder country(Country country) {
      this.country = country;
      return this;
    }

    /**
     * The language identifier for the location.
     */
    public Builder language_code(String language_code) {
      this.language_code = language_code;
      return this;
    }

    /**
     * The currency used for all transactions at this location.
     */
    public Builder currency(Currency currency) {
      this.currency = currency;
      return this;
    }

    /**
     * The phone number of the location.
     */
    public Builder phone_number(String phone_number) {
      this.phone_number = phone_number;
      return this;
    }

    /**
     * The name of the location's overall business.
     */
    public Builder business_name(String business_name) {
      this.business_name = business_name;
      return this;
    }

    /**
     * The type of the location.
     */
    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * The website URL of the location.
     */
    public Builder website_url(String website_url) {
      this.website_url = website_url;
      return this;
    }

    /**
     * The hours of operation for the location.
     */
    public Builder business_hours(BusinessHours business_hours) {
      this.business_hours = business_hours;
      return this;
    }

    /**
     * The email address of the location.
     */
    public Builder business_email(String business_email) {
      this.business_email = business_email;
      return this;
    }

    /**
     * A longer description of the location.
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * The username for the location's Twitter account.
     */
    public Builder twitter_username(String twitter_username) {
      this.twitter_username = twitter_username;
      return this;
    }

    /**
     * The username for the location's Instagram account.
     */
    public Builder instagram_username(String instagram_username) {
      this.instagram_username = instagram_username;
      return this;
    }

    /**
     * The Facebook profile URL for the location's page on Facebook.
     */
    public Builder facebook_url(String facebook_url) {
      this.facebook_url = facebook_url;
      return this;
    }

    /**
     * The Coordinates (latitude and longitude) of the location.
     */
    public Builder coordinates(Coordinates coordinates) {
      this.coordinates = coordinates;
      return this;
    }

    /**
     * The URL of a logo image for the location.
     */
    public Builder logo_url(String logo_url) {
      this.logo_url = logo_url;
      return this;
    }

    /**
     * The URL of the background image for the Point of Sale application.
     */
    public Builder pos_background_url(String pos_background_url) {
      this.pos_background_url = pos_background_url;
      return this;
    }

    /**
     * The merchant category code (MCC) of the location.
     */
    public Builder mcc(String mcc) {
      this.mcc = mcc;
      return this;
    }

    @Override
    public Location build() {
      // Collects the unknown fields added through addUnknownField(s) and passes them with this
      // builder's current state. Building again later yields a separate message with its own
      // capabilities snapshot.
      return new Location(this, super.buildUnknownFields());
    }
  }
}
