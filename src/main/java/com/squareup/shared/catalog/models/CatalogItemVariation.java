/*
 * Wraps an ITEM_VARIATION catalog object for reading and supplies a Builder that creates a new
 * variation or edits an existing one. Read accessors pull fields from the wrapped ItemVariation
 * proto and fall back to proto defaults, empty strings or empty lists when a field is unset. The
 * Builder holds an ObjectWrapper builder and an ItemVariation builder side by side, and build()
 * copies the current variation into the wrapper, so anything read through build() sees pending
 * edits. Many Builder setters raise a dirty flag, which toByteArray stores with the serialized
 * object and fromByteArray reads back. Price and pricing type are kept as a pair: a cleared price
 * goes with VARIABLE_PRICING and a set price with FIXED_PRICING.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.Intermission;
import com.squareup.api.items.ItemOptionValueForItemVariation;
import com.squareup.api.items.ItemVariation;
import com.squareup.api.items.MerchantCatalogObjectReference;
import com.squareup.api.items.PricingType;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.Queries;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue;
import com.squareup.shared.catalog.engines.itemoptionassignment.ItemVariationWithOptions;
import com.squareup.shared.catalog.engines.itemoptionassignment.OptionValueIdPair;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.shared.catalog.utils.PreconditionUtils;
import com.squareup.shared.catalog.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

/**
 * A wrapped Catalog object of type ITEM_VARIATION.
 */
