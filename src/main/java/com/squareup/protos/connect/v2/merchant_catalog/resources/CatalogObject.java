/*
 * Holds one catalog record as a protocol-buffer message: shared scalars such as type, id, version
 * and the deletion flag, several repeated lists, and optional typed payload fields tagged 101 to
 * 121. Callers fill the mutable Builder and call build(), which hands its values and unknown
 * fields to the constructor; newBuilder goes the other way for edits. ProtoAdapter_CatalogObject,
 * reached through ADAPTER, sizes, writes, reads and redacts the wire form tag by tag. Tags the
 * decoder does not know are kept as unknown fields, written back last by encode and counted in
 * equals and hashCode.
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
 * A top level object in the Catalog.
 */
public final class CatalogObject extends Message<CatalogObject, CatalogObject.Builder> {
    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_UPDATED_AT = "";

    public static final String DEFAULT_IMAGE_ID = "";

    private static final long serialVersionUID = 0L;

    /**
     * Passed to the superclass by every instance's constructor. Encoding, decoding and redaction
     * of this message all go through this one adapter. Its constructor touches none of the
     * DEFAULT_ constants declared after it, so this static order is harmless.
     */
    public static final ProtoAdapter<CatalogObject> ADAPTER = new ProtoAdapter_CatalogObject();

    public static final CatalogObjectType DEFAULT_TYPE = CatalogObjectType.ITEM;

    public static final Long DEFAULT_VERSION = 0L;

    public static final Boolean DEFAULT_IS_DELETED = false;

    public static final Boolean DEFAULT_PRESENT_AT_ALL_LOCATIONS = true;

