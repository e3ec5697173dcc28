/*
 * Holds a set of per-field option values as one immutable protobuf message in which each nullable
 * field maps to one numeric tag and wire type, and a null field means that tag was absent. Values
 * enter in three ways: through the public constructors, through the nested Builder (whose public
 * fields and chained setters feed build()), or through ProtoAdapter_FieldOptions.decode, which
 * reads tags into a Builder. encode and encodedSize walk the same field list in declaration order
 * and then append any unknown fields kept from decoding. newBuilder copies an instance back into a
 * Builder, and equals, hashCode and toString cover the known fields, with equals and hashCode also
 * covering the unknown-field bytes. redact rebuilds nested message fields through their own
 * adapters and drops unknown fields.
 */
package com.google.protobuf;

import com.squareup.api.sync.ObjectWrapper;
import com.squareup.api.sync.ReferenceDescriptor;
import com.squareup.orders.opt.OrdersFeatures;
import com.squareup.protos.client.AppVersionRanges;
import com.squareup.protos.client.FieldAccessModes;
import com.squareup.protos.cogs.actors.ActorSet;
import com.squareup.protos.common.validation.Range;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

import squareup.objc.PropertyOptions;

public final class FieldOptions extends Message<FieldOptions, FieldOptions.Builder> {
  /**
   * Codec for this type, created during static initialization before any instance exists, because
   * the full constructor hands it to the Message superclass. Code elsewhere that needs bytes for a
   * FieldOptions, or needs to embed one in another message, goes through this adapter.
   */
  public static final ProtoAdapter<FieldOptions> ADAPTER = new ProtoAdapter_FieldOptions();

  /**
   * Java serialization compares this value when reading a stream back. Keeping it fixed at zero
   * means that adding or reordering members does not by itself change the class's serial version.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never substitute these constants, so an absent field stays null.
   * Code that wants the fallback must apply the matching constant itself, e.g. attribute != null ?
   * attribute : DEFAULT_ATTRIBUTE.
   */
  public static final String DEFAULT_ATTRIBUTE = "";

  public static final String DEFAULT_COLUMN_NAME = "";

  public static final String DEFAULT_EXTENSION_JSON_NAME = "";

  public static final String DEFAULT_FIDELIUS_CATEGORY = "";

  public static final String DEFAULT_FIELD_NAMESPACE = "";

  public static final String DEFAULT_FIELD_VALIDATORS = "";

  public static final String DEFAULT_FIELD_VERSION = "";

  public static final String DEFAULT_HEADER_PARAM = "";

  public static final String DEFAULT_MATCHES_PATTERN = "";

  public static final String DEFAULT_RELATIONSHIP = "";

  public static final String DEFAULT_SIGNED = "";

  /**
   * Boolean defaults are boxed to match the nullable Boolean fields, so
   * DEFAULT_PACKED.equals(packed) is null-safe. Unboxing a field directly, as in if (packed),
   * throws NullPointerException when the option was absent.
   */
  public static final Boolean DEFAULT_PACKED = false;

  public static final Boolean DEFAULT_LAZY = false;

  public static final Boolean DEFAULT_DEPRECATED = false;

  public static final Boolean DEFAULT_WEAK = false;

  public static final Boolean DEFAULT_MYSQL_NULL_HAX = false;

  public static final Boolean DEFAULT_IGNORE_DEFAULT_VALUE = false;

  public static final Boolean DEFAULT_NOT_IMPLEMENTED = false;

  public static final Boolean DEFAULT_IGNORE = false;

  public static final Boolean DEFAULT_LEFT_SIDE = false;

  public static final Boolean DEFAULT_SQUAREUP_VALIDATION_REQUIRED = false;

  public static final Boolean DEFAULT_NOT_EMPTY = false;

  public static final Boolean DEFAULT_NON_NEGATIVE_MONEY = false;

  public static final Boolean DEFAULT_REDACTED = false;

  public static final Boolean DEFAULT_TOKENIZABLE = false;

  /**
   * Integer defaults match the INT32 fields such as squareup_common_parser_length and
   * decimal_places, so comparing a field with its default by equals works without conversion.
   */
  public static final Integer DEFAULT_SQUAREUP_COMMON_PARSER_LENGTH = 0;

  public static final Integer DEFAULT_DECIMAL_PLACES = 0;

  public static final Boolean DEFAULT_UNIT_TOKEN = false;

  public static final Boolean DEFAULT_IS_PAYMENT_TOKEN = false;

  public static final Boolean DEFAULT_EVENT_CREATION_TIME = false;

  public static final Boolean DEFAULT_PRIMARY_KEY = false;

  public static final Boolean DEFAULT_ROSTER_ONLY_DEVICE_PROFILE = false;

  public static final Boolean DEFAULT_DECIMAL = false;

  public static final String DEFAULT_REPLACEMENT = "";

  public static final Boolean DEFAULT_FIELD_EXPORT_ENABLED = false;

  public static final String DEFAULT_ACCEPTABLE_REPLACEMENT_VALUE_REGEX = "";

  public static final Boolean DEFAULT_RFC3339_DATE_TIME = false;

  public static final Boolean DEFAULT_RFC3339_DURATION = false;

  public static final Boolean DEFAULT_SQUAREUP_OMG_OPT_IMMUTABLE = false;

  public static final Boolean DEFAULT_SQUAREUP_OMG_OPT_DERIVED = false;

  public static final Boolean DEFAULT_BILL_SERVER_TOKEN = false;

  public static final Boolean DEFAULT_TENDER_SERVER_TOKEN = false;

  public static final Boolean DEFAULT_MONEY_TRANSFER_CLIENT_TOKEN = false;

  public static final Boolean DEFAULT_MONEY_TRANSFER_SERVER_TOKEN = false;

  public static final Boolean DEFAULT_MONEY_TRANSFER_TENDER_CLIENT_TOKEN = false;

  public static final Boolean DEFAULT_MONEY_TRANSFER_TENDER_TOKEN_PAIR = false;

  public static final Boolean DEFAULT_MONEY_TRANSFER_TOKEN_PAIR = false;

  public static final Boolean DEFAULT_SQUAREUP_INVOICEAPI_OPT_DERIVED = false;

  public static final Boolean DEFAULT_SQUAREUP_INVOICEAPI_OPT_IMMUTABLE = false;

  /**
   * decimal_precision is a Java Integer sent as UINT32. Its default and any value from 0 to
   * Integer.MAX_VALUE read back unchanged, while a larger unsigned value on the wire arrives as a
   * negative int.
   */
  public static final Integer DEFAULT_DECIMAL_PRECISION = 0;

  public static final Boolean DEFAULT_RFC3339_DATE = false;

  public static final Boolean DEFAULT_RFC3339_DATETIME = false;

  public static final Boolean DEFAULT_ROW = false;

  public static final Boolean DEFAULT_EFFECTIVE_DATE = false;

  public static final Boolean DEFAULT_SQUAREUP_COGS_REQUIRED = false;

  public static final Integer DEFAULT_SQUAREUP_COGS_MAX_LENGTH = 0;

  /**
   * This default is a Long because min_value is INT64. DEFAULT_MIN_VALUE.equals(0) with an int
   * literal returns false, since an Integer never equals a Long, so compare against 0L.
   */
  public static final Long DEFAULT_MIN_VALUE = 0L;

  public static final Boolean DEFAULT_CURRENT_UNIT = false;

  public static final Boolean DEFAULT_SQUAREUP_XP_REQUIRED = false;

  public static final Integer DEFAULT_SQUAREUP_XP_MAX_LENGTH = 0;

  public static final Integer DEFAULT_MAX_SIZE = 0;

  public static final Boolean DEFAULT_IS_UID = false;

  public static final Boolean DEFAULT_PATH_PARAM = false;

  public static final Boolean DEFAULT_QUERY_PARAM = false;

  public static final String DEFAULT_CATALOG_ATTRIBUTE_EXTERNAL_NAME = "";

  public static final Boolean DEFAULT_JSON_IGNORE = false;

  public static final Boolean DEFAULT_SPARSE_UPDATE_PAYLOAD = false;

  public static final Boolean DEFAULT_READ_ONLY = false;

  public static final Boolean DEFAULT_SQUAREUP_BILLS_DERIVED = false;

  public static final Boolean DEFAULT_SQUAREUP_CLIENT_DERIVED = false;

  /**
   * Tag 2 with varint wire type gives the key 2 << 3 = 16, a single byte, so a set value costs two
   * bytes: the key plus one byte for true or false. Each tag appears in four places (this
   * annotation, encodedSize, encode and the decode switch), and the adapter below uses the literal
   * numbers, so a tag change must be made in all four to keep them in step.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean packed;

  /**
   * Tag 5 is declared between tags 2 and 3, and encode writes fields in declaration order, so the
   * output bytes are not sorted by tag. decode dispatches on the tag value, so reordering
   * declarations changes only the byte order, not what is read back.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean lazy;

  /**
   * As with each Boolean option, three states are possible: null (absent), false and true. Only
   * null makes encode skip the field.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean deprecated;

  /**
   * Tag 10 is the largest tag here whose key fits in one byte (10 << 3 = 80; keys stay below 128
   * up to tag 15). The next smallest tag, 6584, already needs a three-byte key, so the one-byte
   * keys belong to the first four fields alone.
   */
  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean weak;