public final class CatalogItemVariation
    extends CatalogObject<ItemVariation> implements SupportsSearch {

  public CatalogItemVariation(final ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public String getSku() {
    return Wire.get(object().sku, "");
  }

  public String getCatalogMeasurementUnitToken() {
    return Wire.get(object().measurement_unit_token, "");
  }

  /**
   * Returns null rather than an empty string when the variation carries no catalog object
   * reference.
   */
  @Override public String getMerchantCatalogObjectToken() {
    return object().catalog_object_reference == null
        ? null
        : object().catalog_object_reference.catalog_object_token;
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, ItemVariation.DEFAULT_ORDINAL);
  }

  public long getDuration() {
    return Wire.get(object().service_duration, ItemVariation.DEFAULT_SERVICE_DURATION);
  }

  public String getPriceDescription() {
    return Wire.get(object().price_description, "");
  }

  public long getTransitionTime() {
    return Wire.get(object().transition_time, ItemVariation.DEFAULT_TRANSITION_TIME);
  }

  public Money getNoShowFee() {
    // When no no-show fee is set, null is passed to Dineros.toMoney.
    return Dineros.toMoney(Wire.get(object().no_show_fee_money, null));
  }

  public boolean getAvailableOnOnlineBookingSite() {
    return Wire
        .get(object().available_on_online_booking_site,
            ItemVariation.DEFAULT_AVAILABLE_ON_ONLINE_BOOKING_SITE);
  }

  public List<String> getEmployeeTokens() {
    return Wire.get(object().employee_tokens, Collections.<String>emptyList());
  }

  public List<Intermission> getIntermissions() {
    return Wire.get(object().intermissions, Collections.<Intermission>emptyList());
  }

  /**
   * Reports variable pricing when pricing_type is VARIABLE_PRICING, or when it is fixed but no
   * price is stored. For example, FIXED_PRICING with price unset logs an IllegalStateException
   * remotely without throwing it and returns true, so callers never see fixed pricing without a
   * price.
   */
  public boolean isVariablePricing() {
    boolean variablePricing =
        PricingType.VARIABLE_PRICING.equals(
            Wire.get(object().pricing_type, ItemVariation.DEFAULT_PRICING_TYPE));
    // getPrice here reads the raw price field; unlike Builder.getPrice, it does not check the
    // pricing type first.
    if (!variablePricing && getPrice() == null) {
      CatalogLogger.Logger
          .remoteLog(
              new IllegalStateException("The FIXED_PRICING ItemVariation doesn't have price."));
      variablePricing = true;
    }
    return variablePricing;
  }

  public Money getPrice() {
    return Dineros.toMoney(Wire.get(object().price, null));
  }

  /**
   * Returns an empty string when the item reference or its id is missing; getRelations treats an
   * empty string as meaning no parent item.
   */
  public String getItemId() {
    final ItemVariation itemVariation = object();
    if (itemVariation.item != null && itemVariation.item.id != null) {
      return itemVariation.item.id;
    }

    return "";
  }

  public boolean isInventoryTracked() {
    return Wire.get(object().track_inventory, ItemVariation.DEFAULT_TRACK_INVENTORY);
  }

  /**
   * Only LOW_QUANTITY counts as enabled; any other stored alert type gives false.
   */
  public boolean isInventoryAlertEnabled() {
    return Wire.get(object().inventory_alert_type, ItemVariation.DEFAULT_INVENTORY_ALERT_TYPE)
        == ItemVariation.InventoryAlertType.LOW_QUANTITY;
  }

  public long getInventoryAlertThreshold() {
    return Wire
        .get(object().inventory_alert_threshold, ItemVariation.DEFAULT_INVENTORY_ALERT_THRESHOLD);
  }

  /**
   * Returns the proto's list as it is, with no default substituted.
   */
  public List<ItemOptionValueForItemVariation> getAllItemOptionValues() {
    return object().item_option_values;
  }

  /**
   * Implements ItemVariationWithOptions so option-assignment code can read and rearrange this
   * variation's option values.
   */
  public static final class Builder implements ItemVariationWithOptions {
    private final ObjectWrapper.Builder wrapper;
    private final ItemVariation.Builder variationBuilder;
    /**
     * Records whether the builder holds edits; it starts false for a builder made from an existing
     * variation and true for a new one.
     */
    private boolean dirty;

    /**
     * Creates a new CatalogItemVariation.Builder with default values.
     */
    public Builder(String itemId) {
      // createWrapper supplies the object id, and the variation proto is given the same id so
      // wrapper and payload agree.
      wrapper = CatalogObjectType.ITEM_VARIATION.createWrapper();
      variationBuilder = new ItemVariation.Builder().id(wrapper.object_id.id);

      // A new variation starts linked to its item, with a cleared price (so VARIABLE_PRICING) and
      // ordinal 0.
      setItemId(itemId);
      clearPrice();
      setOrdinal(0);

      dirty = true;
    }

    /**
     * Edits an existing variation with dirty left false; the wrapped object must carry an
     * item_variation, because its newBuilder is called directly.
     */
    public Builder(CatalogItemVariation variation) {
      wrapper = variation.getBackingObject().newBuilder();
      variationBuilder = wrapper.item_variation.newBuilder();
    }

    /**
     * Builds first so the serialized bytes include every pending edit, and passes the dirty flag
     * along with the backing object.
     */
    public byte[] toByteArray() {
      CatalogItemVariation variation = build();
      return toByteArrayWithDirtyPrefix(variation.getBackingObject(), dirty);
    }

    /**
     * Restores both the dirty flag and the wrapper from the same blob.
     */
    public static Builder fromByteArray(byte[] catalogObjectAsBlob) {
      boolean dirty = dirtyFlag(catalogObjectAsBlob);
      ObjectWrapper.Builder wrapperBuilder = fromByteArrayWithDirtyFlag(catalogObjectAsBlob);
      final ItemVariation.Builder variationBuilder;
      // A blob without an item_variation yields an empty variation builder, so it has no id, item
      // or pricing type until set.
      if (wrapperBuilder.item_variation == null) {
        variationBuilder = new ItemVariation.Builder();
      } else {
        variationBuilder = wrapperBuilder.item_variation.newBuilder();
      }
      return new Builder(wrapperBuilder, variationBuilder, dirty);
    }

    private Builder(ObjectWrapper.Builder wrapper, ItemVariation.Builder variationBuilder,
        boolean dirty) {
      this.wrapper = wrapper;
      this.variationBuilder = variationBuilder;
      this.dirty = dirty;
    }

    public String getName() {
      return Wire.get(variationBuilder.name, "");
    }

    /**
     * Reads the id from the wrapper, not the variation builder; setId writes both so they match.
     */
    @Override public String getId() {
      return wrapper.object_id != null
          && wrapper.object_id.id != null
          ? wrapper.object_id.id
          : "";
    }

    /**
     * Goes through build(), which also stores the current variation in the wrapper as a side
     * effect.
     */
    @Override public String getItemId() {
      return build().getItemId();
    }

    public Builder setName(String name) {
      dirty = true;
      variationBuilder.name(name);
      return this;
    }

    public String getSku() {
      return Wire.get(variationBuilder.sku, "");
    }

    public Builder setSku(String sku) {
      dirty = true;
      variationBuilder.sku(sku);
      return this;
    }

    /**
     * Adds the specified item option value to this variation. This item option gets appended to
     * the end of existing item option values list of this variation.
     *
     * @param itemOptionValue ie 'White'
     * @return this, with the addition
     */
    @Override
    public Builder addOptionValue(CatalogItemOptionValue itemOptionValue) {
      // Appends without looking for an existing pair, so the same option and value can appear
      // twice.
      String optionValueId = itemOptionValue.getUid();
      String itemOptionId = itemOptionValue.getItemOptionID();
      ItemOptionValueForItemVariation itemOptionValueForItemVariation =
          new ItemOptionValueForItemVariation(itemOptionId, optionValueId);
      variationBuilder.item_option_values.add(itemOptionValueForItemVariation);
      return this;
    }

    /**
     * Reorder an option value for an option assigned to this variation, and just leave the rests as
     * is.
     */
    @Override
    public Builder reorderOption(String itemOptionId, int oldOptionValueIndexForVariation,
        int newOptionValueIndexForVariation) {
      // The new index applies after the removal. For example, with [A1, B1, C1],
      // reorderOption("A", 0, 2) removes A1 to give [B1, C1] and then inserts it at index 2,
      // giving [B1, C1, A1]. The entry at the old index must belong to itemOptionId, or checkState
      // fails.
      ItemOptionValueForItemVariation itemOptionValueForItemVariation =
          variationBuilder.item_option_values.get(oldOptionValueIndexForVariation);
      PreconditionUtils.checkState(itemOptionValueForItemVariation.item_option_id.equals(itemOptionId),
          "itemOption with id: " + itemOptionId + " is unavailable in the variation.");

      variationBuilder.item_option_values.remove(oldOptionValueIndexForVariation);
      variationBuilder.item_option_values.add(newOptionValueIndexForVariation,
          itemOptionValueForItemVariation);
      return this;
    }

    /** Removes the specified item option value from this variation. */
    public Builder removeOptionValue(CatalogItemOptionValue itemOptionValue) {
      // Builds a fresh pair and removes by value equality, so only the first equal entry is
      // removed, and nothing changes when no entry matches.
      String optionValueId = itemOptionValue.getUid();
      String itemOptionId = itemOptionValue.getItemOptionID();
      ItemOptionValueForItemVariation itemOptionValueForItemVariation =
          new ItemOptionValueForItemVariation(itemOptionId, optionValueId);
      variationBuilder.item_option_values.remove(itemOptionValueForItemVariation);
      return this;
    }

    /** Removes all the item options values which assigned to this variation for options. */
    public Builder removeAllOptionValues() {
      variationBuilder.item_option_values.clear();
      return this;
    }

    public Builder setItemId(String itemId) {
      dirty = true;
      // Stores the id as an ITEM-typed reference.
      variationBuilder.item(CatalogObjectType.ITEM.wrapId(itemId));
      return this;
    }

    public int getOrdinal() {
      return Wire.get(variationBuilder.ordinal, ItemVariation.DEFAULT_ORDINAL);
    }

    public Builder setOrdinal(int ordinal) {
      dirty = true;
      variationBuilder.ordinal(ordinal);
      return this;
    }

    public long getDuration() {
      return Wire.get(variationBuilder.service_duration, ItemVariation.DEFAULT_SERVICE_DURATION);
    }

    public Builder setDuration(long duration) {
      dirty = true;
      variationBuilder.service_duration(duration);
      return this;
    }

    public String getPriceDescription() {
      return Wire.get(variationBuilder.price_description, "");
    }

    public Builder setPriceDescription(String priceDescription) {
      dirty = true;
      variationBuilder.price_description(priceDescription);
      return this;
    }

    public long getTransitionTime() {
      return Wire.get(variationBuilder.transition_time, ItemVariation.DEFAULT_TRANSITION_TIME);
    }

    public Builder setTransitionTime(long milliseconds) {
      dirty = true;
      variationBuilder.transition_time(milliseconds);
      return this;
    }

    public Money getNoShowFee() {
      return Dineros.toMoney(Wire.get(variationBuilder.no_show_fee_money, null));
    }

    public Builder setNoShowFee(Money noShowFeeMoney) {
      dirty = true;
      // Null clears the fee; any other amount is converted to the proto's money form.
      if (noShowFeeMoney == null) {
        variationBuilder.no_show_fee_money(null);
      } else {
        variationBuilder.no_show_fee_money(Dineros.toDinero(noShowFeeMoney));
      }
      return this;
    }

    public boolean getAvailableOnOnlineBookingSite() {
      return Wire
          .get(variationBuilder.available_on_online_booking_site,
              ItemVariation.DEFAULT_AVAILABLE_ON_ONLINE_BOOKING_SITE);
    }

    public Builder setAvailableOnOnlineBookingSite(boolean available) {
      dirty = true;
      variationBuilder.available_on_online_booking_site(available);
      return this;
    }

    public List<String> getEmployeeTokens() {
      return Wire
          .get(variationBuilder.employee_tokens, Collections.<String>emptyList());
    }

    public Builder setEmployeeTokens(List<String> employeeTokens) {
      dirty = true;
      variationBuilder.employee_tokens(employeeTokens);
      return this;
    }

    public List<Intermission> getIntermissions() {
      return Wire
          .get(variationBuilder.intermissions, Collections.<Intermission>emptyList());
    }

    public Builder setIntermissions(List<Intermission> intermissions) {
      dirty = true;
      variationBuilder.intermissions(intermissions);
      return this;
    }

    /**
     * Clears the price and sets VARIABLE_PRICING in one step so the two fields stay consistent.
     */
    public Builder clearPrice() {
      dirty = true;
      variationBuilder.price(null);
      variationBuilder.pricing_type(PricingType.VARIABLE_PRICING);
      return this;
    }

    public boolean isVariablePricing() {
      return PricingType.VARIABLE_PRICING
          .equals(Wire.get(variationBuilder.pricing_type, ItemVariation.DEFAULT_PRICING_TYPE));
    }

    /**
     * Returns null whenever the pricing type is variable, even if a price value is still stored,
     * for example in a builder restored from bytes.
     */
    public Money getPrice() {
      if (isVariablePricing()) {
        return null;
      }

      return Dineros.toMoney(Wire.get(variationBuilder.price, null));
    }

    public Builder setPrice(Money money) {
      dirty = true;
      variationBuilder.price(Dineros.toDinero(money));
      variationBuilder.pricing_type(PricingType.FIXED_PRICING);
      return this;
    }

    /**
     * Null goes to clearPrice; any other value goes to setPrice, which also switches to
     * FIXED_PRICING.
     */
    public Builder setOrClearPrice(Money money) {
      if (money == null) {
        return clearPrice();
      } else {
        return setPrice(money);
      }
    }

    public boolean isDirty() {
      return dirty;
    }

    /**
     * Passing null leaves the field unset, so readers fall back to DEFAULT_TRACK_INVENTORY.
     */
    public Builder setTrackInventory(Boolean track) {
      dirty = true;
      variationBuilder.track_inventory(track);
      return this;
    }

    public Builder setInventoryAlertType(ItemVariation.InventoryAlertType type) {
      dirty = true;
      variationBuilder.inventory_alert_type(type);
      return this;
    }

    public Builder setInventoryAlertThreshold(Long threshold) {
      dirty = true;
      variationBuilder.inventory_alert_threshold(threshold);
      return this;
    }

    public Builder setId(String id) {
      // Starts from an empty ObjectId when the wrapper has none; otherwise the existing ObjectId
      // is copied with only its id replaced, keeping its other fields.
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = objectId.newBuilder().id(id).build();
      // The variation payload gets the same id so it matches the wrapper.
      variationBuilder.id(id);
      return this;
    }

    public Builder setMerchantCatalogObjectReference(
        MerchantCatalogObjectReference reference) {
      variationBuilder.catalog_object_reference(reference);
      return this;
    }

    /**
     * Stores the current variation in the shared wrapper builder before wrapping it, so the
     * builder stays usable and later builds reflect later edits.
     */
    public CatalogItemVariation build() {
      wrapper.item_variation(variationBuilder.build());
      return new CatalogItemVariation(wrapper.build());
    }

    public Builder setCatalogMeasurementUnitToken(String catalogMeasurementUnitToken) {
      variationBuilder.measurement_unit_token(catalogMeasurementUnitToken);
      return this;
    }

    public String getCatalogMeasurementUnitToken() {
      return Wire.get(variationBuilder.measurement_unit_token, "");
    }

    @Override public List<OptionValueIdPair> getOptionValueIdPairs() {
      List<OptionValueIdPair> pairs = new ArrayList<>();
      // Pairs are produced in the order the option values are stored on the variation.
      for (ItemOptionValueForItemVariation itemOptionValue : build().getAllItemOptionValues()) {
        pairs.add(new OptionValueIdPair(itemOptionValue.item_option_id,
            itemOptionValue.item_option_value_id));
      }
      return pairs;
    }

    /**
     * Delegates to the ItemVariationWithOptions default implementation.
     */
    @Override public String getName(Map map) {
      return ItemVariationWithOptions.super.getName(map);
    }

    /**
     * Delegates to the ItemVariationWithOptions default implementation.
     */
    @Override public int optionValueCount() {
      return ItemVariationWithOptions.super.optionValueCount();
    }
  }

  @Override
  public String getSortText() {
    // The sort text comes from the ordinal rather than the name, formatted by
    // Queries.fixedLengthOrdinal.
    return Queries.fixedLengthOrdinal(getOrdinal());
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    String itemId = getItemId();
    // A variation with no item id reports no relations rather than a relation to an empty id.
    if (itemId.equals("")) {
      return Collections.emptyMap();
    }
    return Collections.singletonMap(CatalogRelation.REF_VARIATION_ITEM,
        Collections.singletonList(itemId));
  }

  @Override public List<Type> getReferentTypes() {
    return Collections.singletonList(Type.ITEM);
  }

  /**
   * Only the name is used for keywords; the SKU is not searched.
   */
  @Override
  public List<String> searchKeywords() {
    return StringUtils.normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(getName());
  }
}
