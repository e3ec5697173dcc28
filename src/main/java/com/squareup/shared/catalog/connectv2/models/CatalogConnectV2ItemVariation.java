/*
 * Wraps a catalog object of item-variation type and answers name, SKU, measurement unit, option
 * values and pricing questions, with per-location price and description overrides layered over the
 * variation's own values. The wrapper and its Builder resolve a location's price the same way: the
 * first override for that location wins unless it is fixed-priced with no money, which means fall
 * back to the variation price. The Builder keeps the outer object and the variation data in
 * separate Wire builders, edits their lists in place and joins them in build(), which reruns the
 * constructor check that variation data exists.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.common.Money;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOptionValueForItemVariation;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemVariation;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogPricingType;
import com.squareup.protos.connect.v2.merchant_catalog.resources.ItemVariationLocationOverrides;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shadow.com.squareup.wire.Wire;

public final class CatalogConnectV2ItemVariation extends CatalogConnectV2Object {
  public CatalogConnectV2ItemVariation(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(
        backingObject.item_variation_data, "Item variation data");
  }

  /**
   * An unset name or SKU comes back as the empty string rather than null.
   */
  public String getName() {
    return Wire.get(backingObject.item_variation_data.name, "");
  }

  public String getSku() {
    return Wire.get(backingObject.item_variation_data.sku, "");
  }

  public Money getPriceForLocation(String locationId) {
    // The id must not be blank. Worked case: with overrides [{L1, FIXED, no money}, {L2, VARIABLE,
    // no money}] and variation price P, L1 gives P, L2 gives null because a variable-priced
    // override returns its own money even when unset, and L3 gives P because no override matches.
    PreconditionUtils.nonBlank(locationId, "Location Id");

    // An override with fixed pricing and no price-money carries no price of its own; fall back
    // to the variation's price.
    for (ItemVariationLocationOverrides overrides :
        backingObject.item_variation_data.location_overrides) {
      if (!overrides.location_id.equals(locationId)) continue;

      if (overrides.pricing_type == CatalogPricingType.FIXED_PRICING
          && overrides.price_money == null) {
        break;
      }
      return overrides.price_money;
    }

    return backingObject.item_variation_data.price_money;
  }

  public String getPriceDescriptionForLocation(String locationId) {
    PreconditionUtils.nonBlank(locationId, "Location Id");

    for (ItemVariationLocationOverrides overrides :
        backingObject.item_variation_data.location_overrides) {
      if (!overrides.location_id.equals(locationId)) continue;

      // Only the first override for the location is consulted; if it has no description, or none
      // matches, the variation's own description is returned, and that may be null.
      if (overrides.price_description != null) {
        return overrides.price_description;
      }
      break;
    }
    return backingObject.item_variation_data.price_description;
  }

  public String getMeasurementUnitId() {
    return Wire.get(backingObject.item_variation_data.measurement_unit_id, "");
  }

  public List<CatalogItemOptionValueForItemVariation> getAllItemOptionValues() {
    return backingObject.item_variation_data.item_option_values;
  }

  public boolean isVariablePricing() {
    // An unset pricing type counts as CatalogItemVariation's default pricing type before the
    // comparison.
    return CatalogPricingType.VARIABLE_PRICING.equals(
        Wire.get(backingObject.item_variation_data.pricing_type,
            CatalogItemVariation.DEFAULT_PRICING_TYPE));
  }

  public static class Builder {
    private CatalogObject.Builder backingObject;
    private CatalogItemVariation.Builder itemVariation;

    public Builder() {
      backingObject = new CatalogObject.Builder()
          .type(CatalogObjectType.ITEM_VARIATION);
      itemVariation = new CatalogItemVariation.Builder();
    }

    public Builder(CatalogConnectV2ItemVariation itemVariation) {
      // Editing starts from copies of the existing variation's values, so the source wrapper is
      // not changed.
      backingObject = itemVariation.backingObject.newBuilder();
      this.itemVariation = itemVariation.backingObject.item_variation_data.newBuilder();
    }

    public Builder setId(String id) {
      backingObject.id(id);
      return this;
    }

    public String getName() {
      return Wire.get(itemVariation.name, "");
    }

    public Builder setName(String name) {
      itemVariation.name(name);
      return this;
    }

    public String getSku() {
      return Wire.get(itemVariation.sku, "");
    }

    public Builder setSKU(String sku) {
      itemVariation.sku(sku);
      return this;
    }

    public boolean isVariablePricing() {
      return CatalogPricingType.VARIABLE_PRICING.equals(
          Wire.get(itemVariation.pricing_type,
              CatalogItemVariation.DEFAULT_PRICING_TYPE));
    }

    /**
     * Sets or clears the price for a variation globally.
     * If a price override with fixed pricing type already exists, it will be removed and fixed
     * pricing type with global price will be used.
     */
    public Builder setOrClearPriceGlobally(
        Money priceMoney, CatalogPricingType ptype) {
      // Fixed pricing needs money, so this throws for FIXED with null money; variable pricing may
      // carry null money.
      PreconditionUtils.checkState(!(ptype == CatalogPricingType.FIXED_PRICING && priceMoney == null),
          "A variation with fixed pricing-type must have a nonnull price-money.");
      itemVariation.price_money(priceMoney);
      itemVariation.pricing_type(ptype);

      List<ItemVariationLocationOverrides> updatedOverrideList = new ArrayList<>();
      // Each override is rebuilt as fixed-priced with no money, which price lookups read as "use
      // the global price", so afterwards every location resolves to the value set here; other
      // override fields, such as descriptions and location ids, are kept.
      for (ItemVariationLocationOverrides overrides : itemVariation.location_overrides) {
        ItemVariationLocationOverrides newOverrides = overrides.newBuilder()
            .price_money(null)
            .pricing_type(CatalogPricingType.FIXED_PRICING)
            .build();

        updatedOverrideList.add(newOverrides);
      }

      itemVariation.location_overrides(updatedOverrideList);
      return this;
    }

    /**
     * Sets or clears the price description for a variation globally.
     * If a price description is already defined, it will be overwritten and the new price
     * description will be used globally.
     */
    public Builder setOrClearPriceDescriptionGlobally(String description) {
      itemVariation.price_description(description);

      List<ItemVariationLocationOverrides> updatedOverrideList = new ArrayList<>();
      // Clearing each override's description makes every location fall back to the global
      // description set above, while override prices are left as they were.
      for (ItemVariationLocationOverrides overrides : itemVariation.location_overrides) {
        ItemVariationLocationOverrides newOverrides = overrides.newBuilder()
            .price_description(null)
            .build();

        updatedOverrideList.add(newOverrides);
      }

      itemVariation.location_overrides(updatedOverrideList);
      return this;
    }

    public Money getPriceForLocation(String locationId) {
      PreconditionUtils.nonBlank(locationId, "Location Id");

      // An override with fixed pricing and no price-money carries no price of its own; fall back
      // to the variation's price.
      for (ItemVariationLocationOverrides overrides : itemVariation.location_overrides) {
        if (!overrides.location_id.equals(locationId)) continue;

        if (overrides.pricing_type == CatalogPricingType.FIXED_PRICING
            && overrides.price_money == null) {
          break;
        }
        return overrides.price_money;
      }

      return itemVariation.price_money;
    }

    public Builder setPriceForLocation(
        Money priceMoney, CatalogPricingType ptype, String locationId) {
      PreconditionUtils.nonBlank(locationId, "Location Id");
      PreconditionUtils.checkState(!(ptype == CatalogPricingType.FIXED_PRICING && priceMoney == null),
          "A price override with a fixed pricing type must have a non null price-money.");
      // A new override starts with this location and no description; if one already exists for the
      // location, its builder is used instead so that its description survives.
      ItemVariationLocationOverrides.Builder builder
          = new ItemVariationLocationOverrides.Builder()
          .location_id(locationId)
          .price_description(null);

      for (Iterator<ItemVariationLocationOverrides> it = itemVariation.location_overrides.iterator();
           it.hasNext(); ) {
        ItemVariationLocationOverrides overrides = it.next();
        if (overrides.location_id.equals(locationId)) {
          builder = overrides.newBuilder();
          // The old override is taken out and its rebuilt form is appended at the end, so the
          // location's override moves to the last position; only the first match for the location
          // is replaced.
          it.remove();
          break;
        }
      }
      ItemVariationLocationOverrides overrideForLocation = builder
          .pricing_type(ptype)
          .price_money(priceMoney)
          .build();
      itemVariation.location_overrides.add(overrideForLocation);

      return this;
    }

    public Builder setPriceDescriptionForLocation(String priceDescription, String locationId) {
      PreconditionUtils.nonBlank(locationId, "Location Id");
      // A new override defaults to fixed pricing with no money, the pair that price lookups treat
      // as "use the variation price", so adding a description does not change the location's
      // price.
      ItemVariationLocationOverrides.Builder builder
          = new ItemVariationLocationOverrides.Builder()
          .location_id(locationId)
          .price_money(null)
          .pricing_type(CatalogPricingType.FIXED_PRICING);

      for (Iterator<ItemVariationLocationOverrides> it
           = itemVariation.location_overrides.iterator(); it.hasNext(); ) {
        ItemVariationLocationOverrides overrides = it.next();
        if (overrides.location_id.equals(locationId)) {
          // An existing override keeps its price settings; as in setPriceForLocation, the rebuilt
          // override is appended at the end.
          builder = overrides.newBuilder();
          it.remove();
          break;
        }
      }
      ItemVariationLocationOverrides overrideForLocation = builder
          .price_description(priceDescription)
          .build();

      itemVariation.location_overrides.add(overrideForLocation);

      return this;
    }

    public Builder setMeasurementUnitId(String measurementUnitId) {
      itemVariation.measurement_unit_id(measurementUnitId);
      return this;
    }

    public String getMeasurementUnitId() {
      return Wire.get(itemVariation.measurement_unit_id, "");
    }

    public List<CatalogItemOptionValueForItemVariation> getAllItemOptionValues() {
      return itemVariation.item_option_values;
    }

    public Builder addOptionValue(CatalogItemOptionValue itemOptionValue) {
      String optionId = itemOptionValue.getItemOptionID();
      String optionValueId = itemOptionValue.getUid();
      CatalogItemOptionValueForItemVariation itemOptionValueForItemVariation
          = new CatalogItemOptionValueForItemVariation.Builder()
          .item_option_id(optionId)
          .item_option_value_id(optionValueId)
          .build();
      // Entries compare by option id and value id, so adding the same pair twice leaves one entry.
      if (!itemVariation.item_option_values.contains(itemOptionValueForItemVariation)) {
        itemVariation.item_option_values.add(itemOptionValueForItemVariation);
      }
      return this;
    }

    /**
     * Reorder the value for a given itemOption. The value will move from
     * fromIndex to toIndex, items in between will be shifted. If any index
     * is out of range or value is not currently applied on the variation, an
     * exception will be thrown.
     */
    public Builder reorderOption(String optionId, int fromIndex, int toIndex) {
      // get throws for an out-of-range fromIndex before anything changes, and a value belonging to
      // a different option makes checkState throw. toIndex counts positions after the removal:
      // values [A, B, C] moved from 0 to 2 become [B, C, A], and a toIndex greater than the
      // shortened length makes add throw.
      CatalogItemOptionValueForItemVariation value =
          itemVariation.item_option_values.get(fromIndex);
      PreconditionUtils.checkState(value.item_option_id.equals(optionId),
          "itemOption with id: " + optionId + " is unavailable in the variation.");
      itemVariation.item_option_values.remove(fromIndex);
      itemVariation.item_option_values.add(toIndex, value);
      return this;
    }

    public Builder removeOptionValue(CatalogItemOptionValue itemOptionValue) {
      String optionId = itemOptionValue.getItemOptionID();
      String optionValueId = itemOptionValue.getUid();
      CatalogItemOptionValueForItemVariation itemOptionValueForItemVariation
          = new CatalogItemOptionValueForItemVariation.Builder()
          .item_option_id(optionId)
          .item_option_value_id(optionValueId)
          .build();
      // Removes the first entry with the same option id and value id; a pair that is not present
      // changes nothing.
      itemVariation.item_option_values.remove(itemOptionValueForItemVariation);
      return this;
    }

    public Builder removeAllOptionValues() {
      itemVariation.item_option_values.clear();
      return this;
    }

    public Builder enableAtLocations(List<String> locationIds) {
      // Removing before adding keeps each given id once in the present list and moves it to the
      // end; the same ids are then dropped from the absent list, so the two lists do not both name
      // them.
      backingObject.present_at_location_ids.removeAll(locationIds);
      backingObject.present_at_location_ids.addAll(locationIds);
      backingObject.absent_at_location_ids.removeAll(locationIds);
      return this;
    }

    public Builder disableAtLocation(String locationId) {
      // Drops one occurrence from the present list and adds the id to the absent list only if it
      // is not already there.
      backingObject.present_at_location_ids.remove(locationId);
      if (!backingObject.absent_at_location_ids.contains(locationId)) {
        backingObject.absent_at_location_ids.add(locationId);
      }
      return this;
    }

    /**
     * Sets presence for all locations. This field should only be modified for testing purpose.
     */
    public Builder setPresentAtAllLocationsForTesting(boolean value) {
      // Writes the field directly on the outer builder; build() carries it into the object, where
      // isAvailableAtLocation reads it.
      backingObject.present_at_all_locations = value;
      return this;
    }

    public CatalogConnectV2ItemVariation build() {
      CatalogObject backingVariation = backingObject
          .item_variation_data(itemVariation.build())
          .build();
      return new CatalogConnectV2ItemVariation(backingVariation);
    }
  }
}
