/*
 * Defines an immutable protobuf message of sixteen optional options for one enum value, read and
 * written with the Wire library. Each field is nullable, and null means not set. A ByteString
 * keeps any fields this class does not recognize. Builder collects values and build() passes them,
 * with the unknown fields it gathered, to the full constructor. newBuilder() copies a message back
 * into a Builder, so a message can be edited and rebuilt. The nested adapter, exposed as ADAPTER,
 * computes encoded size, writes bytes, reads bytes by filling a Builder tag by tag, and makes
 * redacted copies.
 */
package com.google.protobuf;

import com.squareup.api.sync.VisibleTypeEnumValueOption;
import com.squareup.protos.client.AppVersionRanges;
import com.squareup.protos.common.Denominations;
import com.squareup.protos.connect.v2.resources.Error;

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
 * Every field is final, so an instance never changes after construction. Neither the constructors
 * nor decode fill in the DEFAULT_ constants, so a field that was never set stays null.
 */
public final class EnumValueOptions extends Message<EnumValueOptions, EnumValueOptions.Builder> {
  /**
   * This single codec is handed to the superclass by every constructor, so each instance is tied
   * to it. Encoding, decoding and redaction all go through the nested adapter class below.
   */
  public static final ProtoAdapter<EnumValueOptions> ADAPTER = new ProtoAdapter_EnumValueOptions();

  /**
   * Java serialization checks this value, so changing it stops serialized forms that carry the old
   * value from being read back.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The string defaults below are all empty strings. The field defaults that follow are false for
   * booleans, 0 for integers and API_ERROR for the error category.
   */
  public static final String DEFAULT_APP_IDENTIFIER = "";

  public static final String DEFAULT_APP_IDENTIFIER_PREFIX = "";

  public static final String DEFAULT_ENUM_VALUE_NAMESPACE = "";

  public static final String DEFAULT_ENUM_VALUE_VERSION = "";

  public static final String DEFAULT_FEATURE_FLAG = "";

  public static final String DEFAULT_MIME = "";

  public static final String DEFAULT_PERSIST_AS_STRING = "";

  public static final Boolean DEFAULT_DEPRECATED = false;

  public static final Integer DEFAULT_CASH_ROUNDING = 0;

  public static final Integer DEFAULT_MAX_STORED_LENGTH = 0;

  public static final Boolean DEFAULT_CLONEABLE = false;

  public static final Boolean DEFAULT_UNIT_ONLY = false;

  public static final Error.Category DEFAULT_ERROR_CATEGORY = Error.Category.API_ERROR;

  /**
   * Is this enum value deprecated?
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean deprecated;

  @WireField(
      tag = 54000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cash_rounding;

  /**
   * This is a nested message. redact() passes it to the message's own adapter, so any redaction
   * inside it still applies.
   */
  @WireField(
      tag = 54001,
      adapter = "com.squareup.protos.common.Denominations#ADAPTER"
  )
  public final Denominations denominations;