    /**
     * The type of CatalogObject that this is.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType#ADAPTER"
    )
    public final CatalogObjectType type;

    /**
     * ID of this object.
     */
    @WireField(
            tag = 2,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    /**
     * Timestamp when this object was last updated.
     */
    @WireField(
            tag = 3,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String updated_at;

    /**
     * Current version number of this object.
     */
    @WireField(
            tag = 4,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long version;

    /**
     * Whether this object has been deleted.
     */
    @WireField(
            tag = 5,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_deleted;

    /**
     * Custom attributes of this object.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttribute#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CatalogCustomAttribute> custom_attributes;

    /**
     * Uses the same element type and adapter as custom_attributes but has its own tag, 14. The two
     * lists never merge: decode appends tag 6 records only to custom_attributes and tag 14 records
     * only to this list.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttribute#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CatalogCustomAttribute> DEPRECATED_custom_attributes;

    /**
     * List of location-specific overrides of data.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogLocationOverrides#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CatalogLocationOverrides> location_overrides;

    /**
     * References to V1 Catalog Objects.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogV1Id#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CatalogV1Id> catalog_v1_ids;

    /**
     * If true, this object is present at all locations.
     */
    @WireField(
            tag = 9,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean present_at_all_locations;

    /**
     * Defines a list of locations where the object is present.
     */
    @WireField(
            tag = 10,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> present_at_location_ids;

    /**
     * Defines a list of locations where the object is not present.
     */
    @WireField(
            tag = 11,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> absent_at_location_ids;

    /**
     * ID of this object's image.
     */
    @WireField(
            tag = 12,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String image_id;

    /**
     * Object details for a Square catalog item
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItem#ADAPTER"
    )
    public final CatalogItem item_data;

    /**
     * Object details for a Square category
     */
    @WireField(
            tag = 104,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCategory#ADAPTER"
    )
    public final CatalogCategory category_data;

    /**
     * Object details for a Square item variation
     */
    @WireField(
            tag = 105,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemVariation#ADAPTER"
    )
    public final CatalogItemVariation item_variation_data;

    /**
     * Object details for a Square tax
     */
    @WireField(
            tag = 106,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogTax#ADAPTER"
    )
    public final CatalogTax tax_data;

    /**
     * Object details for a Square discount
     */
    @WireField(
            tag = 108,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogDiscount#ADAPTER"
    )
    public final CatalogDiscount discount_data;

    /**
     * Object details for a Square modifier list
     */
    @WireField(
            tag = 110,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogModifierList#ADAPTER"
    )
    public final CatalogModifierList modifier_list_data;

    /**
     * Object details for a Square modifier
     */
    @WireField(
            tag = 112,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogModifier#ADAPTER"
    )
    public final CatalogModifier modifier_data;

    /**
     * Object details for a Square time period
     */
    @WireField(
            tag = 113,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogTimePeriod#ADAPTER"
    )
    public final CatalogTimePeriod time_period_data;

    /**
     * Object details for a Square product set
     */
    @WireField(
            tag = 114,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogProductSet#ADAPTER"
    )
    public final CatalogProductSet product_set_data;

    /**
     * Object details for a Square pricing rule
     */
    @WireField(
            tag = 115,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogPricingRule#ADAPTER"
    )
    public final CatalogPricingRule pricing_rule_data;

    /**
     * Details for a Square image
     */
    @WireField(
            tag = 116,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogImage#ADAPTER"
    )
    public final CatalogImage image_data;

    /**
     * Object details for a Square measurement unit.
     */
    @WireField(
            tag = 117,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogMeasurementUnit#ADAPTER"
    )
    public final CatalogMeasurementUnit measurement_unit_data;

    /**
     * Object details for a Square subscription plan.
     */
    @WireField(
            tag = 118,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogSubscriptionPlan#ADAPTER"
    )
    public final CatalogSubscriptionPlan subscription_plan_data;

    /**
     * Typed payload read from tag 119 by the decoder. Like every *_data field, it stays null when
     * its tag is absent from the input.
     */
    @WireField(
            tag = 119,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOption#ADAPTER"
    )
    public final CatalogItemOption item_option_data;

    /**
     * Payload for tag 120, set only through its builder setter or by decode.
     */
    @WireField(
            tag = 120,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOptionValue#ADAPTER"
    )
    public final CatalogItemOptionValue item_option_value_data;

    /**
     * Payload for tag 121; it is the last field written by encode before the unknown bytes.
     */
    @WireField(
            tag = 121,
            adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition#ADAPTER"
    )
    public final CatalogCustomAttributeDefinition custom_attribute_definition_data;

    /**
     * Every field comes from the builder, and the unknown-field bytes go to the superclass
     * together with ADAPTER. Nothing here checks that type agrees with which payload field is set,
     * or how many payloads are set at once. The nullable fields keep whatever the builder held, so
     * an unset field stays null.
     */
    public CatalogObject(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        type = builder.type;
        id = builder.id;
        updated_at = builder.updated_at;
        version = builder.version;
        is_deleted = builder.is_deleted;
        // equals, hashCode and toString call methods on the six list fields with no null check.
        // These fields must therefore be non-null after construction, while every other field may
        // be null.
        custom_attributes = Internal.immutableCopyOf("custom_attributes", builder.custom_attributes);
        DEPRECATED_custom_attributes = Internal.immutableCopyOf("DEPRECATED_custom_attributes", builder.DEPRECATED_custom_attributes);
        location_overrides = Internal.immutableCopyOf("location_overrides", builder.location_overrides);
        catalog_v1_ids = Internal.immutableCopyOf("catalog_v1_ids", builder.catalog_v1_ids);
        present_at_all_locations = builder.present_at_all_locations;
        present_at_location_ids = Internal.immutableCopyOf("present_at_location_ids", builder.present_at_location_ids);
        absent_at_location_ids = Internal.immutableCopyOf("absent_at_location_ids", builder.absent_at_location_ids);
        image_id = builder.image_id;
        item_data = builder.item_data;
        category_data = builder.category_data;
        item_variation_data = builder.item_variation_data;
        tax_data = builder.tax_data;
        discount_data = builder.discount_data;
        modifier_list_data = builder.modifier_list_data;
        modifier_data = builder.modifier_data;
        time_period_data = builder.time_period_data;
        product_set_data = builder.product_set_data;
        pricing_rule_data = builder.pricing_rule_data;
        image_data = builder.image_data;
        measurement_unit_data = builder.measurement_unit_data;
        subscription_plan_data = builder.subscription_plan_data;
        item_option_data = builder.item_option_data;
        item_option_value_data = builder.item_option_value_data;
        custom_attribute_definition_data = builder.custom_attribute_definition_data;
    }

    /**
     * Loads a fresh Builder with this message's values so that a caller can change some fields and
     * rebuild. redact relies on it as its first step.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.id = id;
        builder.updated_at = updated_at;
        builder.version = version;
        builder.is_deleted = is_deleted;
        // The list fields go through Internal.copyOf rather than being assigned directly. redact
        // later changes the builder's lists in place, so those edits must not reach back into this
        // message. Message and scalar fields are assigned as they are.
        builder.custom_attributes = Internal.copyOf(custom_attributes);
        builder.DEPRECATED_custom_attributes = Internal.copyOf(DEPRECATED_custom_attributes);
        builder.location_overrides = Internal.copyOf(location_overrides);
        builder.catalog_v1_ids = Internal.copyOf(catalog_v1_ids);
        builder.present_at_all_locations = present_at_all_locations;
        builder.present_at_location_ids = Internal.copyOf(present_at_location_ids);
        builder.absent_at_location_ids = Internal.copyOf(absent_at_location_ids);
        builder.image_id = image_id;
        builder.item_data = item_data;
        builder.category_data = category_data;
        builder.item_variation_data = item_variation_data;
        builder.tax_data = tax_data;
        builder.discount_data = discount_data;
        builder.modifier_list_data = modifier_list_data;
        builder.modifier_data = modifier_data;
        builder.time_period_data = time_period_data;
        builder.product_set_data = product_set_data;
        builder.pricing_rule_data = pricing_rule_data;
        builder.image_data = image_data;
        builder.measurement_unit_data = measurement_unit_data;
        builder.subscription_plan_data = subscription_plan_data;
        builder.item_option_data = item_option_data;
        builder.item_option_value_data = item_option_value_data;
        builder.custom_attribute_definition_data = custom_attribute_definition_data;
        // Carries the unknown-field bytes over, so an edit-and-rebuild cycle does not lose tags
        // this code cannot read.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown-field bytes match too. The same known values
     * with different unrecognized tags therefore compare unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CatalogObject)) return false;
        CatalogObject o = (CatalogObject) other;
        // Nullable fields go through Internal.equals so that two nulls count as equal. The lists
        // use List.equals, which depends on order: the ids ["L1","L2"] and ["L2","L1"] are
        // different.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(id, o.id)
                && Internal.equals(updated_at, o.updated_at)
                && Internal.equals(version, o.version)
                && Internal.equals(is_deleted, o.is_deleted)
                && custom_attributes.equals(o.custom_attributes)
                && DEPRECATED_custom_attributes.equals(o.DEPRECATED_custom_attributes)
                && location_overrides.equals(o.location_overrides)
                && catalog_v1_ids.equals(o.catalog_v1_ids)
                && Internal.equals(present_at_all_locations, o.present_at_all_locations)
                && present_at_location_ids.equals(o.present_at_location_ids)
                && absent_at_location_ids.equals(o.absent_at_location_ids)
                && Internal.equals(image_id, o.image_id)
                && Internal.equals(item_data, o.item_data)
                && Internal.equals(category_data, o.category_data)
                && Internal.equals(item_variation_data, o.item_variation_data)
                && Internal.equals(tax_data, o.tax_data)
                && Internal.equals(discount_data, o.discount_data)
                && Internal.equals(modifier_list_data, o.modifier_list_data)
                && Internal.equals(modifier_data, o.modifier_data)
                && Internal.equals(time_period_data, o.time_period_data)
                && Internal.equals(product_set_data, o.product_set_data)
                && Internal.equals(pricing_rule_data, o.pricing_rule_data)
                && Internal.equals(image_data, o.image_data)
                && Internal.equals(measurement_unit_data, o.measurement_unit_data)
                && Internal.equals(subscription_plan_data, o.subscription_plan_data)
                && Internal.equals(item_option_data, o.item_option_data)
                && Internal.equals(item_option_value_data, o.item_option_value_data)
                && Internal.equals(custom_attribute_definition_data, o.custom_attribute_definition_data);
    }

    /**
     * Folds the unknown fields and then each field, in declaration order, into one int: each step
     * multiplies by 37 and adds the field's hash, with 0 for a null. For example, a start of 1 and
     * a type hash of 2 give 1*37+2 = 39, and a null id next gives 39*37+0 = 1443. Int overflow
     * simply wraps.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // The inherited hashCode field acts as a cache, and zero means not yet computed. A message
        // whose real hash works out to 0 is recomputed on every call, but the result is still
        // correct.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (is_deleted != null ? is_deleted.hashCode() : 0);
            // The list fields skip the null test because the constructor leaves them non-null. An
            // empty list still adds its own hash.
            result = result * 37 + custom_attributes.hashCode();
            result = result * 37 + DEPRECATED_custom_attributes.hashCode();
            result = result * 37 + location_overrides.hashCode();
            result = result * 37 + catalog_v1_ids.hashCode();
            result = result * 37 + (present_at_all_locations != null ? present_at_all_locations.hashCode() : 0);
            result = result * 37 + present_at_location_ids.hashCode();
            result = result * 37 + absent_at_location_ids.hashCode();
            result = result * 37 + (image_id != null ? image_id.hashCode() : 0);
            result = result * 37 + (item_data != null ? item_data.hashCode() : 0);
            result = result * 37 + (category_data != null ? category_data.hashCode() : 0);
            result = result * 37 + (item_variation_data != null ? item_variation_data.hashCode() : 0);
            result = result * 37 + (tax_data != null ? tax_data.hashCode() : 0);
            result = result * 37 + (discount_data != null ? discount_data.hashCode() : 0);
            result = result * 37 + (modifier_list_data != null ? modifier_list_data.hashCode() : 0);
            result = result * 37 + (modifier_data != null ? modifier_data.hashCode() : 0);
            result = result * 37 + (time_period_data != null ? time_period_data.hashCode() : 0);
            result = result * 37 + (product_set_data != null ? product_set_data.hashCode() : 0);
            result = result * 37 + (pricing_rule_data != null ? pricing_rule_data.hashCode() : 0);
            result = result * 37 + (image_data != null ? image_data.hashCode() : 0);
            result = result * 37 + (measurement_unit_data != null ? measurement_unit_data.hashCode() : 0);
            result = result * 37 + (subscription_plan_data != null ? subscription_plan_data.hashCode() : 0);
            result = result * 37 + (item_option_data != null ? item_option_data.hashCode() : 0);
            result = result * 37 + (item_option_value_data != null ? item_option_value_data.hashCode() : 0);
            result = result * 37 + (custom_attribute_definition_data != null ? custom_attribute_definition_data.hashCode() : 0);
            // Stores the value for later calls. The fields are final, so the cached value stays
            // valid for this instance.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only the fields that carry a value: non-null scalars and payloads, and non-empty
     * lists. Each part is written with a leading ", ".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (id != null) builder.append(", id=").append(id);
        if (updated_at != null) builder.append(", updated_at=").append(updated_at);
        if (version != null) builder.append(", version=").append(version);
        if (is_deleted != null) builder.append(", is_deleted=").append(is_deleted);
        if (!custom_attributes.isEmpty()) builder.append(", custom_attributes=").append(custom_attributes);
        if (!DEPRECATED_custom_attributes.isEmpty()) builder.append(", DEPRECATED_custom_attributes=").append(DEPRECATED_custom_attributes);
        if (!location_overrides.isEmpty()) builder.append(", location_overrides=").append(location_overrides);
        if (!catalog_v1_ids.isEmpty()) builder.append(", catalog_v1_ids=").append(catalog_v1_ids);
        if (present_at_all_locations != null) builder.append(", present_at_all_locations=").append(present_at_all_locations);
        if (!present_at_location_ids.isEmpty()) builder.append(", present_at_location_ids=").append(present_at_location_ids);
        if (!absent_at_location_ids.isEmpty()) builder.append(", absent_at_location_ids=").append(absent_at_location_ids);
        if (image_id != null) builder.append(", image_id=").append(image_id);
        if (item_data != null) builder.append(", item_data=").append(item_data);
        if (category_data != null) builder.append(", category_data=").append(category_data);
        if (item_variation_data != null) builder.append(", item_variation_data=").append(item_variation_data);
        if (tax_data != null) builder.append(", tax_data=").append(tax_data);
        if (discount_data != null) builder.append(", discount_data=").append(discount_data);
        if (modifier_list_data != null) builder.append(", modifier_list_data=").append(modifier_list_data);
        if (modifier_data != null) builder.append(", modifier_data=").append(modifier_data);
        if (time_period_data != null) builder.append(", time_period_data=").append(time_period_data);
        if (product_set_data != null) builder.append(", product_set_data=").append(product_set_data);
        if (pricing_rule_data != null) builder.append(", pricing_rule_data=").append(pricing_rule_data);
        if (image_data != null) builder.append(", image_data=").append(image_data);
        if (measurement_unit_data != null) builder.append(", measurement_unit_data=").append(measurement_unit_data);
        if (subscription_plan_data != null) builder.append(", subscription_plan_data=").append(subscription_plan_data);
        if (item_option_data != null) builder.append(", item_option_data=").append(item_option_data);
        if (item_option_value_data != null) builder.append(", item_option_value_data=").append(item_option_value_data);
        if (custom_attribute_definition_data != null) builder.append(", custom_attribute_definition_data=").append(custom_attribute_definition_data);
        // Swaps the first two characters, the leading ", ", for the class name. With only id "A"
        // and version 3 set, ", id=A, version=3" becomes "CatalogObject{id=A, version=3}". When
        // nothing is set the buffer is empty, the end index is cut back to 0, and the result is
        // "CatalogObject{}".
        return builder.replace(0, 2, "CatalogObject{").append('}').toString();
    }

    /**
     * Mutable holder for every field of the message. Its public fields can be written directly or
     * through the chaining setters. build() may be called more than once, and each call makes a
     * new message from the current values.
     */
    public static final class Builder extends Message.Builder<CatalogObject, Builder> {
        public CatalogObjectType type;

        public String id;

        public String updated_at;

        public Long version;

        public Boolean is_deleted;

        public List<CatalogCustomAttribute> custom_attributes;

        public List<CatalogCustomAttribute> DEPRECATED_custom_attributes;

        public List<CatalogLocationOverrides> location_overrides;

        public List<CatalogV1Id> catalog_v1_ids;

        public Boolean present_at_all_locations;

        public List<String> present_at_location_ids;

        public List<String> absent_at_location_ids;

        public String image_id;

        public CatalogItem item_data;

        public CatalogCategory category_data;

        public CatalogItemVariation item_variation_data;

        public CatalogTax tax_data;

        public CatalogDiscount discount_data;

        public CatalogModifierList modifier_list_data;

        public CatalogModifier modifier_data;

        public CatalogTimePeriod time_period_data;

        public CatalogProductSet product_set_data;

        public CatalogPricingRule pricing_rule_data;

        public CatalogImage image_data;

        public CatalogMeasurementUnit measurement_unit_data;

        public CatalogSubscriptionPlan subscription_plan_data;

        public CatalogItemOption item_option_data;

        public CatalogItemOptionValue item_option_value_data;

        public CatalogCustomAttributeDefinition custom_attribute_definition_data;

        /**
         * Starts each repeated field as an empty list. Decode then calls add on these lists
         * directly, and the message constructor needs them non-null.
         */
        public Builder() {
            custom_attributes = Internal.newMutableList();
            DEPRECATED_custom_attributes = Internal.newMutableList();
            location_overrides = Internal.newMutableList();
            catalog_v1_ids = Internal.newMutableList();
            present_at_location_ids = Internal.newMutableList();
            absent_at_location_ids = Internal.newMutableList();
        }

        /**
         * The scalar and payload setters store the argument as given, null included. A null clears
         * a value that was set before, and each returns this for chaining.
         */
        public Builder type(CatalogObjectType type) {
            this.type = type;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder updated_at(String updated_at) {
            this.updated_at = updated_at;
            return this;
        }

        public Builder version(Long version) {
            this.version = version;
            return this;
        }

        public Builder is_deleted(Boolean is_deleted) {
            this.is_deleted = is_deleted;
            return this;
        }

        /**
         * Checks the elements with Internal.checkElementsNotNull before storing the list. It
         * replaces the builder's current list rather than appending to it, so earlier additions
         * are dropped.
         */
        public Builder custom_attributes(List<CatalogCustomAttribute> custom_attributes) {
            Internal.checkElementsNotNull(custom_attributes);
            this.custom_attributes = custom_attributes;
            return this;
        }

        public Builder DEPRECATED_custom_attributes(List<CatalogCustomAttribute> DEPRECATED_custom_attributes) {
            Internal.checkElementsNotNull(DEPRECATED_custom_attributes);
            this.DEPRECATED_custom_attributes = DEPRECATED_custom_attributes;
            return this;
        }

        public Builder location_overrides(List<CatalogLocationOverrides> location_overrides) {
            Internal.checkElementsNotNull(location_overrides);
            this.location_overrides = location_overrides;
            return this;
        }

        public Builder catalog_v1_ids(List<CatalogV1Id> catalog_v1_ids) {
            Internal.checkElementsNotNull(catalog_v1_ids);
            this.catalog_v1_ids = catalog_v1_ids;
            return this;
        }

        public Builder present_at_all_locations(Boolean present_at_all_locations) {
            this.present_at_all_locations = present_at_all_locations;
            return this;
        }

        public Builder present_at_location_ids(List<String> present_at_location_ids) {
            Internal.checkElementsNotNull(present_at_location_ids);
            this.present_at_location_ids = present_at_location_ids;
            return this;
        }

        public Builder absent_at_location_ids(List<String> absent_at_location_ids) {
            Internal.checkElementsNotNull(absent_at_location_ids);
            this.absent_at_location_ids = absent_at_location_ids;
            return this;
        }

        public Builder image_id(String image_id) {
            this.image_id = image_id;
            return this;
        }

        public Builder item_data(CatalogItem item_data) {
            this.item_data = item_data;
            return this;
        }

        public Builder category_data(CatalogCategory category_data) {
            this.category_data = category_data;
            return this;
        }

        public Builder item_variation_data(CatalogItemVariation item_variation_data) {
            this.item_variation_data = item_variation_data;
            return this;
        }

        public Builder tax_data(CatalogTax tax_data) {
            this.tax_data = tax_data;
            return this;
        }

        public Builder discount_data(CatalogDiscount discount_data) {
            this.discount_data = discount_data;
            return this;
        }

        public Builder modifier_list_data(CatalogModifierList modifier_list_data) {
            this.modifier_list_data = modifier_list_data;
            return this;
        }

        public Builder modifier_data(CatalogModifier modifier_data) {
            this.modifier_data = modifier_data;
            return this;
        }

        public Builder time_period_data(CatalogTimePeriod time_period_data) {
            this.time_period_data = time_period_data;
            return this;
        }

        public Builder product_set_data(CatalogProductSet product_set_data) {
            this.product_set_data = product_set_data;
            return this;
        }

        public Builder pricing_rule_data(CatalogPricingRule pricing_rule_data) {
            this.pricing_rule_data = pricing_rule_data;
            return this;
        }

        public Builder image_data(CatalogImage image_data) {
            this.image_data = image_data;
            return this;
        }

        public Builder measurement_unit_data(CatalogMeasurementUnit measurement_unit_data) {
            this.measurement_unit_data = measurement_unit_data;
            return this;
        }

        public Builder subscription_plan_data(CatalogSubscriptionPlan subscription_plan_data) {
            this.subscription_plan_data = subscription_plan_data;
            return this;
        }

        public Builder item_option_data(CatalogItemOption item_option_data) {
            this.item_option_data = item_option_data;
            return this;
        }

        public Builder item_option_value_data(CatalogItemOptionValue item_option_value_data) {
            this.item_option_value_data = item_option_value_data;
            return this;
        }

        public Builder custom_attribute_definition_data(CatalogCustomAttributeDefinition custom_attribute_definition_data) {
            this.custom_attribute_definition_data = custom_attribute_definition_data;
            return this;
        }

        /**
         * Gathers the unknown fields added through addUnknownField or addUnknownFields and passes
         * them to the constructor together with this builder.
         */
        @Override
        public CatalogObject build() {
            return new CatalogObject(this, super.buildUnknownFields());
        }
    }

    /**
     * Wire-format codec for the message. encodedSize and encode must list the same fields with the
     * same tags and adapters. If they disagree, the size prefix written for a nested CatalogObject
     * would not match the bytes that follow it.
     */
    private static final class ProtoAdapter_CatalogObject extends ProtoAdapter<CatalogObject> {
        public ProtoAdapter_CatalogObject() {
            // Declares the message as length-delimited, so when it is nested it is written as a
            // key, a byte length and then its fields.
            super(FieldEncoding.LENGTH_DELIMITED, CatalogObject.class);
        }

        /**
         * Adds up the tagged size of every field plus the raw unknown bytes. Null scalars and
         * payloads are passed straight in, and the adapter calls are relied on to count an absent
         * field as zero.
         */
        @Override
        public int encodedSize(CatalogObject value) {
            int size = 0;
            size += CatalogObjectType.ADAPTER.encodedSizeWithTag(1, value.type);
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id);
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.updated_at);
            // The version goes out as a varint under key 4*8+0 = 32. For example, 300 takes one
            // key byte and two value bytes, 3 in all.
            size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.version);
            size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_deleted);
            size += CatalogCustomAttribute.ADAPTER.asRepeated().encodedSizeWithTag(6, value.custom_attributes);
            size += CatalogCustomAttribute.ADAPTER.asRepeated().encodedSizeWithTag(14, value.DEPRECATED_custom_attributes);
            size += CatalogLocationOverrides.ADAPTER.asRepeated().encodedSizeWithTag(7, value.location_overrides);
            size += CatalogV1Id.ADAPTER.asRepeated().encodedSizeWithTag(8, value.catalog_v1_ids);
            size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.present_at_all_locations);
            // Each element is its own tag-10 record. For ["L1","L2"], each record is one key byte
            // (10*8+2 = 82), one length byte and two characters, so 4 bytes each and 8 in total.
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.present_at_location_ids);
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.absent_at_location_ids);
            size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.image_id);
            // Payload tags above 15 need two-byte keys: 101*8+2 = 810 does not fit in one varint
            // byte. A 5-byte item_data therefore costs 2 + 1 + 5 = 8 bytes.
            size += CatalogItem.ADAPTER.encodedSizeWithTag(101, value.item_data);
            size += CatalogCategory.ADAPTER.encodedSizeWithTag(104, value.category_data);
            size += CatalogItemVariation.ADAPTER.encodedSizeWithTag(105, value.item_variation_data);
            size += CatalogTax.ADAPTER.encodedSizeWithTag(106, value.tax_data);
            size += CatalogDiscount.ADAPTER.encodedSizeWithTag(108, value.discount_data);
            size += CatalogModifierList.ADAPTER.encodedSizeWithTag(110, value.modifier_list_data);
            size += CatalogModifier.ADAPTER.encodedSizeWithTag(112, value.modifier_data);
            size += CatalogTimePeriod.ADAPTER.encodedSizeWithTag(113, value.time_period_data);
            size += CatalogProductSet.ADAPTER.encodedSizeWithTag(114, value.product_set_data);
            size += CatalogPricingRule.ADAPTER.encodedSizeWithTag(115, value.pricing_rule_data);
            size += CatalogImage.ADAPTER.encodedSizeWithTag(116, value.image_data);
            size += CatalogMeasurementUnit.ADAPTER.encodedSizeWithTag(117, value.measurement_unit_data);
            size += CatalogSubscriptionPlan.ADAPTER.encodedSizeWithTag(118, value.subscription_plan_data);
            size += CatalogItemOption.ADAPTER.encodedSizeWithTag(119, value.item_option_data);
            size += CatalogItemOptionValue.ADAPTER.encodedSizeWithTag(120, value.item_option_value_data);
            size += CatalogCustomAttributeDefinition.ADAPTER.encodedSizeWithTag(121, value.custom_attribute_definition_data);
            // Unknown fields count at their stored byte length, because encode writes them back
            // unchanged.
            size += value.unknownFields().size();
            return size;
        }

        /**
         * Writes the fields in the same order encodedSize counts them, then the unknown bytes.
         * Readers match on tags, so field order does not affect decoding.
         */
        @Override
        public void encode(ProtoWriter writer, CatalogObject value) throws IOException {
            CatalogObjectType.ADAPTER.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.updated_at);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.version);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_deleted);
            CatalogCustomAttribute.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.custom_attributes);
            // Tag 14 is written between tags 6 and 7, in declaration order, so the output is not
            // sorted by tag.
            CatalogCustomAttribute.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.DEPRECATED_custom_attributes);
            CatalogLocationOverrides.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.location_overrides);
            CatalogV1Id.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.catalog_v1_ids);
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.present_at_all_locations);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.present_at_location_ids);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.absent_at_location_ids);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.image_id);
            CatalogItem.ADAPTER.encodeWithTag(writer, 101, value.item_data);
            CatalogCategory.ADAPTER.encodeWithTag(writer, 104, value.category_data);
            CatalogItemVariation.ADAPTER.encodeWithTag(writer, 105, value.item_variation_data);
            CatalogTax.ADAPTER.encodeWithTag(writer, 106, value.tax_data);
            CatalogDiscount.ADAPTER.encodeWithTag(writer, 108, value.discount_data);
            CatalogModifierList.ADAPTER.encodeWithTag(writer, 110, value.modifier_list_data);
            CatalogModifier.ADAPTER.encodeWithTag(writer, 112, value.modifier_data);
            CatalogTimePeriod.ADAPTER.encodeWithTag(writer, 113, value.time_period_data);
            CatalogProductSet.ADAPTER.encodeWithTag(writer, 114, value.product_set_data);
            CatalogPricingRule.ADAPTER.encodeWithTag(writer, 115, value.pricing_rule_data);
            CatalogImage.ADAPTER.encodeWithTag(writer, 116, value.image_data);
            CatalogMeasurementUnit.ADAPTER.encodeWithTag(writer, 117, value.measurement_unit_data);
            CatalogSubscriptionPlan.ADAPTER.encodeWithTag(writer, 118, value.subscription_plan_data);
            CatalogItemOption.ADAPTER.encodeWithTag(writer, 119, value.item_option_data);
            CatalogItemOptionValue.ADAPTER.encodeWithTag(writer, 120, value.item_option_value_data);
            CatalogCustomAttributeDefinition.ADAPTER.encodeWithTag(writer, 121, value.custom_attribute_definition_data);
            // The unknown fields go last as raw bytes, tags included. An unrecognized enum number
            // kept under tag 1 therefore follows the known fields on output.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag by tag into a fresh Builder. Scalars and payloads go through their setters,
         * repeated fields are appended, and any tag not listed is left to the reader as unknown.
         */
        @Override
        public CatalogObject decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds. nextTag returns -1 at that bound, and the
            // same token must be handed to endMessageAndGetUnknownFields, or the reader loses its
            // place.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A number that CatalogObjectType does not define is caught and kept as a
                    // varint unknown field under tag 1, so type is not set from it. If a known
                    // type is read first and an unknown number later, type keeps the known value
                    // and the number is still re-emitted by encode.
                    case 1: {
                        try {
                            builder.type(CatalogObjectType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        // A scalar tag that appears twice ends with the later value, because the
                        // setter overwrites. If id arrives as "a" and then "b", the result is "b".
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.updated_at(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.version(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.is_deleted(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    // Each tag-6 record adds one element in arrival order, so three records give a
                    // three-element list.
                    case 6: {
                        builder.custom_attributes.add(CatalogCustomAttribute.ADAPTER.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.DEPRECATED_custom_attributes.add(CatalogCustomAttribute.ADAPTER.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.location_overrides.add(CatalogLocationOverrides.ADAPTER.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.catalog_v1_ids.add(CatalogV1Id.ADAPTER.decode(reader));
                        break;
                    }
                    case 9: {
                        builder.present_at_all_locations(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.present_at_location_ids.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 11: {
                        builder.absent_at_location_ids.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.image_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    // A payload that appears twice is also replaced, not merged: the second
                    // item_data record takes the place of the first.
                    case 101: {
                        builder.item_data(CatalogItem.ADAPTER.decode(reader));
                        break;
                    }
                    case 104: {
                        builder.category_data(CatalogCategory.ADAPTER.decode(reader));
                        break;
                    }
                    case 105: {
                        builder.item_variation_data(CatalogItemVariation.ADAPTER.decode(reader));
                        break;
                    }
                    case 106: {
                        builder.tax_data(CatalogTax.ADAPTER.decode(reader));
                        break;
                    }
                    case 108: {
                        builder.discount_data(CatalogDiscount.ADAPTER.decode(reader));
                        break;
                    }
                    case 110: {
                        builder.modifier_list_data(CatalogModifierList.ADAPTER.decode(reader));
                        break;
                    }
                    case 112: {
                        builder.modifier_data(CatalogModifier.ADAPTER.decode(reader));
                        break;
                    }
                    case 113: {
                        builder.time_period_data(CatalogTimePeriod.ADAPTER.decode(reader));
                        break;
                    }
                    case 114: {
                        builder.product_set_data(CatalogProductSet.ADAPTER.decode(reader));
                        break;
                    }
                    case 115: {
                        builder.pricing_rule_data(CatalogPricingRule.ADAPTER.decode(reader));
                        break;
                    }
                    case 116: {
                        builder.image_data(CatalogImage.ADAPTER.decode(reader));
                        break;
                    }
                    case 117: {
                        builder.measurement_unit_data(CatalogMeasurementUnit.ADAPTER.decode(reader));
                        break;
                    }
                    case 118: {
                        builder.subscription_plan_data(CatalogSubscriptionPlan.ADAPTER.decode(reader));
                        break;
                    }
                    case 119: {
                        builder.item_option_data(CatalogItemOption.ADAPTER.decode(reader));
                        break;
                    }
                    case 120: {
                        builder.item_option_value_data(CatalogItemOptionValue.ADAPTER.decode(reader));
                        break;
                    }
                    case 121: {
                        builder.custom_attribute_definition_data(CatalogCustomAttributeDefinition.ADAPTER.decode(reader));
                        break;
                    }
                    // Any tag not handled above, such as 102 or 13, is handed to readUnknownField.
                    // This skips its bytes and keeps them for endMessageAndGetUnknownFields. As
                    // the last branch, it needs no break.
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Merges the reader's unknown fields with any added in the enum branch. build() then
            // passes them all to the message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public CatalogObject redact(CatalogObject value) {
            Builder builder = value.newBuilder();
            // The result of each call is discarded, so it must work on the builder's list itself.
            // newBuilder handed these lists over through Internal.copyOf, which keeps the original
            // message's lists apart from these edits.
            Internal.redactElements(builder.custom_attributes, CatalogCustomAttribute.ADAPTER);
            Internal.redactElements(builder.DEPRECATED_custom_attributes, CatalogCustomAttribute.ADAPTER);
            Internal.redactElements(builder.location_overrides, CatalogLocationOverrides.ADAPTER);
            Internal.redactElements(builder.catalog_v1_ids, CatalogV1Id.ADAPTER);
            // The null guard leaves an absent payload absent instead of passing null to the nested
            // adapter.
            if (builder.item_data != null) builder.item_data = CatalogItem.ADAPTER.redact(builder.item_data);
            if (builder.category_data != null) builder.category_data = CatalogCategory.ADAPTER.redact(builder.category_data);
            if (builder.item_variation_data != null) builder.item_variation_data = CatalogItemVariation.ADAPTER.redact(builder.item_variation_data);
            if (builder.tax_data != null) builder.tax_data = CatalogTax.ADAPTER.redact(builder.tax_data);
            if (builder.discount_data != null) builder.discount_data = CatalogDiscount.ADAPTER.redact(builder.discount_data);
            if (builder.modifier_list_data != null) builder.modifier_list_data = CatalogModifierList.ADAPTER.redact(builder.modifier_list_data);
            if (builder.modifier_data != null) builder.modifier_data = CatalogModifier.ADAPTER.redact(builder.modifier_data);
            if (builder.time_period_data != null) builder.time_period_data = CatalogTimePeriod.ADAPTER.redact(builder.time_period_data);
            if (builder.product_set_data != null) builder.product_set_data = CatalogProductSet.ADAPTER.redact(builder.product_set_data);
            if (builder.pricing_rule_data != null) builder.pricing_rule_data = CatalogPricingRule.ADAPTER.redact(builder.pricing_rule_data);
            if (builder.image_data != null) builder.image_data = CatalogImage.ADAPTER.redact(builder.image_data);
            if (builder.measurement_unit_data != null) builder.measurement_unit_data = CatalogMeasurementUnit.ADAPTER.redact(builder.measurement_unit_data);
            if (builder.subscription_plan_data != null) builder.subscription_plan_data = CatalogSubscriptionPlan.ADAPTER.redact(builder.subscription_plan_data);
            if (builder.item_option_data != null) builder.item_option_data = CatalogItemOption.ADAPTER.redact(builder.item_option_data);
            if (builder.item_option_value_data != null) builder.item_option_value_data = CatalogItemOptionValue.ADAPTER.redact(builder.item_option_value_data);
            if (builder.custom_attribute_definition_data != null) builder.custom_attribute_definition_data = CatalogCustomAttributeDefinition.ADAPTER.redact(builder.custom_attribute_definition_data);
            // Drops every unknown field, including an unrecognized type number saved under tag 1.
            // The redacted copy can therefore be smaller than the original and compare unequal to
            // it.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
