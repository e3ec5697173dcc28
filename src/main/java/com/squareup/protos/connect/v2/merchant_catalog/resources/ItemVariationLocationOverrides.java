/*
 * Holds one immutable set of per-location overrides for a catalog item variation as a Wire
 * protobuf message with seven optional, nullable fields under tags 1 to 7. The nested adapter
 * turns the fields into wire bytes and back. Bytes under tags it does not recognise are kept in
 * unknownFields, so a decode-then-encode round trip does not lose them. New instances come from
 * the constructors or from Builder.build(), and newBuilder() copies an instance back into a
 * mutable Builder for edits.
 */
package com.squareup.protos.connect.v2.merchant_catalog.resources;

import com.squareup.protos.connect.v2.common.Money;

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
 * Per-location price and inventory overrides.
 */
public final class ItemVariationLocationOverrides extends Message<ItemVariationLocationOverrides, ItemVariationLocationOverrides.Builder> {
  /**
   * Shared codec for this message; Wire code that serialises or redacts instances goes through
   * this adapter.
   */
  public static final ProtoAdapter<ItemVariationLocationOverrides> ADAPTER = new ProtoAdapter_ItemVariationLocationOverrides();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LOCATION_ID = "";

  public static final CatalogPricingType DEFAULT_PRICING_TYPE = CatalogPricingType.FIXED_PRICING;

  public static final Boolean DEFAULT_TRACK_INVENTORY = false;

  public static final InventoryAlertType DEFAULT_INVENTORY_ALERT_TYPE = InventoryAlertType.NONE;

  public static final Long DEFAULT_INVENTORY_ALERT_THRESHOLD = 0L;

  public static final String DEFAULT_PRICE_DESCRIPTION = "";

  /**
   * ID of the location these overrides apply to.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_id;

  /**
   * Override money value for this location.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money price_money;

  /**
   * Pricing type at this location.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogPricingType#ADAPTER"
  )
  public final CatalogPricingType pricing_type;

  /**
   * Whether this ItemVariation tracks inventory at this location.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean track_inventory;

  /**
   * Inventory alert type for this ItemVariation at this location.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.InventoryAlertType#ADAPTER"
  )
  public final InventoryAlertType inventory_alert_type;

  /**
   * Inventory alert threshold for this ItemVariation at this location.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long inventory_alert_threshold;

  /**
   * Price description of this variation at this location.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price_description;

  public ItemVariationLocationOverrides(String location_id, Money price_money,
      CatalogPricingType pricing_type, Boolean track_inventory,
      InventoryAlertType inventory_alert_type, Long inventory_alert_threshold,
      String price_description) {
    // Hand-built instances start with no unknown fields; only the decode path or a Builder can
    // fill them.
    this(location_id, price_money, pricing_type, track_inventory, inventory_alert_type, inventory_alert_threshold, price_description, ByteString.EMPTY);
  }

  public ItemVariationLocationOverrides(String location_id, Money price_money,
      CatalogPricingType pricing_type, Boolean track_inventory,
      InventoryAlertType inventory_alert_type, Long inventory_alert_threshold,
      String price_description, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes, which unknownFields() later
    // returns for equals, hashCode, encoding and newBuilder.
    super(ADAPTER, unknownFields);
    this.location_id = location_id;
    this.price_money = price_money;
    this.pricing_type = pricing_type;
    this.track_inventory = track_inventory;
    this.inventory_alert_type = inventory_alert_type;
    this.inventory_alert_threshold = inventory_alert_threshold;
    this.price_description = price_description;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.location_id = location_id;
    builder.price_money = price_money;
    builder.pricing_type = pricing_type;
    builder.track_inventory = track_inventory;
    builder.inventory_alert_type = inventory_alert_type;
    builder.inventory_alert_threshold = inventory_alert_threshold;
    builder.price_description = price_description;
    // Copying the unknown fields means an edited and rebuilt message still re-encodes the bytes it
    // was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ItemVariationLocationOverrides)) return false;
    ItemVariationLocationOverrides o = (ItemVariationLocationOverrides) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognised tags compare unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(location_id, o.location_id)
        && Internal.equals(price_money, o.price_money)
        && Internal.equals(pricing_type, o.pricing_type)
        && Internal.equals(track_inventory, o.track_inventory)
        && Internal.equals(inventory_alert_type, o.inventory_alert_type)
        && Internal.equals(inventory_alert_threshold, o.inventory_alert_threshold)
        && Internal.equals(price_description, o.price_description);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really is 0 is recomputed on each call, which gives the same value
    // because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for a null field. If the
      // unknown-field hash is h and all seven fields are null, the result is h*37^7 in int
      // arithmetic, where overflow simply wraps.
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      result = result * 37 + (price_money != null ? price_money.hashCode() : 0);
      result = result * 37 + (pricing_type != null ? pricing_type.hashCode() : 0);
      result = result * 37 + (track_inventory != null ? track_inventory.hashCode() : 0);
      result = result * 37 + (inventory_alert_type != null ? inventory_alert_type.hashCode() : 0);
      result = result * 37 + (inventory_alert_threshold != null ? inventory_alert_threshold.hashCode() : 0);
      result = result * 37 + (price_description != null ? price_description.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", " separator, and null fields are omitted
    // entirely.
    if (location_id != null) builder.append(", location_id=").append(location_id);
    if (price_money != null) builder.append(", price_money=").append(price_money);
    if (pricing_type != null) builder.append(", pricing_type=").append(pricing_type);
    if (track_inventory != null) builder.append(", track_inventory=").append(track_inventory);
    if (inventory_alert_type != null) builder.append(", inventory_alert_type=").append(inventory_alert_type);
    if (inventory_alert_threshold != null) builder.append(", inventory_alert_threshold=").append(inventory_alert_threshold);
    if (price_description != null) builder.append(", price_description=").append(price_description);
    // The first separator is swapped for the class name. A message with only location_id "L1"
    // becomes ", location_id=L1" and then "ItemVariationLocationOverrides{location_id=L1}". With
    // no fields set, the buffer is empty, replace clamps its end to the length, and the result is
    // "ItemVariationLocationOverrides{}".
    return builder.replace(0, 2, "ItemVariationLocationOverrides{").append('}').toString();
  }

  private static final class ProtoAdapter_ItemVariationLocationOverrides extends ProtoAdapter<ItemVariationLocationOverrides> {
    public ProtoAdapter_ItemVariationLocationOverrides() {
      // Length-delimited encoding lets this message be embedded in an outer message as a sized
      // byte block.
      super(FieldEncoding.LENGTH_DELIMITED, ItemVariationLocationOverrides.class);
    }

    @Override
    public int encodedSize(ItemVariationLocationOverrides value) {
      // Each term is the tag plus value size for one field, and Wire counts a null field as zero
      // bytes. This sum has to match exactly what encode writes, because an enclosing message
      // writes this length before the bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.location_id)
          + Money.ADAPTER.encodedSizeWithTag(2, value.price_money)
          + CatalogPricingType.ADAPTER.encodedSizeWithTag(3, value.pricing_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.track_inventory)
          + InventoryAlertType.ADAPTER.encodedSizeWithTag(5, value.inventory_alert_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.inventory_alert_threshold)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.price_description)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ItemVariationLocationOverrides value) throws IOException {
      // Fields are written in tag order and null fields are skipped. The unknown-field bytes are
      // appended raw at the end, so tags this code does not model are passed through unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.location_id);
      Money.ADAPTER.encodeWithTag(writer, 2, value.price_money);
      CatalogPricingType.ADAPTER.encodeWithTag(writer, 3, value.pricing_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.track_inventory);
      InventoryAlertType.ADAPTER.encodeWithTag(writer, 5, value.inventory_alert_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.inventory_alert_threshold);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.price_description);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ItemVariationLocationOverrides decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields. nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each setter call overwrites the last, so the final
          // occurrence wins.
          case 1: builder.location_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.price_money(Money.ADAPTER.decode(reader)); break;
          // An enum number with no matching constant does not fail the decode. It is stored as a
          // varint unknown field under tag 3, so re-encoding writes the same number back and
          // pricing_type stays null.
          case 3: {
            try {
              builder.pricing_type(CatalogPricingType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.track_inventory(ProtoAdapter.BOOL.decode(reader)); break;
          // Same treatment as tag 3: an unrecognised alert-type number is kept as an unknown
          // varint under tag 5, and inventory_alert_type is left null.
          case 5: {
            try {
              builder.inventory_alert_type(InventoryAlertType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.inventory_alert_threshold(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.price_description(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is skipped here but recorded by the reader, which hands it back at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields collected by the reader are merged with any enum values kept from tags 3
      // and 5 before the message is built.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ItemVariationLocationOverrides redact(ItemVariationLocationOverrides value) {
      // Redaction works on a copy: the original instance is not changed.
      Builder builder = value.newBuilder();
      // Only the nested Money is passed through its own redaction; the other six fields are copied
      // through as they are.
      if (builder.price_money != null) builder.price_money = Money.ADAPTER.redact(builder.price_money);
      // Unknown fields are dropped, because their content cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector for message fields. Its public fields can be set directly or through the
   * chained setters. Nothing is validated, and any field may be left null.
   */
  public static final class Builder extends Message.Builder<ItemVariationLocationOverrides, Builder> {
    public String location_id;

