/*
 * Holds one catalog pricing rule as an immutable protobuf message and converts it to and from
 * protobuf bytes. The message stores fifteen fields and copies the repeated time_period_ids list
 * at construction. A mutable Builder collects values and build() creates the message, while
 * newBuilder() goes the other way so a copy can be edited. The nested adapter sizes and writes
 * each field under its tag number. It decodes by feeding each tag into a fresh Builder, keeping
 * unrecognized tags and unknown enum numbers as unknown fields so they survive a later encode.
 */
package com.squareup.protos.connect.v2.merchant_catalog.resources;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Fields are final, so an instance does not change after construction. Any field except
 * time_period_ids may be null, meaning not set, and the adapter writes nothing for a null field.
 */
public final class CatalogPricingRule extends Message<CatalogPricingRule, CatalogPricingRule.Builder> {
  /**
   * One adapter serves every instance; the constructor hands it to Message so inherited encoding
   * uses this class's tag layout.
   */
  public static final ProtoAdapter<CatalogPricingRule> ADAPTER = new ProtoAdapter_CatalogPricingRule();

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants record each field's protobuf default, but nothing in this file
   * assigns them. A field that was never set or decoded therefore reads as null, not as this
   * value.
   */
  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DISCOUNT_ID = "";

  public static final String DEFAULT_MATCH_PRODUCTS_ID = "";

  public static final String DEFAULT_APPLY_PRODUCTS_ID = "";

  public static final AggregationStrategy DEFAULT_STACKABLE = AggregationStrategy.EXCLUSIVE;

  public static final String DEFAULT_EXCLUDE_PRODUCTS_ID = "";

  public static final String DEFAULT_VALID_FROM_DATE = "";

  public static final String DEFAULT_VALID_FROM_LOCAL_TIME = "";

  public static final String DEFAULT_VALID_UNTIL_DATE = "";

  public static final String DEFAULT_VALID_UNTIL_LOCAL_TIME = "";

  public static final ExcludeStrategy DEFAULT_EXCLUDE_STRATEGY = ExcludeStrategy.LEAST_EXPENSIVE;

  public static final CatalogPricingRuleApplicationMode DEFAULT_APPLICATION_MODE = CatalogPricingRuleApplicationMode.AUTOMATIC;

  public static final DiscountTargetScope DEFAULT_DISCOUNT_TARGET_SCOPE = DiscountTargetScope.LINE_ITEM;

  /**
   * An unset max_applications_per_attachment reads as null rather than -1, so substituting this
   * constant is left to the code reading the field.
   */
  public static final Integer DEFAULT_MAX_APPLICATIONS_PER_ATTACHMENT = -1;

  /**
   * Tags are protobuf field numbers. Tags 3 and 4 are not declared here, so decode() keeps them as
   * unknown fields if they arrive.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * equals, hashCode and toString call methods on this list without a null check, so they rely on
   * the constructor having stored a non-null list. Each element is written as its own tag-2 entry.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> time_period_ids;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discount_id;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String match_products_id;

  /**
   * Still encoded, decoded, compared, hashed and printed under tag 7 like any other field.
   */
  @Deprecated
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String apply_products_id;

  /**
   * If decode() meets a tag-8 number that AggregationStrategy cannot map, it records that number
   * as an unknown varint and leaves this field unset.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.AggregationStrategy#ADAPTER"
  )
  public final AggregationStrategy stackable;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String exclude_products_id;

  /**
   * Dates and times are kept as plain strings; nothing in this class parses or checks their
   * format.
   */
  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String valid_from_date;

  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String valid_from_local_time;

  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String valid_until_date;