  @WireField(
      tag = 28000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_identifier_prefix;

  /**
   * This is another nested message, and it is also redacted recursively by redact().
   */
  @WireField(
      tag = 24000,
      adapter = "com.squareup.api.sync.VisibleTypeEnumValueOption#ADAPTER"
  )
  public final VisibleTypeEnumValueOption visible_types;

  @WireField(
      tag = 27200,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String feature_flag;

  @WireField(
      tag = 73000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mime;

  @WireField(
      tag = 66101,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String persist_as_string;

  @WireField(
      tag = 80800,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer max_stored_length;

  @WireField(
      tag = 33000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_identifier;

  @WireField(
      tag = 22800,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean cloneable;

  @WireField(
      tag = 22801,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean unit_only;

  /**
   * This is an enum field. When decode finds a number with no matching constant, the value goes to
   * the unknown fields instead of this field, so it can still be written back out.
   */
  @WireField(
      tag = 60000,
      adapter = "com.squareup.protos.connect.v2.resources.Error$Category#ADAPTER"
  )
  public final Error.Category error_category;

  @WireField(
      tag = 60002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enum_value_version;

  @WireField(
      tag = 60003,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enum_value_namespace;

  /**
   * This is a nested message under tag 25000. redact() passes it to its adapter like the other two
   * message fields.
   */
  @WireField(
      tag = 25000,
      adapter = "com.squareup.protos.client.AppVersionRanges#ADAPTER"
  )
  public final AppVersionRanges enum_value_versions;

  public EnumValueOptions(Boolean deprecated, Integer cash_rounding, Denominations denominations,
      String app_identifier_prefix, VisibleTypeEnumValueOption visible_types, String feature_flag,
      String mime, String persist_as_string, Integer max_stored_length, String app_identifier,
      Boolean cloneable, Boolean unit_only, Error.Category error_category,
      String enum_value_version, String enum_value_namespace, AppVersionRanges enum_value_versions) {
    // Delegates with no unknown fields, which suits messages built directly in code rather than
    // decoded from bytes.
    this(deprecated, cash_rounding, denominations, app_identifier_prefix, visible_types, feature_flag, mime, persist_as_string, max_stored_length, app_identifier, cloneable, unit_only, error_category, enum_value_version, enum_value_namespace, enum_value_versions, ByteString.EMPTY);
  }

  public EnumValueOptions(Boolean deprecated, Integer cash_rounding, Denominations denominations,
      String app_identifier_prefix, VisibleTypeEnumValueOption visible_types, String feature_flag,
      String mime, String persist_as_string, Integer max_stored_length, String app_identifier,
      Boolean cloneable, Boolean unit_only, Error.Category error_category,
      String enum_value_version, String enum_value_namespace, AppVersionRanges enum_value_versions,
      ByteString unknownFields) {
    // The superclass stores the adapter and the unknown-field bytes. The assignments that follow
    // store each argument as given, with no null check and no validation.
    super(ADAPTER, unknownFields);
    this.deprecated = deprecated;
    this.cash_rounding = cash_rounding;
    this.denominations = denominations;
    this.app_identifier_prefix = app_identifier_prefix;
    this.visible_types = visible_types;
    this.feature_flag = feature_flag;
    this.mime = mime;
    this.persist_as_string = persist_as_string;
    this.max_stored_length = max_stored_length;
    this.app_identifier = app_identifier;
    this.cloneable = cloneable;
    this.unit_only = unit_only;
    this.error_category = error_category;
    this.enum_value_version = enum_value_version;
    this.enum_value_namespace = enum_value_namespace;
    this.enum_value_versions = enum_value_versions;
  }

  /**
   * Copies every field into a new Builder so that callers can change a few values and call build()
   * again without touching this instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.deprecated = deprecated;
    builder.cash_rounding = cash_rounding;
    builder.denominations = denominations;
    builder.app_identifier_prefix = app_identifier_prefix;
    builder.visible_types = visible_types;
    builder.feature_flag = feature_flag;
    builder.mime = mime;
    builder.persist_as_string = persist_as_string;
    builder.max_stored_length = max_stored_length;
    builder.app_identifier = app_identifier;
    builder.cloneable = cloneable;
    builder.unit_only = unit_only;
    builder.error_category = error_category;
    builder.enum_value_version = enum_value_version;
    builder.enum_value_namespace = enum_value_namespace;
    builder.enum_value_versions = enum_value_versions;
    // Carries the unknown fields across as well, so a rebuilt message still encodes the bytes that
    // decode could not match to a field.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnumValueOptions)) return false;
    EnumValueOptions o = (EnumValueOptions) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes are not equal. The class is final, so the instanceof check cannot
    // accept a subclass.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(deprecated, o.deprecated)
        && Internal.equals(cash_rounding, o.cash_rounding)
        && Internal.equals(denominations, o.denominations)
        && Internal.equals(app_identifier_prefix, o.app_identifier_prefix)
        && Internal.equals(visible_types, o.visible_types)
        && Internal.equals(feature_flag, o.feature_flag)
        && Internal.equals(mime, o.mime)
        && Internal.equals(persist_as_string, o.persist_as_string)
        && Internal.equals(max_stored_length, o.max_stored_length)
        && Internal.equals(app_identifier, o.app_identifier)
        && Internal.equals(cloneable, o.cloneable)
        && Internal.equals(unit_only, o.unit_only)
        && Internal.equals(error_category, o.error_category)
        && Internal.equals(enum_value_version, o.enum_value_version)
        && Internal.equals(enum_value_namespace, o.enum_value_namespace)
        && Internal.equals(enum_value_versions, o.enum_value_versions);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose hash really is 0 is therefore recomputed on every call, with the same result each
    // time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, and int overflow simply wraps. For
      // example, if the running value is 1 and deprecated is Boolean.TRUE (hash 1231), this gives
      // 1*37+1231 = 1268. Null adds 0, as does an Integer 0, but equals still tells those two
      // apart.
      result = result * 37 + (deprecated != null ? deprecated.hashCode() : 0);
      result = result * 37 + (cash_rounding != null ? cash_rounding.hashCode() : 0);
      result = result * 37 + (denominations != null ? denominations.hashCode() : 0);
      result = result * 37 + (app_identifier_prefix != null ? app_identifier_prefix.hashCode() : 0);
      result = result * 37 + (visible_types != null ? visible_types.hashCode() : 0);
      result = result * 37 + (feature_flag != null ? feature_flag.hashCode() : 0);
      result = result * 37 + (mime != null ? mime.hashCode() : 0);
      result = result * 37 + (persist_as_string != null ? persist_as_string.hashCode() : 0);
      result = result * 37 + (max_stored_length != null ? max_stored_length.hashCode() : 0);
      result = result * 37 + (app_identifier != null ? app_identifier.hashCode() : 0);
      result = result * 37 + (cloneable != null ? cloneable.hashCode() : 0);
      result = result * 37 + (unit_only != null ? unit_only.hashCode() : 0);
      result = result * 37 + (error_category != null ? error_category.hashCode() : 0);
      result = result * 37 + (enum_value_version != null ? enum_value_version.hashCode() : 0);
      result = result * 37 + (enum_value_namespace != null ? enum_value_namespace.hashCode() : 0);
      result = result * 37 + (enum_value_versions != null ? enum_value_versions.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only fields that are set are printed, each with a leading ", " separator.
    if (deprecated != null) builder.append(", deprecated=").append(deprecated);
    if (cash_rounding != null) builder.append(", cash_rounding=").append(cash_rounding);
    if (denominations != null) builder.append(", denominations=").append(denominations);
    if (app_identifier_prefix != null) builder.append(", app_identifier_prefix=").append(app_identifier_prefix);
    if (visible_types != null) builder.append(", visible_types=").append(visible_types);
    if (feature_flag != null) builder.append(", feature_flag=").append(feature_flag);
    if (mime != null) builder.append(", mime=").append(mime);
    if (persist_as_string != null) builder.append(", persist_as_string=").append(persist_as_string);
    if (max_stored_length != null) builder.append(", max_stored_length=").append(max_stored_length);
    if (app_identifier != null) builder.append(", app_identifier=").append(app_identifier);
    if (cloneable != null) builder.append(", cloneable=").append(cloneable);
    if (unit_only != null) builder.append(", unit_only=").append(unit_only);
    if (error_category != null) builder.append(", error_category=").append(error_category);
    if (enum_value_version != null) builder.append(", enum_value_version=").append(enum_value_version);
    if (enum_value_namespace != null) builder.append(", enum_value_namespace=").append(enum_value_namespace);
    if (enum_value_versions != null) builder.append(", enum_value_versions=").append(enum_value_versions);
    // Replacing the first two characters turns the leading ", " into the class prefix. For
    // example, ", mime=a" becomes "EnumValueOptions{mime=a}". If no field is set, the buffer is
    // empty, replace just inserts the prefix, and the result is "EnumValueOptions{}".
    return builder.replace(0, 2, "EnumValueOptions{").append('}').toString();
  }

  /**
   * A mutable collector with public fields and chaining setters. It does no validation, and
   * build() can be called more than once, each time making a separate message from the current
   * values.
   */
  public static final class Builder extends Message.Builder<EnumValueOptions, Builder> {
    public Boolean deprecated;

    public Integer cash_rounding;

    public Denominations denominations;

    public String app_identifier_prefix;

    public VisibleTypeEnumValueOption visible_types;

    public String feature_flag;

    public String mime;

    public String persist_as_string;

    public Integer max_stored_length;

    public String app_identifier;

    public Boolean cloneable;

    public Boolean unit_only;

    public Error.Category error_category;

    public String enum_value_version;

    public String enum_value_namespace;

    public AppVersionRanges enum_value_versions;

    public Builder() {
    }

    /**
     * Is this enum value deprecated?
     */
    public Builder deprecated(Boolean deprecated) {
      this.deprecated = deprecated;
      return this;
    }

    /**
     * Like every setter below, this stores the value as given, null included, so passing null
     * clears a field set earlier. The builder is returned so calls can be chained.
     */
    public Builder cash_rounding(Integer cash_rounding) {
      this.cash_rounding = cash_rounding;
      return this;
    }

    public Builder denominations(Denominations denominations) {
      this.denominations = denominations;
      return this;
    }

    public Builder app_identifier_prefix(String app_identifier_prefix) {
      this.app_identifier_prefix = app_identifier_prefix;
      return this;
    }

    public Builder visible_types(VisibleTypeEnumValueOption visible_types) {
      this.visible_types = visible_types;
      return this;
    }

    public Builder feature_flag(String feature_flag) {
      this.feature_flag = feature_flag;
      return this;
    }

    public Builder mime(String mime) {
      this.mime = mime;
      return this;
    }

    public Builder persist_as_string(String persist_as_string) {
      this.persist_as_string = persist_as_string;
      return this;
    }

    public Builder max_stored_length(Integer max_stored_length) {
      this.max_stored_length = max_stored_length;
      return this;
    }

    public Builder app_identifier(String app_identifier) {
      this.app_identifier = app_identifier;
      return this;
    }

    public Builder cloneable(Boolean cloneable) {
      this.cloneable = cloneable;
      return this;
    }

    public Builder unit_only(Boolean unit_only) {
      this.unit_only = unit_only;
      return this;
    }

    public Builder error_category(Error.Category error_category) {
      this.error_category = error_category;
      return this;
    }

    public Builder enum_value_version(String enum_value_version) {
      this.enum_value_version = enum_value_version;
      return this;
    }

    public Builder enum_value_namespace(String enum_value_namespace) {
      this.enum_value_namespace = enum_value_namespace;
      return this;
    }

    public Builder enum_value_versions(AppVersionRanges enum_value_versions) {
      this.enum_value_versions = enum_value_versions;
      return this;
    }

    @Override
    public EnumValueOptions build() {
      // Passes the unknown fields gathered in the builder into the message. These come from
      // newBuilder() or from decode adding fields it did not recognize.
      return new EnumValueOptions(deprecated, cash_rounding, denominations, app_identifier_prefix, visible_types, feature_flag, mime, persist_as_string, max_stored_length, app_identifier, cloneable, unit_only, error_category, enum_value_version, enum_value_namespace, enum_value_versions, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED is the wire type used when this message is nested inside another, where a
   * byte-length prefix comes before its bytes.
   */
  private static final class ProtoAdapter_EnumValueOptions extends ProtoAdapter<EnumValueOptions> {
    public ProtoAdapter_EnumValueOptions() {
      super(FieldEncoding.LENGTH_DELIMITED, EnumValueOptions.class);
    }

    @Override
    public int encodedSize(EnumValueOptions value) {
      // Must add up exactly the fields and tags that encode writes, plus the raw unknown-field
      // bytes. In protobuf, the length prefix of an embedded message has to equal the bytes that
      // follow it. For example, each field key is its tag shifted left by three bits: tag 1
      // becomes 8, which fits in one varint byte, so deprecated costs two bytes with its value.
      // Tag 54000 becomes 432000, which needs three varint bytes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.deprecated)
          + ProtoAdapter.INT32.encodedSizeWithTag(54000, value.cash_rounding)
          + Denominations.ADAPTER.encodedSizeWithTag(54001, value.denominations)
          + ProtoAdapter.STRING.encodedSizeWithTag(28000, value.app_identifier_prefix)
          + VisibleTypeEnumValueOption.ADAPTER.encodedSizeWithTag(24000, value.visible_types)
          + ProtoAdapter.STRING.encodedSizeWithTag(27200, value.feature_flag)
          + ProtoAdapter.STRING.encodedSizeWithTag(73000, value.mime)
          + ProtoAdapter.STRING.encodedSizeWithTag(66101, value.persist_as_string)
          + ProtoAdapter.INT32.encodedSizeWithTag(80800, value.max_stored_length)
          + ProtoAdapter.STRING.encodedSizeWithTag(33000, value.app_identifier)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22800, value.cloneable)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22801, value.unit_only)
          + Error.Category.ADAPTER.encodedSizeWithTag(60000, value.error_category)
          + ProtoAdapter.STRING.encodedSizeWithTag(60002, value.enum_value_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(60003, value.enum_value_namespace)
          + AppVersionRanges.ADAPTER.encodedSizeWithTag(25000, value.enum_value_versions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnumValueOptions value) throws IOException {
      // Writes fields in declaration order, not tag order. Protobuf readers accept fields in any
      // order, and decode here matches by tag.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.deprecated);
      ProtoAdapter.INT32.encodeWithTag(writer, 54000, value.cash_rounding);
      Denominations.ADAPTER.encodeWithTag(writer, 54001, value.denominations);
      ProtoAdapter.STRING.encodeWithTag(writer, 28000, value.app_identifier_prefix);
      VisibleTypeEnumValueOption.ADAPTER.encodeWithTag(writer, 24000, value.visible_types);
      ProtoAdapter.STRING.encodeWithTag(writer, 27200, value.feature_flag);
      ProtoAdapter.STRING.encodeWithTag(writer, 73000, value.mime);
      ProtoAdapter.STRING.encodeWithTag(writer, 66101, value.persist_as_string);
      ProtoAdapter.INT32.encodeWithTag(writer, 80800, value.max_stored_length);
      ProtoAdapter.STRING.encodeWithTag(writer, 33000, value.app_identifier);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22800, value.cloneable);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22801, value.unit_only);
      Error.Category.ADAPTER.encodeWithTag(writer, 60000, value.error_category);
      ProtoAdapter.STRING.encodeWithTag(writer, 60002, value.enum_value_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 60003, value.enum_value_namespace);
      AppVersionRanges.ADAPTER.encodeWithTag(writer, 25000, value.enum_value_versions);
      // Unknown fields are written back unchanged after the known fields, which keeps data that
      // this class cannot interpret.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnumValueOptions decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once reading ends. The loop stops
      // when nextTag returns -1, at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each case calls a setter, so a tag that appears twice leaves only its last value in
          // the builder, nested messages included.
          case 1: builder.deprecated(ProtoAdapter.BOOL.decode(reader)); break;
          case 54000: builder.cash_rounding(ProtoAdapter.INT32.decode(reader)); break;
          case 54001: builder.denominations(Denominations.ADAPTER.decode(reader)); break;
          case 28000: builder.app_identifier_prefix(ProtoAdapter.STRING.decode(reader)); break;
          case 24000: builder.visible_types(VisibleTypeEnumValueOption.ADAPTER.decode(reader)); break;
          case 27200: builder.feature_flag(ProtoAdapter.STRING.decode(reader)); break;
          case 73000: builder.mime(ProtoAdapter.STRING.decode(reader)); break;
          case 66101: builder.persist_as_string(ProtoAdapter.STRING.decode(reader)); break;
          case 80800: builder.max_stored_length(ProtoAdapter.INT32.decode(reader)); break;
          case 33000: builder.app_identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 22800: builder.cloneable(ProtoAdapter.BOOL.decode(reader)); break;
          case 22801: builder.unit_only(ProtoAdapter.BOOL.decode(reader)); break;
          // This case needs a try block because the enum adapter throws when the number on the
          // wire has no matching constant.
          case 60000: {
            try {
              builder.error_category(Error.Category.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keeps the unmatched number as a varint unknown field under the same tag. encode
              // then writes it back, and error_category keeps any value it already had.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 60002: builder.enum_value_version(ProtoAdapter.STRING.decode(reader)); break;
          case 60003: builder.enum_value_namespace(ProtoAdapter.STRING.decode(reader)); break;
          case 25000: builder.enum_value_versions(AppVersionRanges.ADAPTER.decode(reader)); break;
          default: {
            // For a tag not listed above, the value is read raw according to its wire encoding and
            // kept in the builder. The reader moves past it, and encode later writes it back out.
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
    public EnumValueOptions redact(EnumValueOptions value) {
      // Starts from a copy so the input message is not changed. Strings, numbers, booleans and the
      // enum are copied as they are.
      Builder builder = value.newBuilder();
      // The null checks keep redact from being called for absent nested messages. Each present one
      // is replaced by its adapter's redacted copy.
      if (builder.denominations != null) builder.denominations = Denominations.ADAPTER.redact(builder.denominations);
      if (builder.visible_types != null) builder.visible_types = VisibleTypeEnumValueOption.ADAPTER.redact(builder.visible_types);
      if (builder.enum_value_versions != null) builder.enum_value_versions = AppVersionRanges.ADAPTER.redact(builder.enum_value_versions);
      // Unknown fields are dropped because their contents cannot be inspected for anything that
      // should be redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