    public Money price_money;

    public CatalogPricingType pricing_type;

    public Boolean track_inventory;

    public InventoryAlertType inventory_alert_type;

    public Long inventory_alert_threshold;

    public String price_description;

    public Builder() {
    }

    /**
     * ID of the location these overrides apply to.
     */
    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    /**
     * Override money value for this location.
     */
    public Builder price_money(Money price_money) {
      this.price_money = price_money;
      return this;
    }

    /**
     * Pricing type at this location.
     */
    public Builder pricing_type(CatalogPricingType pricing_type) {
      this.pricing_type = pricing_type;
      return this;
    }

    /**
     * Whether this ItemVariation tracks inventory at this location.
     */
    public Builder track_inventory(Boolean track_inventory) {
      this.track_inventory = track_inventory;
      return this;
    }

    /**
     * Inventory alert type for this ItemVariation at this location.
     */
    public Builder inventory_alert_type(InventoryAlertType inventory_alert_type) {
      this.inventory_alert_type = inventory_alert_type;
      return this;
    }

    /**
     * Inventory alert threshold for this ItemVariation at this location.
     */
    public Builder inventory_alert_threshold(Long inventory_alert_threshold) {
      this.inventory_alert_threshold = inventory_alert_threshold;
      return this;
    }

    /**
     * Price description of this variation at this location.
     */
    public Builder price_description(String price_description) {
      this.price_description = price_description;
      return this;
    }

    @Override
    public ItemVariationLocationOverrides build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields,
      // which is how decode and newBuilder carry them into the new instance.
      return new ItemVariationLocationOverrides(location_id, price_money, pricing_type, track_inventory, inventory_alert_type, inventory_alert_threshold, price_description, super.buildUnknownFields());
    }
  }
}