  @WireField(
      tag = 13,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String valid_until_local_time;

  /**
   * Default is `LEAST_EXPENSIVE`.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.ExcludeStrategy#ADAPTER"
  )
  public final ExcludeStrategy exclude_strategy;

  /**
   * An unrecognized tag-15 number is kept as an unknown field rather than set here, the same way
   * as stackable.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogPricingRuleApplicationMode#ADAPTER"
  )
  public final CatalogPricingRuleApplicationMode application_mode;

  /**
   * An unrecognized tag-16 number is likewise moved into the unknown fields.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.DiscountTargetScope#ADAPTER"
  )
  public final DiscountTargetScope discount_target_scope;

  /**
   * Defaults to -1.
   */
  @WireField(
      tag = 17,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer max_applications_per_attachment;

  /**
   * For values with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public CatalogPricingRule(String name, List<String> time_period_ids, String discount_id,
      String match_products_id, String apply_products_id, AggregationStrategy stackable,
      String exclude_products_id, String valid_from_date, String valid_from_local_time,
      String valid_until_date, String valid_until_local_time, ExcludeStrategy exclude_strategy,
      CatalogPricingRuleApplicationMode application_mode, DiscountTargetScope discount_target_scope,
      Integer max_applications_per_attachment) {
    this(name, time_period_ids, discount_id, match_products_id, apply_products_id, stackable, exclude_products_id, valid_from_date, valid_from_local_time, valid_until_date, valid_until_local_time, exclude_strategy, application_mode, discount_target_scope, max_applications_per_attachment, ByteString.EMPTY);
  }

  /**
   * Builder.build() calls this with its collected unknown fields, which the Message superclass
   * keeps for equals, hashCode and re-encoding.
   */
  public CatalogPricingRule(String name, List<String> time_period_ids, String discount_id,
      String match_products_id, String apply_products_id, AggregationStrategy stackable,
      String exclude_products_id, String valid_from_date, String valid_from_local_time,
      String valid_until_date, String valid_until_local_time, ExcludeStrategy exclude_strategy,
      CatalogPricingRuleApplicationMode application_mode, DiscountTargetScope discount_target_scope,
      Integer max_applications_per_attachment, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Only time_period_ids gets special handling; every other value, null included, is stored as
    // passed.
    this.name = name;
    this.time_period_ids = Internal.immutableCopyOf("time_period_ids", time_period_ids);
    this.discount_id = discount_id;
    this.match_products_id = match_products_id;
    this.apply_products_id = apply_products_id;
    this.stackable = stackable;
    this.exclude_products_id = exclude_products_id;
    this.valid_from_date = valid_from_date;
    this.valid_from_local_time = valid_from_local_time;
    this.valid_until_date = valid_until_date;
    this.valid_until_local_time = valid_until_local_time;
    this.exclude_strategy = exclude_strategy;
    this.application_mode = application_mode;
    this.discount_target_scope = discount_target_scope;
    this.max_applications_per_attachment = max_applications_per_attachment;
  }

  /**
   * Returns a Builder preloaded with this message's values and unknown fields. Changing a field
   * and calling build() then yields an altered copy, while this message stays as it was.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.time_period_ids = Internal.copyOf(time_period_ids);
    builder.discount_id = discount_id;
    builder.match_products_id = match_products_id;
    builder.apply_products_id = apply_products_id;
    builder.stackable = stackable;
    builder.exclude_products_id = exclude_products_id;
    builder.valid_from_date = valid_from_date;
    builder.valid_from_local_time = valid_from_local_time;
    builder.valid_until_date = valid_until_date;
    builder.valid_until_local_time = valid_until_local_time;
    builder.exclude_strategy = exclude_strategy;
    builder.application_mode = application_mode;
    builder.discount_target_scope = discount_target_scope;
    builder.max_applications_per_attachment = max_applications_per_attachment;
    // Carrying the unknown fields across means a rule passed through newBuilder() and build()
    // still writes the tags it did not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes are compared first, so two rules that differ only in an unrecognized tag
   * are not equal. Nullable fields go through Internal.equals; the list is compared directly
   * because the constructor gave it a value.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogPricingRule)) return false;
    CatalogPricingRule o = (CatalogPricingRule) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && time_period_ids.equals(o.time_period_ids)
        && Internal.equals(discount_id, o.discount_id)
        && Internal.equals(match_products_id, o.match_products_id)
        && Internal.equals(apply_products_id, o.apply_products_id)
        && Internal.equals(stackable, o.stackable)
        && Internal.equals(exclude_products_id, o.exclude_products_id)
        && Internal.equals(valid_from_date, o.valid_from_date)
        && Internal.equals(valid_from_local_time, o.valid_from_local_time)
        && Internal.equals(valid_until_date, o.valid_until_date)
        && Internal.equals(valid_until_local_time, o.valid_until_local_time)
        && Internal.equals(exclude_strategy, o.exclude_strategy)
        && Internal.equals(application_mode, o.application_mode)
        && Internal.equals(discount_target_scope, o.discount_target_scope)
        && Internal.equals(max_applications_per_attachment, o.max_applications_per_attachment);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; caching
   * works because the fields here are final. Each step multiplies by 37 and adds the next field's
   * hash, with null counting as 0. For example, empty unknown fields hashing to 0 and name "a"
   * (hash 97) give 0*37+97 = 97 before the list is folded in. A true result of 0 is recomputed on
   * every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + time_period_ids.hashCode();
      result = result * 37 + (discount_id != null ? discount_id.hashCode() : 0);
      result = result * 37 + (match_products_id != null ? match_products_id.hashCode() : 0);
      result = result * 37 + (apply_products_id != null ? apply_products_id.hashCode() : 0);
      result = result * 37 + (stackable != null ? stackable.hashCode() : 0);
      result = result * 37 + (exclude_products_id != null ? exclude_products_id.hashCode() : 0);
      result = result * 37 + (valid_from_date != null ? valid_from_date.hashCode() : 0);
      result = result * 37 + (valid_from_local_time != null ? valid_from_local_time.hashCode() : 0);
      result = result * 37 + (valid_until_date != null ? valid_until_date.hashCode() : 0);
      result = result * 37 + (valid_until_local_time != null ? valid_until_local_time.hashCode() : 0);
      result = result * 37 + (exclude_strategy != null ? exclude_strategy.hashCode() : 0);
      result = result * 37 + (application_mode != null ? application_mode.hashCode() : 0);
      result = result * 37 + (discount_target_scope != null ? discount_target_scope.hashCode() : 0);
      result = result * 37 + (max_applications_per_attachment != null ? max_applications_per_attachment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Appends ", field=value" only for set fields and a non-empty list, then replaces the first two
   * characters with the class prefix. With only name "x" set, ", name=x" becomes
   * "CatalogPricingRule{name=x}". With nothing set, replace on the empty buffer clamps its end to
   * 0, giving "CatalogPricingRule{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (!time_period_ids.isEmpty()) builder.append(", time_period_ids=").append(time_period_ids);
    if (discount_id != null) builder.append(", discount_id=").append(discount_id);
    if (match_products_id != null) builder.append(", match_products_id=").append(match_products_id);
    if (apply_products_id != null) builder.append(", apply_products_id=").append(apply_products_id);
    if (stackable != null) builder.append(", stackable=").append(stackable);
    if (exclude_products_id != null) builder.append(", exclude_products_id=").append(exclude_products_id);
    if (valid_from_date != null) builder.append(", valid_from_date=").append(valid_from_date);
    if (valid_from_local_time != null) builder.append(", valid_from_local_time=").append(valid_from_local_time);
    if (valid_until_date != null) builder.append(", valid_until_date=").append(valid_until_date);
    if (valid_until_local_time != null) builder.append(", valid_until_local_time=").append(valid_until_local_time);
    if (exclude_strategy != null) builder.append(", exclude_strategy=").append(exclude_strategy);
    if (application_mode != null) builder.append(", application_mode=").append(application_mode);
    if (discount_target_scope != null) builder.append(", discount_target_scope=").append(discount_target_scope);
    if (max_applications_per_attachment != null) builder.append(", max_applications_per_attachment=").append(max_applications_per_attachment);
    return builder.replace(0, 2, "CatalogPricingRule{").append('}').toString();
  }

  /**
   * Mutable and unsynchronized; values can be set through the public fields or the chained
   * setters. Apart from the element check in time_period_ids(List), every setter stores what it
   * gets, nulls included.
   */
  public static final class Builder extends Message.Builder<CatalogPricingRule, Builder> {
    public String name;

    public List<String> time_period_ids;

    public String discount_id;

    public String match_products_id;

    public String apply_products_id;

    public AggregationStrategy stackable;

    public String exclude_products_id;

    public String valid_from_date;

    public String valid_from_local_time;

    public String valid_until_date;

    public String valid_until_local_time;

    public ExcludeStrategy exclude_strategy;

    public CatalogPricingRuleApplicationMode application_mode;

    public DiscountTargetScope discount_target_scope;

    public Integer max_applications_per_attachment;

    /**
     * Starting with an empty mutable list lets decode() add repeated entries one at a time without
     * calling the setter.
     */
    public Builder() {
      time_period_ids = Internal.newMutableList();
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * After Internal.checkElementsNotNull examines the elements, the caller's list object itself
     * is stored. Changes the caller makes to that list before build() therefore show up in the
     * built message.
     */
    public Builder time_period_ids(List<String> time_period_ids) {
      Internal.checkElementsNotNull(time_period_ids);
      this.time_period_ids = time_period_ids;
      return this;
    }

    public Builder discount_id(String discount_id) {
      this.discount_id = discount_id;
      return this;
    }

    public Builder match_products_id(String match_products_id) {
      this.match_products_id = match_products_id;
      return this;
    }

    @Deprecated
    public Builder apply_products_id(String apply_products_id) {
      this.apply_products_id = apply_products_id;
      return this;
    }

    public Builder stackable(AggregationStrategy stackable) {
      this.stackable = stackable;
      return this;
    }

    public Builder exclude_products_id(String exclude_products_id) {
      this.exclude_products_id = exclude_products_id;
      return this;
    }

    public Builder valid_from_date(String valid_from_date) {
      this.valid_from_date = valid_from_date;
      return this;
    }

    public Builder valid_from_local_time(String valid_from_local_time) {
      this.valid_from_local_time = valid_from_local_time;
      return this;
    }

    public Builder valid_until_date(String valid_until_date) {
      this.valid_until_date = valid_until_date;
      return this;
    }

    public Builder valid_until_local_time(String valid_until_local_time) {
      this.valid_until_local_time = valid_until_local_time;
      return this;
    }

    /**
     * Default is `LEAST_EXPENSIVE`.
     */
    public Builder exclude_strategy(ExcludeStrategy exclude_strategy) {
      this.exclude_strategy = exclude_strategy;
      return this;
    }

    public Builder application_mode(CatalogPricingRuleApplicationMode application_mode) {
      this.application_mode = application_mode;
      return this;
    }

    public Builder discount_target_scope(DiscountTargetScope discount_target_scope) {
      this.discount_target_scope = discount_target_scope;
      return this;
    }

    /**
     * Defaults to -1.
     */
    public Builder max_applications_per_attachment(Integer max_applications_per_attachment) {
      this.max_applications_per_attachment = max_applications_per_attachment;
      return this;
    }

    /**
     * Uses the builder's current values plus any unknown fields added through addUnknownField or
     * addUnknownFields.
     */
    @Override
    public CatalogPricingRule build() {
      return new CatalogPricingRule(name, time_period_ids, discount_id, match_products_id, apply_products_id, stackable, exclude_products_id, valid_from_date, valid_from_local_time, valid_until_date, valid_until_local_time, exclude_strategy, application_mode, discount_target_scope, max_applications_per_attachment, super.buildUnknownFields());
    }
  }

  /**
   * Treats the message as a length-delimited field. encodedSize and encode must cover the same
   * fields with the same tags, or the reported size and the bytes written will disagree.
   */
  private static final class ProtoAdapter_CatalogPricingRule extends ProtoAdapter<CatalogPricingRule> {
    public ProtoAdapter_CatalogPricingRule() {
      super(FieldEncoding.LENGTH_DELIMITED, CatalogPricingRule.class);
    }

    @Override
    public int encodedSize(CatalogPricingRule value) {
      // Adds up each field's tagged size, where an unset field contributes nothing, plus the raw
      // unknown-field bytes that encode writes last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.time_period_ids)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.discount_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.match_products_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.apply_products_id)
          + AggregationStrategy.ADAPTER.encodedSizeWithTag(8, value.stackable)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.exclude_products_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.valid_from_date)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.valid_from_local_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.valid_until_date)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.valid_until_local_time)
          + ExcludeStrategy.ADAPTER.encodedSizeWithTag(14, value.exclude_strategy)
          + CatalogPricingRuleApplicationMode.ADAPTER.encodedSizeWithTag(15, value.application_mode)
          + DiscountTargetScope.ADAPTER.encodedSizeWithTag(16, value.discount_target_scope)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.max_applications_per_attachment)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CatalogPricingRule value) throws IOException {
      // Fields go out in ascending tag order; a null field writes no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.time_period_ids);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.discount_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.match_products_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.apply_products_id);
      AggregationStrategy.ADAPTER.encodeWithTag(writer, 8, value.stackable);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.exclude_products_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.valid_from_date);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.valid_from_local_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.valid_until_date);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.valid_until_local_time);
      ExcludeStrategy.ADAPTER.encodeWithTag(writer, 14, value.exclude_strategy);
      CatalogPricingRuleApplicationMode.ADAPTER.encodeWithTag(writer, 15, value.application_mode);
      DiscountTargetScope.ADAPTER.encodeWithTag(writer, 16, value.discount_target_scope);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.max_applications_per_attachment);
      // Unknown fields are appended as raw bytes after the known ones, so a decoded rule
      // re-encodes tags this class does not declare.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CatalogPricingRule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed at the end to close this nesting level and collect
      // the skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears more than once keeps its last value, because the setter
          // simply overwrites.
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 occurrence appends one element, so the list keeps wire order and
          // duplicates.
          case 2: builder.time_period_ids.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.discount_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.match_products_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.apply_products_id(ProtoAdapter.STRING.decode(reader)); break;
          // When the number matches no AggregationStrategy constant, the adapter throws
          // EnumConstantNotFoundException. The catch stores e.value as an unknown tag-8 varint so
          // re-encoding keeps it, and stackable keeps whatever it held before.
          case 8: {
            try {
              builder.stackable(AggregationStrategy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: builder.exclude_products_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.valid_from_date(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.valid_from_local_time(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.valid_until_date(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.valid_until_local_time(ProtoAdapter.STRING.decode(reader)); break;
          // Same recovery as tag 8: an unmapped exclude-strategy number becomes an unknown varint
          // field.
          case 14: {
            try {
              builder.exclude_strategy(ExcludeStrategy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // An unmapped application-mode number is kept as an unknown tag-15 varint instead of
          // failing the decode.
          case 15: {
            try {
              builder.application_mode(CatalogPricingRuleApplicationMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // An unmapped discount-target-scope number is kept as an unknown tag-16 varint.
          case 16: {
            try {
              builder.discount_target_scope(DiscountTargetScope.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // INT32 writes a negative value such as -1 as a ten-byte varint, and reads it back here
          // as the same Integer.
          case 17: builder.max_applications_per_attachment(ProtoAdapter.INT32.decode(reader)); break;
          // Undeclared tags, 3 and 4 included, are read and held by the reader until
          // endMessageAndGetUnknownFields returns them.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's skipped fields are added after any unknown enum values already recorded by
      // the catch blocks above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy with unknown fields dropped and every declared field kept, since no WireField
     * here is marked as redacted.
     */
    @Override
    public CatalogPricingRule redact(CatalogPricingRule value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