  /**
   * Tag 11004 gives the key 88032. Tags from 2048 to 262143 produce keys between 2^14 and 2^21 and
   * so take three varint bytes, which makes a set flag here cost four bytes.
   */
  @WireField(
      tag = 11004,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean mysql_null_hax;

  /**
   * A Boolean flag's three states survive a round trip: null encodes to nothing and decodes back
   * to null, while false is written as an explicit zero byte and decodes back to false rather than
   * to null.
   */
  @WireField(
      tag = 11008,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean ignore_default_value;

  @WireField(
      tag = 12354,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean not_implemented;

  /**
   * String options are length-delimited. The size is the key bytes plus a length varint plus the
   * UTF-8 byte count; for tag 23723 and the value "abc" that is 3 + 1 + 3 = 7 bytes.
   */
  @WireField(
      tag = 23723,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attribute;

  @WireField(
      tag = 23724,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String relationship;

  /**
   * ignore (23725) and left_side (23727) leave 23726 without a decode case. A value with that tag
   * is kept only among the unknown fields and is not exposed as a field of this class.
   */
  @WireField(
      tag = 23725,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean ignore;

  @WireField(
      tag = 23727,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean left_side;

  /**
   * Tag 6584 is declared after tags in the 23000s, so it is written after them. Its value is a
   * nested message sized, written and read through PropertyOptions.ADAPTER, and redact passes it
   * through that adapter's redact.
   */
  @WireField(
      tag = 6584,
      adapter = "squareup.objc.PropertyOptions#ADAPTER"
  )
  public final PropertyOptions property_options;

  /**
   * Declared after property_options but tagged 24001, higher than the 22xxx tags that follow,
   * which is another place where write order departs from tag order.
   */
  @WireField(
      tag = 24001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extension_json_name;

  @WireField(
      tag = 22300,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String field_validators;

  /**
   * Three fields share the Range type and adapter (range, squareup_validation_length and
   * collection_size). Only their tags, 22301, 22305 and 22306, tell them apart, so the tag in each
   * encode call and decode case must stay paired with the right field or values would land in a
   * sibling field.
   */
  @WireField(
      tag = 22301,
      adapter = "com.squareup.protos.common.validation.Range#ADAPTER"
  )
  public final Range range;

  /**
   * toString labels this field "required=", the same label it prints for squareup_cogs_required
   * and squareup_xp_required, so printed output cannot show which of the three was set. equals and
   * hashCode still treat them as separate fields.
   */
  @WireField(
      tag = 22302,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_validation_required;

  @WireField(
      tag = 22303,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean not_empty;

  /**
   * Stored as plain text. Nothing in this class compiles it or checks it as a pattern, so any
   * string round-trips through encode and decode unchanged, even one that is not a valid
   * expression.
   */
  @WireField(
      tag = 22304,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String matches_pattern;

  /**
   * Printed by toString as "length=", a label shared with squareup_common_parser_length.
   */
  @WireField(
      tag = 22305,
      adapter = "com.squareup.protos.common.validation.Range#ADAPTER"
  )
  public final Range squareup_validation_length;

  /**
   * Third Range field. redact runs Range.ADAPTER.redact on each of the three Range fields
   * independently, skipping whichever are null.
   */
  @WireField(
      tag = 22306,
      adapter = "com.squareup.protos.common.validation.Range#ADAPTER"
  )
  public final Range collection_size;

  @WireField(
      tag = 22307,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean non_negative_money;

  /**
   * Ordinary data as far as this class goes: ProtoAdapter_FieldOptions.redact copies this flag
   * unchanged, because that method rewrites only nested message fields and unknown fields.
   */
  @WireField(
      tag = 22200,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean redacted;

  @WireField(
      tag = 22201,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean tokenizable;

  /**
   * INT32 writes negatives as ten-byte sign-extended varints. With tag 50001 (key 400008, three
   * bytes), a value of -1 costs 13 bytes, while 100 costs 3 + 1 = 4.
   */
  @WireField(
      tag = 50001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer squareup_common_parser_length;

  /**
   * Same INT32 sizing as squareup_common_parser_length: values from 0 to 127 take one byte after
   * the three-byte key, and nothing here limits the range.
   */
  @WireField(
      tag = 50002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer decimal_places;

  /**
   * Tag 36000 is declared between the 50001/50002 integers and the 22203 string, so its bytes fall
   * between theirs in the output.
   */
  @WireField(
      tag = 36000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean unit_token;

  /**
   * A String at tag 22203, unlike the boolean flags around it, so it is length-delimited and its
   * default constant is a String rather than false.
   */
  @WireField(
      tag = 22203,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String signed;

  /**
   * Tag 123300 gives the length-delimited key 986402, between 2^14 and 2^21, so three key bytes.
   * If this tag occurs twice during decode, the second value replaces the first instead of merging
   * with it, because the builder setter overwrites.
   */
  @WireField(
      tag = 123300,
      adapter = "com.squareup.api.sync.ReferenceDescriptor#ADAPTER"
  )
  public final ReferenceDescriptor reference;

  /**
   * Nested message at 123301, sized, written, read and redacted through ObjectWrapper.ADAPTER.
   * Like reference, a repeated occurrence keeps only the last value.
   */
  @WireField(
      tag = 123301,
      adapter = "com.squareup.api.sync.ObjectWrapper#ADAPTER"
  )
  public final ObjectWrapper maps_to;

  @WireField(
      tag = 25100,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_payment_token;

  @WireField(
      tag = 25101,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean event_creation_time;

  @WireField(
      tag = 37001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean primary_key;

  /**
   * Tag 50000 is numerically just below 50001 and 50002 but is declared later, after primary_key,
   * so it is written after both of those integers.
   */
  @WireField(
      tag = 50000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean roster_only_device_profile;

  /**
   * A Boolean flag. The numeric settings decimal_places (INT32) and decimal_precision (UINT32) are
   * independent fields, and this class does not check one against another.
   */
  @WireField(
      tag = 24700,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean decimal;

  /**
   * String at 22209. Together with fidelius_category (22210), field_export_enabled (22214) and
   * acceptable_replacement_value_regex (22215), it leaves 22211 to 22213 without decode cases, so
   * values with those tags end up only among the unknown fields.
   */
  @WireField(
      tag = 22209,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String replacement;

  @WireField(
      tag = 22210,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fidelius_category;

  @WireField(
      tag = 22214,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean field_export_enabled;

  @WireField(
      tag = 22215,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String acceptable_replacement_value_regex;

  /**
   * Declared ahead of rfc3339_duration (27104) and the two omg flags (27102, 27103), so encode
   * emits tags 27100, 27104, 27102, 27103 and 27105 in that order.
   */
  @WireField(
      tag = 27100,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean rfc3339_date_time;

  @WireField(
      tag = 27104,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean rfc3339_duration;

  /**
   * Immutable and derived flags appear in several groups here (omg, invoiceapi, bills and client).
   * Each is a separate tag and a separate slot in equals and hashCode, even though toString prints
   * them under shared labels.
   */
  @WireField(
      tag = 27102,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_omg_opt_immutable;

  @WireField(
      tag = 27103,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_omg_opt_derived;

  /**
   * Nested message at 27105, declared right after the omg flags. redact passes it through
   * OrdersFeatures.ADAPTER.redact when it is present.
   */
  @WireField(
      tag = 27105,
      adapter = "com.squareup.orders.opt.OrdersFeatures#ADAPTER"
  )
  public final OrdersFeatures orders_features;

  /**
   * Tags 250001 and 250002 give keys near two million (250001 << 3 = 2000008), still under 2^21,
   * so each key is three bytes and a set flag costs four.
   */
  @WireField(
      tag = 250001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean bill_server_token;

  @WireField(
      tag = 250002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean tender_server_token;

  /**
   * Tags 350000 to 350004 push the key past 2^21 (350000 << 3 = 2800000), so these five flags need
   * four-byte keys and cost five bytes each when set, the largest per-flag cost in this message.
   */
  @WireField(
      tag = 350000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean money_transfer_client_token;

  @WireField(
      tag = 350001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean money_transfer_server_token;

  @WireField(
      tag = 350002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean money_transfer_tender_client_token;

  @WireField(
      tag = 350003,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean money_transfer_tender_token_pair;

  @WireField(
      tag = 350004,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean money_transfer_token_pair;

  /**
   * Tags 32500 to 32504 are contiguous and, like the 350000 block, are declared and written in
   * ascending tag order.
   */
  @WireField(
      tag = 32500,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_invoiceapi_opt_derived;

  @WireField(
      tag = 32501,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_invoiceapi_opt_immutable;

  /**
   * UINT32 writes an int as an unsigned 32-bit varint. A negative Integer therefore takes five
   * bytes here instead of the ten an INT32 field would use, and decodes back to the same negative
   * int.
   */
  @WireField(
      tag = 32502,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer decimal_precision;

  @WireField(
      tag = 32503,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean rfc3339_date;

  /**
   * Separate from rfc3339_date_time at tag 27100. The two names differ only by an underscore, but
   * they are unrelated slots with different tags in equals, hashCode and the codec.
   */
  @WireField(
      tag = 32504,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean rfc3339_datetime;

  @WireField(
      tag = 73101,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean row;

  /**
   * Tag 77001 gives a three-byte key (616010), so a column name costs three bytes plus a length
   * varint plus its UTF-8 bytes.
   */
  @WireField(
      tag = 77001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String column_name;

  @WireField(
      tag = 77002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean effective_date;

  /**
   * Tag 22500 is followed by 22502, leaving 22501 without a decode case; a value with that tag is
   * kept only as an unknown field.
   */
  @WireField(
      tag = 22500,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_cogs_required;

  /**
   * Printed by toString as "max_length=", the same label used for squareup_xp_max_length.
   */
  @WireField(
      tag = 22502,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer squareup_cogs_max_length;

  /**
   * INT64 carries the full long range. A value of -1 costs ten varint bytes plus the three-byte
   * key (22503 << 3 = 180024), 13 bytes in all.
   */
  @WireField(
      tag = 22503,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_value;

  /**
   * Nested ActorSet at 22504. It is replaced wholesale on a repeated tag and passed through
   * ActorSet.ADAPTER.redact by redact.
   */
  @WireField(
      tag = 22504,
      adapter = "com.squareup.protos.cogs.actors.ActorSet#ADAPTER"
  )
  public final ActorSet only_writeable_by;

  @WireField(
      tag = 59123,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean current_unit;

  /**
   * XP related extensions
   */
  @WireField(
      tag = 22600,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_xp_required;

  /**
   * INT32 like squareup_cogs_max_length. Nothing in this class rejects a negative length, which
   * would be written as a ten-byte varint.
   */
  @WireField(
      tag = 22602,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer squareup_xp_max_length;

  /**
   * Tag 22603 follows 22602, while 22601 has no decode case. A value with tag 22601 falls to
   * decode's default branch and is kept as an unknown field.
   */
  @WireField(
      tag = 22603,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer max_size;

  @WireField(
      tag = 70000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_uid;

  /**
   * The 6000x group is declared as 60001, 60003, 60002 and then 60004 to 60009, so encode writes
   * query_param before catalog_attribute_external_name.
   */
  @WireField(
      tag = 60001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean path_param;

  @WireField(
      tag = 60003,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean query_param;

  @WireField(
      tag = 60002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String catalog_attribute_external_name;

  @WireField(
      tag = 60004,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean json_ignore;

  @WireField(
      tag = 60005,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String header_param;

  /**
   * field_version is a String at 60006, unrelated to field_versions, the AppVersionRanges message
   * at 25000. Setting one never fills the other.
   */
  @WireField(
      tag = 60006,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String field_version;

  @WireField(
      tag = 60007,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String field_namespace;

  @WireField(
      tag = 60008,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean sparse_update_payload;

  @WireField(
      tag = 60009,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean read_only;

  /**
   * Tag 26000 is declared before tags 25000, 25002 and 25003, so the last four fields are also
   * written out of tag order.
   */
  @WireField(
      tag = 26000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_bills_derived;

  @WireField(
      tag = 25000,
      adapter = "com.squareup.protos.client.AppVersionRanges#ADAPTER"
  )
  public final AppVersionRanges field_versions;

  /**
   * Tag 25002 follows field_versions at 25000, and 25001 has no decode case.
   */
  @WireField(
      tag = 25002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean squareup_client_derived;

  /**
   * Last declared field. encode writes it just before the unknown-field bytes, and redact passes
   * it through FieldAccessModes.ADAPTER.redact when present.
   */
  @WireField(
      tag = 25003,
      adapter = "com.squareup.protos.client.FieldAccessModes#ADAPTER"
  )
  public final FieldAccessModes access_modes;

  /**
   * Convenience constructor for callers with no unknown fields: it forwards every argument
   * unchanged and adds ByteString.EMPTY. Arguments are positional and many share the Boolean type,
   * so swapping two neighbours still compiles; the Builder's named setters avoid that risk.
   */
  public FieldOptions(Boolean packed, Boolean lazy, Boolean deprecated, Boolean weak,
      Boolean mysql_null_hax, Boolean ignore_default_value, Boolean not_implemented,
      String attribute, String relationship, Boolean ignore, Boolean left_side,
      PropertyOptions property_options, String extension_json_name, String field_validators,
      Range range, Boolean squareup_validation_required, Boolean not_empty,
      String matches_pattern, Range squareup_validation_length, Range collection_size,
      Boolean non_negative_money, Boolean redacted, Boolean tokenizable,
      Integer squareup_common_parser_length, Integer decimal_places, Boolean unit_token,
      String signed, ReferenceDescriptor reference, ObjectWrapper maps_to, Boolean is_payment_token,
      Boolean event_creation_time, Boolean primary_key, Boolean roster_only_device_profile,
      Boolean decimal, String replacement, String fidelius_category, Boolean field_export_enabled,
      String acceptable_replacement_value_regex, Boolean rfc3339_date_time, Boolean rfc3339_duration,
      Boolean squareup_omg_opt_immutable, Boolean squareup_omg_opt_derived,
      OrdersFeatures orders_features, Boolean bill_server_token, Boolean tender_server_token,
      Boolean money_transfer_client_token, Boolean money_transfer_server_token,
      Boolean money_transfer_tender_client_token, Boolean money_transfer_tender_token_pair,
      Boolean money_transfer_token_pair, Boolean squareup_invoiceapi_opt_derived,
      Boolean squareup_invoiceapi_opt_immutable, Integer decimal_precision, Boolean rfc3339_date,
      Boolean rfc3339_datetime, Boolean row, String column_name, Boolean effective_date,
      Boolean squareup_cogs_required, Integer squareup_cogs_max_length, Long min_value,
      ActorSet only_writeable_by, Boolean current_unit, Boolean squareup_xp_required,
      Integer squareup_xp_max_length, Integer max_size, Boolean is_uid, Boolean path_param,
      Boolean query_param, String catalog_attribute_external_name, Boolean json_ignore,
      String header_param, String field_version, String field_namespace,
      Boolean sparse_update_payload, Boolean read_only, Boolean squareup_bills_derived,
      AppVersionRanges field_versions, Boolean squareup_client_derived,
      FieldAccessModes access_modes) {
    this(packed, lazy, deprecated, weak, mysql_null_hax, ignore_default_value, not_implemented,
        attribute, relationship, ignore, left_side, property_options, extension_json_name,
        field_validators, range, squareup_validation_required, not_empty, matches_pattern,
        squareup_validation_length, collection_size, non_negative_money, redacted, tokenizable,
        squareup_common_parser_length, decimal_places, unit_token, signed, reference, maps_to,
        is_payment_token, event_creation_time, primary_key, roster_only_device_profile, decimal,
        replacement, fidelius_category, field_export_enabled, acceptable_replacement_value_regex,
        rfc3339_date_time, rfc3339_duration, squareup_omg_opt_immutable, squareup_omg_opt_derived,
        orders_features, bill_server_token, tender_server_token, money_transfer_client_token,
        money_transfer_server_token, money_transfer_tender_client_token,
        money_transfer_tender_token_pair, money_transfer_token_pair,
        squareup_invoiceapi_opt_derived, squareup_invoiceapi_opt_immutable, decimal_precision,
        rfc3339_date, rfc3339_datetime, row, column_name, effective_date, squareup_cogs_required,
        squareup_cogs_max_length, min_value, only_writeable_by, current_unit,
        squareup_xp_required, squareup_xp_max_length, max_size, is_uid, path_param, query_param,
        catalog_attribute_external_name, json_ignore, header_param, field_version,
        field_namespace, sparse_update_payload, read_only, squareup_bills_derived,
        field_versions, squareup_client_derived, access_modes, ByteString.EMPTY);
  }

  /**
   * Full constructor, used by Builder.build and by the convenience constructor. Each argument is
   * stored as given, with no null check, defaulting or copying, so a null stays null and is
   * treated as an absent field by encode, equals and toString.
   */
  public FieldOptions(Boolean packed, Boolean lazy, Boolean deprecated, Boolean weak,
      Boolean mysql_null_hax, Boolean ignore_default_value, Boolean not_implemented,
      String attribute, String relationship, Boolean ignore, Boolean left_side,
      PropertyOptions property_options, String extension_json_name, String field_validators,
      Range range, Boolean squareup_validation_required, Boolean not_empty,
      String matches_pattern, Range squareup_validation_length, Range collection_size,
      Boolean non_negative_money, Boolean redacted, Boolean tokenizable,
      Integer squareup_common_parser_length, Integer decimal_places, Boolean unit_token,
      String signed, ReferenceDescriptor reference, ObjectWrapper maps_to, Boolean is_payment_token,
      Boolean event_creation_time, Boolean primary_key, Boolean roster_only_device_profile,
      Boolean decimal, String replacement, String fidelius_category, Boolean field_export_enabled,
      String acceptable_replacement_value_regex, Boolean rfc3339_date_time, Boolean rfc3339_duration,
      Boolean squareup_omg_opt_immutable, Boolean squareup_omg_opt_derived,
      OrdersFeatures orders_features, Boolean bill_server_token, Boolean tender_server_token,
      Boolean money_transfer_client_token, Boolean money_transfer_server_token,
      Boolean money_transfer_tender_client_token, Boolean money_transfer_tender_token_pair,
      Boolean money_transfer_token_pair, Boolean squareup_invoiceapi_opt_derived,
      Boolean squareup_invoiceapi_opt_immutable, Integer decimal_precision, Boolean rfc3339_date,
      Boolean rfc3339_datetime, Boolean row, String column_name, Boolean effective_date,
      Boolean squareup_cogs_required, Integer squareup_cogs_max_length, Long min_value,
      ActorSet only_writeable_by, Boolean current_unit, Boolean squareup_xp_required,
      Integer squareup_xp_max_length, Integer max_size, Boolean is_uid, Boolean path_param,
      Boolean query_param, String catalog_attribute_external_name, Boolean json_ignore,
      String header_param, String field_version, String field_namespace,
      Boolean sparse_update_payload, Boolean read_only, Boolean squareup_bills_derived,
      AppVersionRanges field_versions, Boolean squareup_client_derived,
      FieldAccessModes access_modes, ByteString unknownFields) {
    // The superclass gets ADAPTER and the unknown bytes before any field is assigned, as Java
    // requires super(...) first. unknownFields() later returns these bytes to encode, equals and
    // hashCode.
    super(ADAPTER, unknownFields);
    // Assignments follow declaration order. Adding a field means adding a parameter here, in the
    // convenience constructor's forwarding call and in Builder.build's argument list, at the same
    // position in all three.
    this.packed = packed;
    this.lazy = lazy;
    this.deprecated = deprecated;
    this.weak = weak;
    this.mysql_null_hax = mysql_null_hax;
    this.ignore_default_value = ignore_default_value;
    this.not_implemented = not_implemented;
    this.attribute = attribute;
    this.relationship = relationship;
    this.ignore = ignore;
    this.left_side = left_side;
    this.property_options = property_options;
    this.extension_json_name = extension_json_name;
    this.field_validators = field_validators;
    this.range = range;
    this.squareup_validation_required = squareup_validation_required;
    this.not_empty = not_empty;
    this.matches_pattern = matches_pattern;
    this.squareup_validation_length = squareup_validation_length;
    this.collection_size = collection_size;
    this.non_negative_money = non_negative_money;
    this.redacted = redacted;
    this.tokenizable = tokenizable;
    this.squareup_common_parser_length = squareup_common_parser_length;
    this.decimal_places = decimal_places;
    this.unit_token = unit_token;
    this.signed = signed;
    this.reference = reference;
    this.maps_to = maps_to;
    this.is_payment_token = is_payment_token;
    this.event_creation_time = event_creation_time;
    this.primary_key = primary_key;
    this.roster_only_device_profile = roster_only_device_profile;
    this.decimal = decimal;
    this.replacement = replacement;
    this.fidelius_category = fidelius_category;
    this.field_export_enabled = field_export_enabled;
    this.acceptable_replacement_value_regex = acceptable_replacement_value_regex;
    this.rfc3339_date_time = rfc3339_date_time;
    this.rfc3339_duration = rfc3339_duration;
    this.squareup_omg_opt_immutable = squareup_omg_opt_immutable;
    this.squareup_omg_opt_derived = squareup_omg_opt_derived;
    this.orders_features = orders_features;
    this.bill_server_token = bill_server_token;
    this.tender_server_token = tender_server_token;
    this.money_transfer_client_token = money_transfer_client_token;
    this.money_transfer_server_token = money_transfer_server_token;
    this.money_transfer_tender_client_token = money_transfer_tender_client_token;
    this.money_transfer_tender_token_pair = money_transfer_tender_token_pair;
    this.money_transfer_token_pair = money_transfer_token_pair;
    this.squareup_invoiceapi_opt_derived = squareup_invoiceapi_opt_derived;
    this.squareup_invoiceapi_opt_immutable = squareup_invoiceapi_opt_immutable;
    this.decimal_precision = decimal_precision;
    this.rfc3339_date = rfc3339_date;
    this.rfc3339_datetime = rfc3339_datetime;
    this.row = row;
    this.column_name = column_name;
    this.effective_date = effective_date;
    this.squareup_cogs_required = squareup_cogs_required;
    this.squareup_cogs_max_length = squareup_cogs_max_length;
    this.min_value = min_value;
    this.only_writeable_by = only_writeable_by;
    this.current_unit = current_unit;
    this.squareup_xp_required = squareup_xp_required;
    this.squareup_xp_max_length = squareup_xp_max_length;
    this.max_size = max_size;
    this.is_uid = is_uid;
    this.path_param = path_param;
    this.query_param = query_param;
    this.catalog_attribute_external_name = catalog_attribute_external_name;
    this.json_ignore = json_ignore;
    this.header_param = header_param;
    this.field_version = field_version;
    this.field_namespace = field_namespace;
    this.sparse_update_payload = sparse_update_payload;
    this.read_only = read_only;
    this.squareup_bills_derived = squareup_bills_derived;
    this.field_versions = field_versions;
    this.squareup_client_derived = squareup_client_derived;
    this.access_modes = access_modes;
  }

  /**
   * Returns a mutable copy for edit-and-rebuild. Each field is copied by reference, so nested
   * messages are shared with this instance rather than duplicated.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.packed = packed;
    builder.lazy = lazy;
    builder.deprecated = deprecated;
    builder.weak = weak;
    builder.mysql_null_hax = mysql_null_hax;
    builder.ignore_default_value = ignore_default_value;
    builder.not_implemented = not_implemented;
    builder.attribute = attribute;
    builder.relationship = relationship;
    builder.ignore = ignore;
    builder.left_side = left_side;
    builder.property_options = property_options;
    builder.extension_json_name = extension_json_name;
    builder.field_validators = field_validators;
    builder.range = range;
    builder.squareup_validation_required = squareup_validation_required;
    builder.not_empty = not_empty;
    builder.matches_pattern = matches_pattern;
    builder.squareup_validation_length = squareup_validation_length;
    builder.collection_size = collection_size;
    builder.non_negative_money = non_negative_money;
    builder.redacted = redacted;
    builder.tokenizable = tokenizable;
    builder.squareup_common_parser_length = squareup_common_parser_length;
    builder.decimal_places = decimal_places;
    builder.unit_token = unit_token;
    builder.signed = signed;
    builder.reference = reference;
    builder.maps_to = maps_to;
    builder.is_payment_token = is_payment_token;
    builder.event_creation_time = event_creation_time;
    builder.primary_key = primary_key;
    builder.roster_only_device_profile = roster_only_device_profile;
    builder.decimal = decimal;
    builder.replacement = replacement;
    builder.fidelius_category = fidelius_category;
    builder.field_export_enabled = field_export_enabled;
    builder.acceptable_replacement_value_regex = acceptable_replacement_value_regex;
    builder.rfc3339_date_time = rfc3339_date_time;
    builder.rfc3339_duration = rfc3339_duration;
    builder.squareup_omg_opt_immutable = squareup_omg_opt_immutable;
    builder.squareup_omg_opt_derived = squareup_omg_opt_derived;
    builder.orders_features = orders_features;
    builder.bill_server_token = bill_server_token;
    builder.tender_server_token = tender_server_token;
    builder.money_transfer_client_token = money_transfer_client_token;
    builder.money_transfer_server_token = money_transfer_server_token;
    builder.money_transfer_tender_client_token = money_transfer_tender_client_token;
    builder.money_transfer_tender_token_pair = money_transfer_tender_token_pair;
    builder.money_transfer_token_pair = money_transfer_token_pair;
    builder.squareup_invoiceapi_opt_derived = squareup_invoiceapi_opt_derived;
    builder.squareup_invoiceapi_opt_immutable = squareup_invoiceapi_opt_immutable;
    builder.decimal_precision = decimal_precision;
    builder.rfc3339_date = rfc3339_date;
    builder.rfc3339_datetime = rfc3339_datetime;
    builder.row = row;
    builder.column_name = column_name;
    builder.effective_date = effective_date;
    builder.squareup_cogs_required = squareup_cogs_required;
    builder.squareup_cogs_max_length = squareup_cogs_max_length;
    builder.min_value = min_value;
    builder.only_writeable_by = only_writeable_by;
    builder.current_unit = current_unit;
    builder.squareup_xp_required = squareup_xp_required;
    builder.squareup_xp_max_length = squareup_xp_max_length;
    builder.max_size = max_size;
    builder.is_uid = is_uid;
    builder.path_param = path_param;
    builder.query_param = query_param;
    builder.catalog_attribute_external_name = catalog_attribute_external_name;
    builder.json_ignore = json_ignore;
    builder.header_param = header_param;
    builder.field_version = field_version;
    builder.field_namespace = field_namespace;
    builder.sparse_update_payload = sparse_update_payload;
    builder.read_only = read_only;
    builder.squareup_bills_derived = squareup_bills_derived;
    builder.field_versions = field_versions;
    builder.squareup_client_derived = squareup_client_derived;
    builder.access_modes = access_modes;
    // Without this step a rebuilt message would lose the tags decode did not recognise, and it
    // would no longer equal the original, because unknown bytes take part in equality.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Identity short-circuit, which avoids comparing dozens of fields when an instance is compared
    // with itself.
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false. The class is final, so no
    // subclass can make the comparison asymmetric.
    if (!(other instanceof FieldOptions)) return false;
    FieldOptions o = (FieldOptions) other;
    // Unknown bytes are compared first, byte for byte, so two messages with the same known fields
    // but different unrecognised tags are unequal. Internal.equals treats two nulls as equal and
    // null versus false as different, and the && chain stops at the first mismatch.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(packed, o.packed)
        && Internal.equals(lazy, o.lazy)
        && Internal.equals(deprecated, o.deprecated)
        && Internal.equals(weak, o.weak)
        && Internal.equals(mysql_null_hax, o.mysql_null_hax)
        && Internal.equals(ignore_default_value, o.ignore_default_value)
        && Internal.equals(not_implemented, o.not_implemented)
        && Internal.equals(attribute, o.attribute)
        && Internal.equals(relationship, o.relationship)
        && Internal.equals(ignore, o.ignore)
        && Internal.equals(left_side, o.left_side)
        && Internal.equals(property_options, o.property_options)
        && Internal.equals(extension_json_name, o.extension_json_name)
        && Internal.equals(field_validators, o.field_validators)
        && Internal.equals(range, o.range)
        && Internal.equals(squareup_validation_required, o.squareup_validation_required)
        && Internal.equals(not_empty, o.not_empty)
        && Internal.equals(matches_pattern, o.matches_pattern)
        && Internal.equals(squareup_validation_length, o.squareup_validation_length)
        && Internal.equals(collection_size, o.collection_size)
        && Internal.equals(non_negative_money, o.non_negative_money)
        && Internal.equals(redacted, o.redacted)
        && Internal.equals(tokenizable, o.tokenizable)
        && Internal.equals(squareup_common_parser_length, o.squareup_common_parser_length)
        && Internal.equals(decimal_places, o.decimal_places)
        && Internal.equals(unit_token, o.unit_token)
        && Internal.equals(signed, o.signed)
        && Internal.equals(reference, o.reference)
        && Internal.equals(maps_to, o.maps_to)
        && Internal.equals(is_payment_token, o.is_payment_token)
        && Internal.equals(event_creation_time, o.event_creation_time)
        && Internal.equals(primary_key, o.primary_key)
        && Internal.equals(roster_only_device_profile, o.roster_only_device_profile)
        && Internal.equals(decimal, o.decimal)
        && Internal.equals(replacement, o.replacement)
        && Internal.equals(fidelius_category, o.fidelius_category)
        && Internal.equals(field_export_enabled, o.field_export_enabled)
        && Internal.equals(acceptable_replacement_value_regex, o.acceptable_replacement_value_regex)
        && Internal.equals(rfc3339_date_time, o.rfc3339_date_time)
        && Internal.equals(rfc3339_duration, o.rfc3339_duration)
        && Internal.equals(squareup_omg_opt_immutable, o.squareup_omg_opt_immutable)
        && Internal.equals(squareup_omg_opt_derived, o.squareup_omg_opt_derived)
        && Internal.equals(orders_features, o.orders_features)
        && Internal.equals(bill_server_token, o.bill_server_token)
        && Internal.equals(tender_server_token, o.tender_server_token)
        && Internal.equals(money_transfer_client_token, o.money_transfer_client_token)
        && Internal.equals(money_transfer_server_token, o.money_transfer_server_token)
        && Internal.equals(money_transfer_tender_client_token, o.money_transfer_tender_client_token)
        && Internal.equals(money_transfer_tender_token_pair, o.money_transfer_tender_token_pair)
        && Internal.equals(money_transfer_token_pair, o.money_transfer_token_pair)
        && Internal.equals(squareup_invoiceapi_opt_derived, o.squareup_invoiceapi_opt_derived)
        && Internal.equals(squareup_invoiceapi_opt_immutable, o.squareup_invoiceapi_opt_immutable)
        && Internal.equals(decimal_precision, o.decimal_precision)
        && Internal.equals(rfc3339_date, o.rfc3339_date)
        && Internal.equals(rfc3339_datetime, o.rfc3339_datetime)
        && Internal.equals(row, o.row)
        && Internal.equals(column_name, o.column_name)
        && Internal.equals(effective_date, o.effective_date)
        && Internal.equals(squareup_cogs_required, o.squareup_cogs_required)
        && Internal.equals(squareup_cogs_max_length, o.squareup_cogs_max_length)
        && Internal.equals(min_value, o.min_value)
        && Internal.equals(only_writeable_by, o.only_writeable_by)
        && Internal.equals(current_unit, o.current_unit)
        && Internal.equals(squareup_xp_required, o.squareup_xp_required)
        && Internal.equals(squareup_xp_max_length, o.squareup_xp_max_length)
        && Internal.equals(max_size, o.max_size)
        && Internal.equals(is_uid, o.is_uid)
        && Internal.equals(path_param, o.path_param)
        && Internal.equals(query_param, o.query_param)
        && Internal.equals(catalog_attribute_external_name, o.catalog_attribute_external_name)
        && Internal.equals(json_ignore, o.json_ignore)
        && Internal.equals(header_param, o.header_param)
        && Internal.equals(field_version, o.field_version)
        && Internal.equals(field_namespace, o.field_namespace)
        && Internal.equals(sparse_update_payload, o.sparse_update_payload)
        && Internal.equals(read_only, o.read_only)
        && Internal.equals(squareup_bills_derived, o.squareup_bills_derived)
        && Internal.equals(field_versions, o.field_versions)
        && Internal.equals(squareup_client_derived, o.squareup_client_derived)
        && Internal.equals(access_modes, o.access_modes);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result on the instance, with zero meaning not yet computed. An
    // instance whose computed hash is exactly zero is simply recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      // Seeding with the unknown-field hash keeps hashCode consistent with equals, which also
      // compares those bytes.
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null contributing 0, and int
      // overflow wraps silently. For a seed h, packed = TRUE gives h * 37 + 1231 and packed =
      // FALSE gives h * 37 + 1237, so null, false and true each hash differently.
      result = result * 37 + (packed != null ? packed.hashCode() : 0);
      result = result * 37 + (lazy != null ? lazy.hashCode() : 0);
      result = result * 37 + (deprecated != null ? deprecated.hashCode() : 0);
      result = result * 37 + (weak != null ? weak.hashCode() : 0);
      result = result * 37 + (mysql_null_hax != null ? mysql_null_hax.hashCode() : 0);
      result = result * 37 + (ignore_default_value != null ? ignore_default_value.hashCode() : 0);
      result = result * 37 + (not_implemented != null ? not_implemented.hashCode() : 0);
      result = result * 37 + (attribute != null ? attribute.hashCode() : 0);
      result = result * 37 + (relationship != null ? relationship.hashCode() : 0);
      result = result * 37 + (ignore != null ? ignore.hashCode() : 0);
      result = result * 37 + (left_side != null ? left_side.hashCode() : 0);
      result = result * 37 + (property_options != null ? property_options.hashCode() : 0);
      result = result * 37 + (extension_json_name != null ? extension_json_name.hashCode() : 0);
      result = result * 37 + (field_validators != null ? field_validators.hashCode() : 0);
      result = result * 37 + (range != null ? range.hashCode() : 0);
      result = result * 37 + (squareup_validation_required != null ? squareup_validation_required.hashCode() : 0);
      result = result * 37 + (not_empty != null ? not_empty.hashCode() : 0);
      result = result * 37 + (matches_pattern != null ? matches_pattern.hashCode() : 0);
      result = result * 37 + (squareup_validation_length != null ? squareup_validation_length.hashCode() : 0);
      result = result * 37 + (collection_size != null ? collection_size.hashCode() : 0);
      result = result * 37 + (non_negative_money != null ? non_negative_money.hashCode() : 0);
      result = result * 37 + (redacted != null ? redacted.hashCode() : 0);
      result = result * 37 + (tokenizable != null ? tokenizable.hashCode() : 0);
      result = result * 37 + (squareup_common_parser_length != null ? squareup_common_parser_length.hashCode() : 0);
      result = result * 37 + (decimal_places != null ? decimal_places.hashCode() : 0);
      result = result * 37 + (unit_token != null ? unit_token.hashCode() : 0);
      result = result * 37 + (signed != null ? signed.hashCode() : 0);
      result = result * 37 + (reference != null ? reference.hashCode() : 0);
      result = result * 37 + (maps_to != null ? maps_to.hashCode() : 0);
      result = result * 37 + (is_payment_token != null ? is_payment_token.hashCode() : 0);
      result = result * 37 + (event_creation_time != null ? event_creation_time.hashCode() : 0);
      result = result * 37 + (primary_key != null ? primary_key.hashCode() : 0);
      result = result * 37 + (roster_only_device_profile != null ? roster_only_device_profile.hashCode() : 0);
      result = result * 37 + (decimal != null ? decimal.hashCode() : 0);
      result = result * 37 + (replacement != null ? replacement.hashCode() : 0);
      result = result * 37 + (fidelius_category != null ? fidelius_category.hashCode() : 0);
      result = result * 37 + (field_export_enabled != null ? field_export_enabled.hashCode() : 0);
      result = result * 37 + (acceptable_replacement_value_regex != null ? acceptable_replacement_value_regex.hashCode() : 0);
      result = result * 37 + (rfc3339_date_time != null ? rfc3339_date_time.hashCode() : 0);
      result = result * 37 + (rfc3339_duration != null ? rfc3339_duration.hashCode() : 0);
      result = result * 37 + (squareup_omg_opt_immutable != null ? squareup_omg_opt_immutable.hashCode() : 0);
      result = result * 37 + (squareup_omg_opt_derived != null ? squareup_omg_opt_derived.hashCode() : 0);
      result = result * 37 + (orders_features != null ? orders_features.hashCode() : 0);
      result = result * 37 + (bill_server_token != null ? bill_server_token.hashCode() : 0);
      result = result * 37 + (tender_server_token != null ? tender_server_token.hashCode() : 0);
      result = result * 37 + (money_transfer_client_token != null ? money_transfer_client_token.hashCode() : 0);
      result = result * 37 + (money_transfer_server_token != null ? money_transfer_server_token.hashCode() : 0);
      result = result * 37 + (money_transfer_tender_client_token != null ? money_transfer_tender_client_token.hashCode() : 0);
      result = result * 37 + (money_transfer_tender_token_pair != null ? money_transfer_tender_token_pair.hashCode() : 0);
      result = result * 37 + (money_transfer_token_pair != null ? money_transfer_token_pair.hashCode() : 0);
      result = result * 37 + (squareup_invoiceapi_opt_derived != null ? squareup_invoiceapi_opt_derived.hashCode() : 0);
      result = result * 37 + (squareup_invoiceapi_opt_immutable != null ? squareup_invoiceapi_opt_immutable.hashCode() : 0);
      result = result * 37 + (decimal_precision != null ? decimal_precision.hashCode() : 0);
      result = result * 37 + (rfc3339_date != null ? rfc3339_date.hashCode() : 0);
      result = result * 37 + (rfc3339_datetime != null ? rfc3339_datetime.hashCode() : 0);
      result = result * 37 + (row != null ? row.hashCode() : 0);
      result = result * 37 + (column_name != null ? column_name.hashCode() : 0);
      result = result * 37 + (effective_date != null ? effective_date.hashCode() : 0);
      result = result * 37 + (squareup_cogs_required != null ? squareup_cogs_required.hashCode() : 0);
      result = result * 37 + (squareup_cogs_max_length != null ? squareup_cogs_max_length.hashCode() : 0);
      result = result * 37 + (min_value != null ? min_value.hashCode() : 0);
      result = result * 37 + (only_writeable_by != null ? only_writeable_by.hashCode() : 0);
      result = result * 37 + (current_unit != null ? current_unit.hashCode() : 0);
      result = result * 37 + (squareup_xp_required != null ? squareup_xp_required.hashCode() : 0);
      result = result * 37 + (squareup_xp_max_length != null ? squareup_xp_max_length.hashCode() : 0);
      result = result * 37 + (max_size != null ? max_size.hashCode() : 0);
      result = result * 37 + (is_uid != null ? is_uid.hashCode() : 0);
      result = result * 37 + (path_param != null ? path_param.hashCode() : 0);
      result = result * 37 + (query_param != null ? query_param.hashCode() : 0);
      result = result * 37 + (catalog_attribute_external_name != null ? catalog_attribute_external_name.hashCode() : 0);
      result = result * 37 + (json_ignore != null ? json_ignore.hashCode() : 0);
      result = result * 37 + (header_param != null ? header_param.hashCode() : 0);
      result = result * 37 + (field_version != null ? field_version.hashCode() : 0);
      result = result * 37 + (field_namespace != null ? field_namespace.hashCode() : 0);
      result = result * 37 + (sparse_update_payload != null ? sparse_update_payload.hashCode() : 0);
      result = result * 37 + (read_only != null ? read_only.hashCode() : 0);
      result = result * 37 + (squareup_bills_derived != null ? squareup_bills_derived.hashCode() : 0);
      result = result * 37 + (field_versions != null ? field_versions.hashCode() : 0);
      result = result * 37 + (squareup_client_derived != null ? squareup_client_derived.hashCode() : 0);
      result = result * 37 + (access_modes != null ? access_modes.hashCode() : 0);
      // Concurrent callers compute the same value from final fields, so whichever store lands last
      // leaves the same number in the cache.
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field appends ", name=value" and null fields are left out, so absent options
    // and options set to false or zero can be told apart in the output. Unknown fields are not
    // printed.
    StringBuilder builder = new StringBuilder();
    if (packed != null) builder.append(", packed=").append(packed);
    if (lazy != null) builder.append(", lazy=").append(lazy);
    if (deprecated != null) builder.append(", deprecated=").append(deprecated);
    if (weak != null) builder.append(", weak=").append(weak);
    if (mysql_null_hax != null) builder.append(", mysql_null_hax=").append(mysql_null_hax);
    if (ignore_default_value != null) builder.append(", ignore_default_value=").append(ignore_default_value);
    if (not_implemented != null) builder.append(", not_implemented=").append(not_implemented);
    if (attribute != null) builder.append(", attribute=").append(attribute);
    if (relationship != null) builder.append(", relationship=").append(relationship);
    if (ignore != null) builder.append(", ignore=").append(ignore);
    if (left_side != null) builder.append(", left_side=").append(left_side);
    // Nested messages are appended through their own toString, so their formatting comes from
    // those classes.
    if (property_options != null) builder.append(", property_options=").append(property_options);
    if (extension_json_name != null) builder.append(", extension_json_name=").append(extension_json_name);
    if (field_validators != null) builder.append(", field_validators=").append(field_validators);
    if (range != null) builder.append(", range=").append(range);
    // Printed under the label "required=" rather than the field name; squareup_cogs_required and
    // squareup_xp_required are printed under the same label further down.
    if (squareup_validation_required != null) builder.append(", required=").append(squareup_validation_required);
    if (not_empty != null) builder.append(", not_empty=").append(not_empty);
    if (matches_pattern != null) builder.append(", matches_pattern=").append(matches_pattern);
    if (squareup_validation_length != null) builder.append(", length=").append(squareup_validation_length);
    if (collection_size != null) builder.append(", collection_size=").append(collection_size);
    if (non_negative_money != null) builder.append(", non_negative_money=").append(non_negative_money);
    if (redacted != null) builder.append(", redacted=").append(redacted);
    if (tokenizable != null) builder.append(", tokenizable=").append(tokenizable);
    // Printed as "length=", the same label squareup_validation_length uses, so output with both
    // set shows two length entries.
    if (squareup_common_parser_length != null) builder.append(", length=").append(squareup_common_parser_length);
    if (decimal_places != null) builder.append(", decimal_places=").append(decimal_places);
    if (unit_token != null) builder.append(", unit_token=").append(unit_token);
    if (signed != null) builder.append(", signed=").append(signed);
    if (reference != null) builder.append(", reference=").append(reference);
    if (maps_to != null) builder.append(", maps_to=").append(maps_to);
    if (is_payment_token != null) builder.append(", is_payment_token=").append(is_payment_token);
    if (event_creation_time != null) builder.append(", event_creation_time=").append(event_creation_time);
    if (primary_key != null) builder.append(", primary_key=").append(primary_key);
    if (roster_only_device_profile != null) builder.append(", roster_only_device_profile=").append(roster_only_device_profile);
    if (decimal != null) builder.append(", decimal=").append(decimal);
    if (replacement != null) builder.append(", replacement=").append(replacement);
    if (fidelius_category != null) builder.append(", fidelius_category=").append(fidelius_category);
    if (field_export_enabled != null) builder.append(", field_export_enabled=").append(field_export_enabled);
    if (acceptable_replacement_value_regex != null) builder.append(", acceptable_replacement_value_regex=").append(acceptable_replacement_value_regex);
    if (rfc3339_date_time != null) builder.append(", rfc3339_date_time=").append(rfc3339_date_time);
    if (rfc3339_duration != null) builder.append(", rfc3339_duration=").append(rfc3339_duration);
    if (squareup_omg_opt_immutable != null) builder.append(", immutable=").append(squareup_omg_opt_immutable);
    // The omg pair prints as "immutable=" and "derived="; the invoiceapi pair below reuses both
    // labels.
    if (squareup_omg_opt_derived != null) builder.append(", derived=").append(squareup_omg_opt_derived);
    if (orders_features != null) builder.append(", orders_features=").append(orders_features);
    if (bill_server_token != null) builder.append(", bill_server_token=").append(bill_server_token);
    if (tender_server_token != null) builder.append(", tender_server_token=").append(tender_server_token);
    if (money_transfer_client_token != null) builder.append(", money_transfer_client_token=").append(money_transfer_client_token);
    if (money_transfer_server_token != null) builder.append(", money_transfer_server_token=").append(money_transfer_server_token);
    if (money_transfer_tender_client_token != null) builder.append(", money_transfer_tender_client_token=").append(money_transfer_tender_client_token);
    if (money_transfer_tender_token_pair != null) builder.append(", money_transfer_tender_token_pair=").append(money_transfer_tender_token_pair);
    if (money_transfer_token_pair != null) builder.append(", money_transfer_token_pair=").append(money_transfer_token_pair);
    if (squareup_invoiceapi_opt_derived != null) builder.append(", derived=").append(squareup_invoiceapi_opt_derived);
    if (squareup_invoiceapi_opt_immutable != null) builder.append(", immutable=").append(squareup_invoiceapi_opt_immutable);
    if (decimal_precision != null) builder.append(", decimal_precision=").append(decimal_precision);
    if (rfc3339_date != null) builder.append(", rfc3339_date=").append(rfc3339_date);
    if (rfc3339_datetime != null) builder.append(", rfc3339_datetime=").append(rfc3339_datetime);
    if (row != null) builder.append(", row=").append(row);
    if (column_name != null) builder.append(", column_name=").append(column_name);
    if (effective_date != null) builder.append(", effective_date=").append(effective_date);
    if (squareup_cogs_required != null) builder.append(", required=").append(squareup_cogs_required);
    if (squareup_cogs_max_length != null) builder.append(", max_length=").append(squareup_cogs_max_length);
    if (min_value != null) builder.append(", min_value=").append(min_value);
    if (only_writeable_by != null) builder.append(", only_writeable_by=").append(only_writeable_by);
    if (current_unit != null) builder.append(", current_unit=").append(current_unit);
    if (squareup_xp_required != null) builder.append(", required=").append(squareup_xp_required);
    if (squareup_xp_max_length != null) builder.append(", max_length=").append(squareup_xp_max_length);
    if (max_size != null) builder.append(", max_size=").append(max_size);
    if (is_uid != null) builder.append(", is_uid=").append(is_uid);
    if (path_param != null) builder.append(", path_param=").append(path_param);
    if (query_param != null) builder.append(", query_param=").append(query_param);
    if (catalog_attribute_external_name != null) builder.append(", catalog_attribute_external_name=").append(catalog_attribute_external_name);
    if (json_ignore != null) builder.append(", json_ignore=").append(json_ignore);
    if (header_param != null) builder.append(", header_param=").append(header_param);
    if (field_version != null) builder.append(", field_version=").append(field_version);
    if (field_namespace != null) builder.append(", field_namespace=").append(field_namespace);
    if (sparse_update_payload != null) builder.append(", sparse_update_payload=").append(sparse_update_payload);
    if (read_only != null) builder.append(", read_only=").append(read_only);
    // squareup_bills_derived and squareup_client_derived both print as "derived=", as do the omg
    // and invoiceapi derived flags, so one string can hold up to four "derived=" entries.
    if (squareup_bills_derived != null) builder.append(", derived=").append(squareup_bills_derived);
    if (field_versions != null) builder.append(", field_versions=").append(field_versions);
    if (squareup_client_derived != null) builder.append(", derived=").append(squareup_client_derived);
    if (access_modes != null) builder.append(", access_modes=").append(access_modes);
    // When at least one field is set, the first two characters are the leading ", " of the first
    // entry and are replaced by "FieldOptions{". With no field set the buffer is empty, and
    // StringBuilder.replace clamps the end index to the length, giving just "FieldOptions{}".
    return builder.replace(0, 2, "FieldOptions{").append('}').toString();
  }

  /**
   * Mutable counterpart with one public field per message field; callers may assign fields
   * directly or chain the setters. build() snapshots the current references into a new immutable
   * FieldOptions and leaves the builder usable for later builds. The builder has no
   * synchronization.
   */
  public static final class Builder extends Message.Builder<FieldOptions, Builder> {
    /**
     * Builder fields start null, which build() carries through as absent fields; nothing is
     * pre-filled from the DEFAULT_ constants.
     */
    public Boolean packed;

    public Boolean lazy;

    public Boolean deprecated;

    public Boolean weak;

    public Boolean mysql_null_hax;

    public Boolean ignore_default_value;

    public Boolean not_implemented;

    public String attribute;

    public String relationship;

    public Boolean ignore;

    public Boolean left_side;

    public PropertyOptions property_options;

    public String extension_json_name;

    public String field_validators;

    public Range range;

    public Boolean squareup_validation_required;

    public Boolean not_empty;

    public String matches_pattern;

    public Range squareup_validation_length;

    public Range collection_size;

    public Boolean non_negative_money;

    public Boolean redacted;

    public Boolean tokenizable;

    public Integer squareup_common_parser_length;

    public Integer decimal_places;

    public Boolean unit_token;

    public String signed;

    public ReferenceDescriptor reference;

    public ObjectWrapper maps_to;

    public Boolean is_payment_token;

    public Boolean event_creation_time;

    public Boolean primary_key;

    public Boolean roster_only_device_profile;

    public Boolean decimal;

    public String replacement;

    public String fidelius_category;

    public Boolean field_export_enabled;

    public String acceptable_replacement_value_regex;

    public Boolean rfc3339_date_time;

    public Boolean rfc3339_duration;

    public Boolean squareup_omg_opt_immutable;

    public Boolean squareup_omg_opt_derived;

    public OrdersFeatures orders_features;

    public Boolean bill_server_token;

    public Boolean tender_server_token;

    public Boolean money_transfer_client_token;

    public Boolean money_transfer_server_token;

    public Boolean money_transfer_tender_client_token;

    public Boolean money_transfer_tender_token_pair;

    public Boolean money_transfer_token_pair;

    public Boolean squareup_invoiceapi_opt_derived;

    public Boolean squareup_invoiceapi_opt_immutable;

    public Integer decimal_precision;

    public Boolean rfc3339_date;

    public Boolean rfc3339_datetime;

    public Boolean row;

    public String column_name;

    public Boolean effective_date;

    public Boolean squareup_cogs_required;

    public Integer squareup_cogs_max_length;

    public Long min_value;

    public ActorSet only_writeable_by;

    public Boolean current_unit;

    public Boolean squareup_xp_required;

    public Integer squareup_xp_max_length;

    public Integer max_size;

    public Boolean is_uid;

    public Boolean path_param;

    public Boolean query_param;

    public String catalog_attribute_external_name;

    public Boolean json_ignore;

    public String header_param;

    public String field_version;

    public String field_namespace;

    public Boolean sparse_update_payload;

    public Boolean read_only;

    public Boolean squareup_bills_derived;

    public AppVersionRanges field_versions;

    public Boolean squareup_client_derived;

    public FieldAccessModes access_modes;

    /**
     * Every field starts null, so new Builder().build() yields a message whose encoding holds no
     * known tags.
     */
    public Builder() {
    }

    /**
     * Each setter stores its argument, null included, and returns this for chaining. Passing null
     * clears a value copied in by newBuilder.
     */
    public Builder packed(Boolean packed) {
      this.packed = packed;
      return this;
    }

    public Builder lazy(Boolean lazy) {
      this.lazy = lazy;
      return this;
    }

    public Builder deprecated(Boolean deprecated) {
      this.deprecated = deprecated;
      return this;
    }

    public Builder weak(Boolean weak) {
      this.weak = weak;
      return this;
    }

    public Builder mysql_null_hax(Boolean mysql_null_hax) {
      this.mysql_null_hax = mysql_null_hax;
      return this;
    }

    public Builder ignore_default_value(Boolean ignore_default_value) {
      this.ignore_default_value = ignore_default_value;
      return this;
    }

    public Builder not_implemented(Boolean not_implemented) {
      this.not_implemented = not_implemented;
      return this;
    }

    public Builder attribute(String attribute) {
      this.attribute = attribute;
      return this;
    }

    public Builder relationship(String relationship) {
      this.relationship = relationship;
      return this;
    }

    public Builder ignore(Boolean ignore) {
      this.ignore = ignore;
      return this;
    }

    public Builder left_side(Boolean left_side) {
      this.left_side = left_side;
      return this;
    }

    /**
     * Stores the nested message reference without copying, so the builder and any FieldOptions
     * built from it point at the same PropertyOptions object.
     */
    public Builder property_options(PropertyOptions property_options) {
      this.property_options = property_options;
      return this;
    }

    public Builder extension_json_name(String extension_json_name) {
      this.extension_json_name = extension_json_name;
      return this;
    }

    public Builder field_validators(String field_validators) {
      this.field_validators = field_validators;
      return this;
    }

    /**
     * Setting a Range replaces any earlier one wholesale; its inner fields are not merged, here or
     * in decode.
     */
    public Builder range(Range range) {
      this.range = range;
      return this;
    }

    public Builder squareup_validation_required(Boolean squareup_validation_required) {
      this.squareup_validation_required = squareup_validation_required;
      return this;
    }

    public Builder not_empty(Boolean not_empty) {
      this.not_empty = not_empty;
      return this;
    }

    public Builder matches_pattern(String matches_pattern) {
      this.matches_pattern = matches_pattern;
      return this;
    }

    public Builder squareup_validation_length(Range squareup_validation_length) {
      this.squareup_validation_length = squareup_validation_length;
      return this;
    }

    public Builder collection_size(Range collection_size) {
      this.collection_size = collection_size;
      return this;
    }

    public Builder non_negative_money(Boolean non_negative_money) {
      this.non_negative_money = non_negative_money;
      return this;
    }

    public Builder redacted(Boolean redacted) {
      this.redacted = redacted;
      return this;
    }

    public Builder tokenizable(Boolean tokenizable) {
      this.tokenizable = tokenizable;
      return this;
    }

    public Builder squareup_common_parser_length(Integer squareup_common_parser_length) {
      this.squareup_common_parser_length = squareup_common_parser_length;
      return this;
    }

    public Builder decimal_places(Integer decimal_places) {
      this.decimal_places = decimal_places;
      return this;
    }

    public Builder unit_token(Boolean unit_token) {
      this.unit_token = unit_token;
      return this;
    }

    public Builder signed(String signed) {
      this.signed = signed;
      return this;
    }

    public Builder reference(ReferenceDescriptor reference) {
      this.reference = reference;
      return this;
    }

    public Builder maps_to(ObjectWrapper maps_to) {
      this.maps_to = maps_to;
      return this;
    }

    public Builder is_payment_token(Boolean is_payment_token) {
      this.is_payment_token = is_payment_token;
      return this;
    }

    public Builder event_creation_time(Boolean event_creation_time) {
      this.event_creation_time = event_creation_time;
      return this;
    }

    public Builder primary_key(Boolean primary_key) {
      this.primary_key = primary_key;
      return this;
    }

    public Builder roster_only_device_profile(Boolean roster_only_device_profile) {
      this.roster_only_device_profile = roster_only_device_profile;
      return this;
    }

    public Builder decimal(Boolean decimal) {
      this.decimal = decimal;
      return this;
    }

    public Builder replacement(String replacement) {
      this.replacement = replacement;
      return this;
    }

    public Builder fidelius_category(String fidelius_category) {
      this.fidelius_category = fidelius_category;
      return this;
    }

    public Builder field_export_enabled(Boolean field_export_enabled) {
      this.field_export_enabled = field_export_enabled;
      return this;
    }

    public Builder acceptable_replacement_value_regex(String acceptable_replacement_value_regex) {
      this.acceptable_replacement_value_regex = acceptable_replacement_value_regex;
      return this;
    }

    public Builder rfc3339_date_time(Boolean rfc3339_date_time) {
      this.rfc3339_date_time = rfc3339_date_time;
      return this;
    }

    public Builder rfc3339_duration(Boolean rfc3339_duration) {
      this.rfc3339_duration = rfc3339_duration;
      return this;
    }

    public Builder squareup_omg_opt_immutable(Boolean squareup_omg_opt_immutable) {
      this.squareup_omg_opt_immutable = squareup_omg_opt_immutable;
      return this;
    }

    public Builder squareup_omg_opt_derived(Boolean squareup_omg_opt_derived) {
      this.squareup_omg_opt_derived = squareup_omg_opt_derived;
      return this;
    }

    public Builder orders_features(OrdersFeatures orders_features) {
      this.orders_features = orders_features;
      return this;
    }

    public Builder bill_server_token(Boolean bill_server_token) {
      this.bill_server_token = bill_server_token;
      return this;
    }

    public Builder tender_server_token(Boolean tender_server_token) {
      this.tender_server_token = tender_server_token;
      return this;
    }

    public Builder money_transfer_client_token(Boolean money_transfer_client_token) {
      this.money_transfer_client_token = money_transfer_client_token;
      return this;
    }

    public Builder money_transfer_server_token(Boolean money_transfer_server_token) {
      this.money_transfer_server_token = money_transfer_server_token;
      return this;
    }

    public Builder money_transfer_tender_client_token(Boolean money_transfer_tender_client_token) {
      this.money_transfer_tender_client_token = money_transfer_tender_client_token;
      return this;
    }

    public Builder money_transfer_tender_token_pair(Boolean money_transfer_tender_token_pair) {
      this.money_transfer_tender_token_pair = money_transfer_tender_token_pair;
      return this;
    }

    public Builder money_transfer_token_pair(Boolean money_transfer_token_pair) {
      this.money_transfer_token_pair = money_transfer_token_pair;
      return this;
    }

    public Builder squareup_invoiceapi_opt_derived(Boolean squareup_invoiceapi_opt_derived) {
      this.squareup_invoiceapi_opt_derived = squareup_invoiceapi_opt_derived;
      return this;
    }

    public Builder squareup_invoiceapi_opt_immutable(Boolean squareup_invoiceapi_opt_immutable) {
      this.squareup_invoiceapi_opt_immutable = squareup_invoiceapi_opt_immutable;
      return this;
    }

    public Builder decimal_precision(Integer decimal_precision) {
      this.decimal_precision = decimal_precision;
      return this;
    }

    public Builder rfc3339_date(Boolean rfc3339_date) {
      this.rfc3339_date = rfc3339_date;
      return this;
    }

    public Builder rfc3339_datetime(Boolean rfc3339_datetime) {
      this.rfc3339_datetime = rfc3339_datetime;
      return this;
    }

    public Builder row(Boolean row) {
      this.row = row;
      return this;
    }

    public Builder column_name(String column_name) {
      this.column_name = column_name;
      return this;
    }

    public Builder effective_date(Boolean effective_date) {
      this.effective_date = effective_date;
      return this;
    }

    public Builder squareup_cogs_required(Boolean squareup_cogs_required) {
      this.squareup_cogs_required = squareup_cogs_required;
      return this;
    }

    public Builder squareup_cogs_max_length(Integer squareup_cogs_max_length) {
      this.squareup_cogs_max_length = squareup_cogs_max_length;
      return this;
    }

    /**
     * Takes a Long, so min_value(5) with a plain int literal does not compile; write
     * min_value(5L).
     */
    public Builder min_value(Long min_value) {
      this.min_value = min_value;
      return this;
    }

    public Builder only_writeable_by(ActorSet only_writeable_by) {
      this.only_writeable_by = only_writeable_by;
      return this;
    }

    public Builder current_unit(Boolean current_unit) {
      this.current_unit = current_unit;
      return this;
    }

    /**
     * XP related extensions
     */
    public Builder squareup_xp_required(Boolean squareup_xp_required) {
      this.squareup_xp_required = squareup_xp_required;
      return this;
    }

    public Builder squareup_xp_max_length(Integer squareup_xp_max_length) {
      this.squareup_xp_max_length = squareup_xp_max_length;
      return this;
    }

    public Builder max_size(Integer max_size) {
      this.max_size = max_size;
      return this;
    }

    public Builder is_uid(Boolean is_uid) {
      this.is_uid = is_uid;
      return this;
    }

    public Builder path_param(Boolean path_param) {
      this.path_param = path_param;
      return this;
    }

    public Builder query_param(Boolean query_param) {
      this.query_param = query_param;
      return this;
    }

    public Builder catalog_attribute_external_name(String catalog_attribute_external_name) {
      this.catalog_attribute_external_name = catalog_attribute_external_name;
      return this;
    }

    public Builder json_ignore(Boolean json_ignore) {
      this.json_ignore = json_ignore;
      return this;
    }

    public Builder header_param(String header_param) {
      this.header_param = header_param;
      return this;
    }

    public Builder field_version(String field_version) {
      this.field_version = field_version;
      return this;
    }

    public Builder field_namespace(String field_namespace) {
      this.field_namespace = field_namespace;
      return this;
    }

    public Builder sparse_update_payload(Boolean sparse_update_payload) {
      this.sparse_update_payload = sparse_update_payload;
      return this;
    }

    public Builder read_only(Boolean read_only) {
      this.read_only = read_only;
      return this;
    }

    public Builder squareup_bills_derived(Boolean squareup_bills_derived) {
      this.squareup_bills_derived = squareup_bills_derived;
      return this;
    }

    public Builder field_versions(AppVersionRanges field_versions) {
      this.field_versions = field_versions;
      return this;
    }

    public Builder squareup_client_derived(Boolean squareup_client_derived) {
      this.squareup_client_derived = squareup_client_derived;
      return this;
    }

    /**
     * build() reads the fields at the moment it is called, so setters called after build affect
     * only later builds.
     */
    public Builder access_modes(FieldAccessModes access_modes) {
      this.access_modes = access_modes;
      return this;
    }

    @Override
    public FieldOptions build() {
      // Passes the fields positionally, in the full constructor's parameter order, followed by
      // super.buildUnknownFields(), which gathers the unknown tags added by decode or newBuilder.
      // No field is required, so build never rejects a missing value.
      return new FieldOptions(packed, lazy, deprecated, weak, mysql_null_hax, ignore_default_value, not_implemented, attribute, relationship, ignore, left_side, property_options, extension_json_name, field_validators, range, squareup_validation_required, not_empty, matches_pattern, squareup_validation_length, collection_size, non_negative_money, redacted, tokenizable, squareup_common_parser_length, decimal_places, unit_token, signed, reference, maps_to, is_payment_token, event_creation_time, primary_key, roster_only_device_profile, decimal, replacement, fidelius_category, field_export_enabled, acceptable_replacement_value_regex, rfc3339_date_time, rfc3339_duration, squareup_omg_opt_immutable, squareup_omg_opt_derived, orders_features, bill_server_token, tender_server_token, money_transfer_client_token, money_transfer_server_token, money_transfer_tender_client_token, money_transfer_tender_token_pair, money_transfer_token_pair, squareup_invoiceapi_opt_derived, squareup_invoiceapi_opt_immutable, decimal_precision, rfc3339_date, rfc3339_datetime, row, column_name, effective_date, squareup_cogs_required, squareup_cogs_max_length, min_value, only_writeable_by, current_unit, squareup_xp_required, squareup_xp_max_length, max_size, is_uid, path_param, query_param, catalog_attribute_external_name, json_ignore, header_param, field_version, field_namespace, sparse_update_payload, read_only, squareup_bills_derived, field_versions, squareup_client_derived, access_modes, super.buildUnknownFields());
    }
  }

  /**
   * Binary codec for FieldOptions. encodedSize and encode must cover the same fields with the same
   * tags and adapters, or a length prefix computed from one would not match the bytes written by
   * the other. decode maps each tag back to a builder setter.
   */
  private static final class ProtoAdapter_FieldOptions extends ProtoAdapter<FieldOptions> {
    public ProtoAdapter_FieldOptions() {
      // LENGTH_DELIMITED marks this as a message type: when a FieldOptions is embedded in another
      // message, it is written as a length-prefixed sub-message.
      super(FieldEncoding.LENGTH_DELIMITED, FieldOptions.class);
    }

    @Override
    public int encodedSize(FieldOptions value) {
      // Sums the per-field sizes, where encodedSizeWithTag returns 0 for a null value, plus the
      // raw unknown-field byte count. With only packed = true and weak = false set the total is 2
      // + 2 = 4 bytes; adding bill_server_token = true adds 3 + 1, for 8.
      return ProtoAdapter.BOOL.encodedSizeWithTag(2, value.packed)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.lazy)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.deprecated)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.weak)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11004, value.mysql_null_hax)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11008, value.ignore_default_value)
          + ProtoAdapter.BOOL.encodedSizeWithTag(12354, value.not_implemented)
          + ProtoAdapter.STRING.encodedSizeWithTag(23723, value.attribute)
          + ProtoAdapter.STRING.encodedSizeWithTag(23724, value.relationship)
          + ProtoAdapter.BOOL.encodedSizeWithTag(23725, value.ignore)
          + ProtoAdapter.BOOL.encodedSizeWithTag(23727, value.left_side)
          + PropertyOptions.ADAPTER.encodedSizeWithTag(6584, value.property_options)
          + ProtoAdapter.STRING.encodedSizeWithTag(24001, value.extension_json_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(22300, value.field_validators)
          + Range.ADAPTER.encodedSizeWithTag(22301, value.range)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22302, value.squareup_validation_required)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22303, value.not_empty)
          + ProtoAdapter.STRING.encodedSizeWithTag(22304, value.matches_pattern)
          + Range.ADAPTER.encodedSizeWithTag(22305, value.squareup_validation_length)
          + Range.ADAPTER.encodedSizeWithTag(22306, value.collection_size)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22307, value.non_negative_money)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22200, value.redacted)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22201, value.tokenizable)
          + ProtoAdapter.INT32.encodedSizeWithTag(50001, value.squareup_common_parser_length)
          + ProtoAdapter.INT32.encodedSizeWithTag(50002, value.decimal_places)
          + ProtoAdapter.BOOL.encodedSizeWithTag(36000, value.unit_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(22203, value.signed)
          + ReferenceDescriptor.ADAPTER.encodedSizeWithTag(123300, value.reference)
          + ObjectWrapper.ADAPTER.encodedSizeWithTag(123301, value.maps_to)
          + ProtoAdapter.BOOL.encodedSizeWithTag(25100, value.is_payment_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(25101, value.event_creation_time)
          + ProtoAdapter.BOOL.encodedSizeWithTag(37001, value.primary_key)
          + ProtoAdapter.BOOL.encodedSizeWithTag(50000, value.roster_only_device_profile)
          + ProtoAdapter.BOOL.encodedSizeWithTag(24700, value.decimal)
          + ProtoAdapter.STRING.encodedSizeWithTag(22209, value.replacement)
          + ProtoAdapter.STRING.encodedSizeWithTag(22210, value.fidelius_category)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22214, value.field_export_enabled)
          + ProtoAdapter.STRING.encodedSizeWithTag(22215, value.acceptable_replacement_value_regex)
          + ProtoAdapter.BOOL.encodedSizeWithTag(27100, value.rfc3339_date_time)
          + ProtoAdapter.BOOL.encodedSizeWithTag(27104, value.rfc3339_duration)
          + ProtoAdapter.BOOL.encodedSizeWithTag(27102, value.squareup_omg_opt_immutable)
          + ProtoAdapter.BOOL.encodedSizeWithTag(27103, value.squareup_omg_opt_derived)
          + OrdersFeatures.ADAPTER.encodedSizeWithTag(27105, value.orders_features)
          + ProtoAdapter.BOOL.encodedSizeWithTag(250001, value.bill_server_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(250002, value.tender_server_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(350000, value.money_transfer_client_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(350001, value.money_transfer_server_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(350002, value.money_transfer_tender_client_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(350003, value.money_transfer_tender_token_pair)
          + ProtoAdapter.BOOL.encodedSizeWithTag(350004, value.money_transfer_token_pair)
          + ProtoAdapter.BOOL.encodedSizeWithTag(32500, value.squareup_invoiceapi_opt_derived)
          + ProtoAdapter.BOOL.encodedSizeWithTag(32501, value.squareup_invoiceapi_opt_immutable)
          + ProtoAdapter.UINT32.encodedSizeWithTag(32502, value.decimal_precision)
          + ProtoAdapter.BOOL.encodedSizeWithTag(32503, value.rfc3339_date)
          + ProtoAdapter.BOOL.encodedSizeWithTag(32504, value.rfc3339_datetime)
          + ProtoAdapter.BOOL.encodedSizeWithTag(73101, value.row)
          + ProtoAdapter.STRING.encodedSizeWithTag(77001, value.column_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(77002, value.effective_date)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22500, value.squareup_cogs_required)
          + ProtoAdapter.INT32.encodedSizeWithTag(22502, value.squareup_cogs_max_length)
          + ProtoAdapter.INT64.encodedSizeWithTag(22503, value.min_value)
          + ActorSet.ADAPTER.encodedSizeWithTag(22504, value.only_writeable_by)
          + ProtoAdapter.BOOL.encodedSizeWithTag(59123, value.current_unit)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22600, value.squareup_xp_required)
          + ProtoAdapter.INT32.encodedSizeWithTag(22602, value.squareup_xp_max_length)
          + ProtoAdapter.INT32.encodedSizeWithTag(22603, value.max_size)
          + ProtoAdapter.BOOL.encodedSizeWithTag(70000, value.is_uid)
          + ProtoAdapter.BOOL.encodedSizeWithTag(60001, value.path_param)
          + ProtoAdapter.BOOL.encodedSizeWithTag(60003, value.query_param)
          + ProtoAdapter.STRING.encodedSizeWithTag(60002, value.catalog_attribute_external_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(60004, value.json_ignore)
          + ProtoAdapter.STRING.encodedSizeWithTag(60005, value.header_param)
          + ProtoAdapter.STRING.encodedSizeWithTag(60006, value.field_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(60007, value.field_namespace)
          + ProtoAdapter.BOOL.encodedSizeWithTag(60008, value.sparse_update_payload)
          + ProtoAdapter.BOOL.encodedSizeWithTag(60009, value.read_only)
          + ProtoAdapter.BOOL.encodedSizeWithTag(26000, value.squareup_bills_derived)
          + AppVersionRanges.ADAPTER.encodedSizeWithTag(25000, value.field_versions)
          + ProtoAdapter.BOOL.encodedSizeWithTag(25002, value.squareup_client_derived)
          + FieldAccessModes.ADAPTER.encodedSizeWithTag(25003, value.access_modes)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FieldOptions value) throws IOException {
      // Writes fields in declaration order, not tag order, and encodeWithTag skips nulls, so
      // absent options add no bytes. Since sizes simply add up, only the set of fields must match
      // encodedSize, but a field added to one method must be added to the other.
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.packed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.lazy);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.deprecated);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.weak);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11004, value.mysql_null_hax);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11008, value.ignore_default_value);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12354, value.not_implemented);
      ProtoAdapter.STRING.encodeWithTag(writer, 23723, value.attribute);
      ProtoAdapter.STRING.encodeWithTag(writer, 23724, value.relationship);
      ProtoAdapter.BOOL.encodeWithTag(writer, 23725, value.ignore);
      ProtoAdapter.BOOL.encodeWithTag(writer, 23727, value.left_side);
      PropertyOptions.ADAPTER.encodeWithTag(writer, 6584, value.property_options);
      ProtoAdapter.STRING.encodeWithTag(writer, 24001, value.extension_json_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 22300, value.field_validators);
      Range.ADAPTER.encodeWithTag(writer, 22301, value.range);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22302, value.squareup_validation_required);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22303, value.not_empty);
      ProtoAdapter.STRING.encodeWithTag(writer, 22304, value.matches_pattern);
      Range.ADAPTER.encodeWithTag(writer, 22305, value.squareup_validation_length);
      Range.ADAPTER.encodeWithTag(writer, 22306, value.collection_size);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22307, value.non_negative_money);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22200, value.redacted);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22201, value.tokenizable);
      ProtoAdapter.INT32.encodeWithTag(writer, 50001, value.squareup_common_parser_length);
      ProtoAdapter.INT32.encodeWithTag(writer, 50002, value.decimal_places);
      ProtoAdapter.BOOL.encodeWithTag(writer, 36000, value.unit_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 22203, value.signed);
      ReferenceDescriptor.ADAPTER.encodeWithTag(writer, 123300, value.reference);
      ObjectWrapper.ADAPTER.encodeWithTag(writer, 123301, value.maps_to);
      ProtoAdapter.BOOL.encodeWithTag(writer, 25100, value.is_payment_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 25101, value.event_creation_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 37001, value.primary_key);
      ProtoAdapter.BOOL.encodeWithTag(writer, 50000, value.roster_only_device_profile);
      ProtoAdapter.BOOL.encodeWithTag(writer, 24700, value.decimal);
      ProtoAdapter.STRING.encodeWithTag(writer, 22209, value.replacement);
      ProtoAdapter.STRING.encodeWithTag(writer, 22210, value.fidelius_category);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22214, value.field_export_enabled);
      ProtoAdapter.STRING.encodeWithTag(writer, 22215, value.acceptable_replacement_value_regex);
      ProtoAdapter.BOOL.encodeWithTag(writer, 27100, value.rfc3339_date_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 27104, value.rfc3339_duration);
      ProtoAdapter.BOOL.encodeWithTag(writer, 27102, value.squareup_omg_opt_immutable);
      ProtoAdapter.BOOL.encodeWithTag(writer, 27103, value.squareup_omg_opt_derived);
      OrdersFeatures.ADAPTER.encodeWithTag(writer, 27105, value.orders_features);
      ProtoAdapter.BOOL.encodeWithTag(writer, 250001, value.bill_server_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 250002, value.tender_server_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 350000, value.money_transfer_client_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 350001, value.money_transfer_server_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 350002, value.money_transfer_tender_client_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 350003, value.money_transfer_tender_token_pair);
      ProtoAdapter.BOOL.encodeWithTag(writer, 350004, value.money_transfer_token_pair);
      ProtoAdapter.BOOL.encodeWithTag(writer, 32500, value.squareup_invoiceapi_opt_derived);
      ProtoAdapter.BOOL.encodeWithTag(writer, 32501, value.squareup_invoiceapi_opt_immutable);
      ProtoAdapter.UINT32.encodeWithTag(writer, 32502, value.decimal_precision);
      ProtoAdapter.BOOL.encodeWithTag(writer, 32503, value.rfc3339_date);
      ProtoAdapter.BOOL.encodeWithTag(writer, 32504, value.rfc3339_datetime);
      ProtoAdapter.BOOL.encodeWithTag(writer, 73101, value.row);
      ProtoAdapter.STRING.encodeWithTag(writer, 77001, value.column_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 77002, value.effective_date);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22500, value.squareup_cogs_required);
      ProtoAdapter.INT32.encodeWithTag(writer, 22502, value.squareup_cogs_max_length);
      ProtoAdapter.INT64.encodeWithTag(writer, 22503, value.min_value);
      ActorSet.ADAPTER.encodeWithTag(writer, 22504, value.only_writeable_by);
      ProtoAdapter.BOOL.encodeWithTag(writer, 59123, value.current_unit);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22600, value.squareup_xp_required);
      ProtoAdapter.INT32.encodeWithTag(writer, 22602, value.squareup_xp_max_length);
      ProtoAdapter.INT32.encodeWithTag(writer, 22603, value.max_size);
      ProtoAdapter.BOOL.encodeWithTag(writer, 70000, value.is_uid);
      ProtoAdapter.BOOL.encodeWithTag(writer, 60001, value.path_param);
      ProtoAdapter.BOOL.encodeWithTag(writer, 60003, value.query_param);
      ProtoAdapter.STRING.encodeWithTag(writer, 60002, value.catalog_attribute_external_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 60004, value.json_ignore);
      ProtoAdapter.STRING.encodeWithTag(writer, 60005, value.header_param);
      ProtoAdapter.STRING.encodeWithTag(writer, 60006, value.field_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 60007, value.field_namespace);
      ProtoAdapter.BOOL.encodeWithTag(writer, 60008, value.sparse_update_payload);
      ProtoAdapter.BOOL.encodeWithTag(writer, 60009, value.read_only);
      ProtoAdapter.BOOL.encodeWithTag(writer, 26000, value.squareup_bills_derived);
      AppVersionRanges.ADAPTER.encodeWithTag(writer, 25000, value.field_versions);
      ProtoAdapter.BOOL.encodeWithTag(writer, 25002, value.squareup_client_derived);
      FieldAccessModes.ADAPTER.encodeWithTag(writer, 25003, value.access_modes);
      // Unknown fields go last, as raw bytes that already contain their own keys, so tags this
      // class does not know survive a decode and re-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FieldOptions decode(ProtoReader reader) throws IOException {
      // Decoding fills a fresh Builder, so fields may arrive in any order and may repeat. A
      // repeated tag overwrites the earlier value, so the last occurrence wins, message-typed
      // fields included.
      Builder builder = new Builder();
      // The token returned here marks the bounds of this message and must be passed to endMessage
      // after the loop to close the nested read.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop. Each case
      // reads exactly one value with the adapter matching the field's type, which leaves the
      // reader at the next key.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Cases follow declaration order rather than numeric order, which does not affect switch
          // dispatch. A tag can appear in only one case, since the compiler rejects duplicate
          // labels.
          case 2: builder.packed(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.lazy(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.deprecated(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.weak(ProtoAdapter.BOOL.decode(reader)); break;
          case 11004: builder.mysql_null_hax(ProtoAdapter.BOOL.decode(reader)); break;
          case 11008: builder.ignore_default_value(ProtoAdapter.BOOL.decode(reader)); break;
          case 12354: builder.not_implemented(ProtoAdapter.BOOL.decode(reader)); break;
          case 23723: builder.attribute(ProtoAdapter.STRING.decode(reader)); break;
          case 23724: builder.relationship(ProtoAdapter.STRING.decode(reader)); break;
          case 23725: builder.ignore(ProtoAdapter.BOOL.decode(reader)); break;
          case 23727: builder.left_side(ProtoAdapter.BOOL.decode(reader)); break;
          case 6584: builder.property_options(PropertyOptions.ADAPTER.decode(reader)); break;
          case 24001: builder.extension_json_name(ProtoAdapter.STRING.decode(reader)); break;
          case 22300: builder.field_validators(ProtoAdapter.STRING.decode(reader)); break;
          case 22301: builder.range(Range.ADAPTER.decode(reader)); break;
          case 22302: builder.squareup_validation_required(ProtoAdapter.BOOL.decode(reader)); break;
          case 22303: builder.not_empty(ProtoAdapter.BOOL.decode(reader)); break;
          case 22304: builder.matches_pattern(ProtoAdapter.STRING.decode(reader)); break;
          case 22305: builder.squareup_validation_length(Range.ADAPTER.decode(reader)); break;
          case 22306: builder.collection_size(Range.ADAPTER.decode(reader)); break;
          case 22307: builder.non_negative_money(ProtoAdapter.BOOL.decode(reader)); break;
          case 22200: builder.redacted(ProtoAdapter.BOOL.decode(reader)); break;
          case 22201: builder.tokenizable(ProtoAdapter.BOOL.decode(reader)); break;
          case 50001: builder.squareup_common_parser_length(ProtoAdapter.INT32.decode(reader)); break;
          case 50002: builder.decimal_places(ProtoAdapter.INT32.decode(reader)); break;
          case 36000: builder.unit_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 22203: builder.signed(ProtoAdapter.STRING.decode(reader)); break;
          case 123300: builder.reference(ReferenceDescriptor.ADAPTER.decode(reader)); break;
          case 123301: builder.maps_to(ObjectWrapper.ADAPTER.decode(reader)); break;
          case 25100: builder.is_payment_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 25101: builder.event_creation_time(ProtoAdapter.BOOL.decode(reader)); break;
          case 37001: builder.primary_key(ProtoAdapter.BOOL.decode(reader)); break;
          case 50000: builder.roster_only_device_profile(ProtoAdapter.BOOL.decode(reader)); break;
          case 24700: builder.decimal(ProtoAdapter.BOOL.decode(reader)); break;
          case 22209: builder.replacement(ProtoAdapter.STRING.decode(reader)); break;
          case 22210: builder.fidelius_category(ProtoAdapter.STRING.decode(reader)); break;
          case 22214: builder.field_export_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 22215: builder.acceptable_replacement_value_regex(ProtoAdapter.STRING.decode(reader)); break;
          case 27100: builder.rfc3339_date_time(ProtoAdapter.BOOL.decode(reader)); break;
          case 27104: builder.rfc3339_duration(ProtoAdapter.BOOL.decode(reader)); break;
          case 27102: builder.squareup_omg_opt_immutable(ProtoAdapter.BOOL.decode(reader)); break;
          case 27103: builder.squareup_omg_opt_derived(ProtoAdapter.BOOL.decode(reader)); break;
          case 27105: builder.orders_features(OrdersFeatures.ADAPTER.decode(reader)); break;
          case 250001: builder.bill_server_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 250002: builder.tender_server_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 350000: builder.money_transfer_client_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 350001: builder.money_transfer_server_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 350002: builder.money_transfer_tender_client_token(ProtoAdapter.BOOL.decode(reader)); break;
          case 350003: builder.money_transfer_tender_token_pair(ProtoAdapter.BOOL.decode(reader)); break;
          case 350004: builder.money_transfer_token_pair(ProtoAdapter.BOOL.decode(reader)); break;
          case 32500: builder.squareup_invoiceapi_opt_derived(ProtoAdapter.BOOL.decode(reader)); break;
          case 32501: builder.squareup_invoiceapi_opt_immutable(ProtoAdapter.BOOL.decode(reader)); break;
          // Read with UINT32 to match encode; a wire value above Integer.MAX_VALUE comes back as a
          // negative int.
          case 32502: builder.decimal_precision(ProtoAdapter.UINT32.decode(reader)); break;
          case 32503: builder.rfc3339_date(ProtoAdapter.BOOL.decode(reader)); break;
          case 32504: builder.rfc3339_datetime(ProtoAdapter.BOOL.decode(reader)); break;
          case 73101: builder.row(ProtoAdapter.BOOL.decode(reader)); break;
          case 77001: builder.column_name(ProtoAdapter.STRING.decode(reader)); break;
          case 77002: builder.effective_date(ProtoAdapter.BOOL.decode(reader)); break;
          case 22500: builder.squareup_cogs_required(ProtoAdapter.BOOL.decode(reader)); break;
          case 22502: builder.squareup_cogs_max_length(ProtoAdapter.INT32.decode(reader)); break;
          case 22503: builder.min_value(ProtoAdapter.INT64.decode(reader)); break;
          case 22504: builder.only_writeable_by(ActorSet.ADAPTER.decode(reader)); break;
          case 59123: builder.current_unit(ProtoAdapter.BOOL.decode(reader)); break;
          case 22600: builder.squareup_xp_required(ProtoAdapter.BOOL.decode(reader)); break;
          case 22602: builder.squareup_xp_max_length(ProtoAdapter.INT32.decode(reader)); break;
          case 22603: builder.max_size(ProtoAdapter.INT32.decode(reader)); break;
          case 70000: builder.is_uid(ProtoAdapter.BOOL.decode(reader)); break;
          case 60001: builder.path_param(ProtoAdapter.BOOL.decode(reader)); break;
          case 60003: builder.query_param(ProtoAdapter.BOOL.decode(reader)); break;
          case 60002: builder.catalog_attribute_external_name(ProtoAdapter.STRING.decode(reader)); break;
          case 60004: builder.json_ignore(ProtoAdapter.BOOL.decode(reader)); break;
          case 60005: builder.header_param(ProtoAdapter.STRING.decode(reader)); break;
          case 60006: builder.field_version(ProtoAdapter.STRING.decode(reader)); break;
          case 60007: builder.field_namespace(ProtoAdapter.STRING.decode(reader)); break;
          case 60008: builder.sparse_update_payload(ProtoAdapter.BOOL.decode(reader)); break;
          case 60009: builder.read_only(ProtoAdapter.BOOL.decode(reader)); break;
          case 26000: builder.squareup_bills_derived(ProtoAdapter.BOOL.decode(reader)); break;
          case 25000: builder.field_versions(AppVersionRanges.ADAPTER.decode(reader)); break;
          case 25002: builder.squareup_client_derived(ProtoAdapter.BOOL.decode(reader)); break;
          case 25003: builder.access_modes(FieldAccessModes.ADAPTER.decode(reader)); break;
          // Any tag without a case, such as 1 or 4, lands here. peekFieldEncoding reports the wire
          // type from the key, rawProtoAdapter reads the value in that raw form, and
          // addUnknownField stores it so encode can write it back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Reached only after nextTag reported the end of this message, so every field inside the
      // bounds has been consumed.
      reader.endMessage(token);
      // build bundles the collected unknown fields with the known ones, which is what lets them be
      // re-emitted later.
      return builder.build();
    }

    @Override
    public FieldOptions redact(FieldOptions value) {
      // Starts from a full copy. Only the nested message fields below are rewritten; scalar and
      // string fields, flags such as redacted and tokenizable included, pass through unchanged.
      Builder builder = value.newBuilder();
      // Each null check keeps an absent nested field absent instead of handing null to another
      // adapter's redact.
      if (builder.property_options != null) builder.property_options = PropertyOptions.ADAPTER.redact(builder.property_options);
      if (builder.range != null) builder.range = Range.ADAPTER.redact(builder.range);
      if (builder.squareup_validation_length != null) builder.squareup_validation_length = Range.ADAPTER.redact(builder.squareup_validation_length);
      if (builder.collection_size != null) builder.collection_size = Range.ADAPTER.redact(builder.collection_size);
      if (builder.reference != null) builder.reference = ReferenceDescriptor.ADAPTER.redact(builder.reference);
      if (builder.maps_to != null) builder.maps_to = ObjectWrapper.ADAPTER.redact(builder.maps_to);
      if (builder.orders_features != null) builder.orders_features = OrdersFeatures.ADAPTER.redact(builder.orders_features);
      if (builder.only_writeable_by != null) builder.only_writeable_by = ActorSet.ADAPTER.redact(builder.only_writeable_by);
      if (builder.field_versions != null) builder.field_versions = AppVersionRanges.ADAPTER.redact(builder.field_versions);
      if (builder.access_modes != null) builder.access_modes = FieldAccessModes.ADAPTER.redact(builder.access_modes);
      // Dropping the unknown bytes means a redacted copy is unequal to its input whenever the
      // input carried unrecognised tags, even if no nested message changed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
