package com.squareup.checkout;

import com.squareup.api.items.Intermission;
import com.squareup.api.items.ItemVariation;
import com.squareup.api.items.PricingType;
import com.squareup.orders.model.Order.QuantityUnit;
import com.squareup.protos.client.bills.Itemization.Configuration.SelectedOptions.ItemVariationDetails;
import com.squareup.protos.common.Money;
import com.squareup.quantity.UnitDisplayData;
import com.squareup.server.payment.Itemization;
import com.squareup.shared.catalog.connectv2.models.CatalogMeasurementUnit;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.util.Objects;
import java.util.Collections;
import java.util.List;
import org.threeten.bp.Duration;

import static com.squareup.util.Strings.isBlank;

/**
 * The variation an item is rung up with: the catalog variation (none for a custom amount), the
 * name it is shown by, its price when fixed, and the unit it is sold in.
 */
public final class OrderVariation {
  /** The variation of an item rung up as a custom amount: priced as entered, by the piece. */
  public static final OrderVariation CUSTOM_ITEM_VARIATION =
      new OrderVariation(null, "", UnitDisplayData.EMPTY, null, null, null);

  private final ItemVariation itemVariation;
  private final String displayName;
  private final UnitDisplayData unitDisplayData;
  private final ItemVariationDetails.DisplayDetails displayDetails;
  private ItemVariationDetails.GiftCardDetails giftCardDetails;
  private final QuantityUnit quantityUnit;
  private QuantityUnit quantityUnitOverride;
  /** An appointment's length and breaks as set for this sale, over the catalog's. */
  private Duration durationOverride;
  private List<Intermission> intermissionsOverride;

  private OrderVariation(ItemVariation itemVariation, String displayName,
      UnitDisplayData unitDisplayData, ItemVariationDetails.DisplayDetails displayDetails,
      ItemVariationDetails.GiftCardDetails giftCardDetails, QuantityUnit quantityUnit) {
    this.itemVariation = itemVariation;
    this.displayName = displayName;
    this.unitDisplayData = unitDisplayData == null ? UnitDisplayData.EMPTY : unitDisplayData;
    this.displayDetails = displayDetails;
    this.giftCardDetails = giftCardDetails;
    this.quantityUnit = quantityUnit;
  }

  /** The variation an itemization was rung up with. */
  public static OrderVariation of(ItemVariationDetails details, String displayName,
      UnitDisplayData unitDisplayData) {
    ItemVariationDetails.BackingDetails backing = details.write_only_backing_details;
    return new OrderVariation(backing == null ? null : backing.item_variation, displayName,
        unitDisplayData, details.read_only_display_details, details.gift_card_details,
        backing == null ? null : backing.measurement_unit);
  }

  /** A catalog variation the item could take. */
  public static OrderVariation of(ItemVariation variation, String displayName,
      UnitDisplayData unitDisplayData) {
    return new OrderVariation(variation, displayName, unitDisplayData, null, null, null);
  }

  /**
   * A catalog variation the item could take, sold in {@code measurementUnit} (by the piece when
   * null), shown as {@code unitDisplayData} gives it.
   */
  public static OrderVariation of(CatalogItemVariation variation,
      CatalogMeasurementUnit measurementUnit, UnitDisplayData unitDisplayData, String displayName) {
    QuantityUnit quantityUnit = null;
    if (measurementUnit != null) {
      quantityUnit = new QuantityUnit.Builder()
          .measurement_unit(measurementUnit.getMeasurementUnit())
          .precision(measurementUnit.getPrecision())
          .build();
    }
    return new OrderVariation(variation.object(), displayName, unitDisplayData, null, null,
        quantityUnit);
  }

  /** The variation of a payment's line, read only: its id, name and price as the line gives them. */
  public static OrderVariation ofFixedForReadOnly(Itemization itemization) {
    ItemVariation variation = new ItemVariation.Builder()
        .id(itemization.item_variation_id)
        .name(itemization.item_variation_name)
        .pricing_type(PricingType.FIXED_PRICING)
        .price(itemization.price_money == null ? null : Dineros.toDinero(itemization.price_money))
        .build();
    UnitDisplayData unit = new UnitDisplayData(
        itemization.unit_name == null ? "" : itemization.unit_name,
        itemization.unit_abbreviation == null ? "" : itemization.unit_abbreviation,
        itemization.quantity_precision == null ? 0 : itemization.quantity_precision);
    return new OrderVariation(variation,
        itemization.item_variation_name == null ? "" : itemization.item_variation_name, unit, null,
        null, null);
  }

  public String getId() {
    return itemVariation == null ? null : itemVariation.id;
  }

  public ItemVariation getItemVariation() {
    return itemVariation;
  }

  public String getDisplayName() {
    return displayName;
  }

  /** Whether the merchant named the variation, rather than it being shown by a default name. */
  public boolean hasUserConfiguredName() {
    return itemVariation != null && !isBlank(itemVariation.name);
  }

  public ItemVariationDetails.DisplayDetails getDisplayDetails() {
    return displayDetails;
  }

  public ItemVariationDetails.GiftCardDetails getGiftCardDetails() {
    return giftCardDetails;
  }

  public void setGiftCardDetails(ItemVariationDetails.GiftCardDetails giftCardDetails) {
    this.giftCardDetails = giftCardDetails;
  }

  /** An appointment service's length: as set for this sale, else the catalog's. */
  public Duration getDuration() {
    if (durationOverride != null) return durationOverride;
    Long millis = itemVariation == null ? null : itemVariation.service_duration;
    return Duration.ofMillis(millis == null ? 0 : millis);
  }

  public void setDuration(Duration duration) {
    this.durationOverride = duration;
  }

  /** The time kept free after an appointment service. */
  public Duration getTransitionTime() {
    Long millis = itemVariation == null ? null : itemVariation.transition_time;
    return Duration.ofMillis(millis == null ? 0 : millis);
  }

  /** An appointment service's breaks: as set for this sale, else the catalog's. */
  public List<Intermission> getIntermissions() {
    if (intermissionsOverride != null) return intermissionsOverride;
    return itemVariation == null || itemVariation.intermissions == null
        ? Collections.<Intermission>emptyList() : itemVariation.intermissions;
  }

  public void setIntermissions(List<Intermission> intermissions) {
    this.intermissionsOverride = intermissions;
  }

  /** The catalog price, or null for a variation priced when it is rung up. */
  public Money getPrice() {
    return isFixedPriced() ? Dineros.toMoney(itemVariation.price) : null;
  }

  /** Fixed when the catalog says so, or, saying nothing, when it gives a price. */
  public boolean isFixedPriced() {
    if (itemVariation == null) return false;
    if (itemVariation.pricing_type != null) {
      return itemVariation.pricing_type == PricingType.FIXED_PRICING && itemVariation.price != null;
    }
    return itemVariation.price != null;
  }

  public boolean isVariablePriced() {
    return !isFixedPriced();
  }

  /** Sold by a unit of measure (a weight, a length, ...) rather than by the piece. */
  public boolean isUnitPriced() {
    return !isBlank(unitDisplayData.getUnitName());
  }

  public QuantityUnit getQuantityUnit() {
    return quantityUnit;
  }

  public QuantityUnit getQuantityUnitOverride() {
    return quantityUnitOverride;
  }

  /** The unit the itemization was measured in, when it differs from the variation's own. */
  public void setQuantityUnitOverride(QuantityUnit quantityUnitOverride) {
    this.quantityUnitOverride = quantityUnitOverride;
  }

  /** Keeps the unit the quantity is measured in, with {@code precision} decimal places. */
  public void setQuantityPrecisionOverride(int precision) {
    QuantityUnit unit = quantityUnitOverride != null ? quantityUnitOverride : quantityUnit;
    quantityUnitOverride = (unit == null ? new QuantityUnit.Builder() : unit.newBuilder())
        .precision(precision)
        .build();
  }

  public void clearQuantityUnitOverride() {
    this.quantityUnitOverride = null;
  }

  public int getQuantityPrecision() {
    return unitDisplayData.getQuantityPrecision();
  }

  public String getUnitName() {
    return unitDisplayData.getUnitName();
  }

  public String getUnitAbbreviation() {
    return unitDisplayData.getUnitAbbreviation();
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OrderVariation)) return false;
    OrderVariation that = (OrderVariation) o;
    return Objects.equal(itemVariation, that.itemVariation)
        && Objects.equal(displayName, that.displayName)
        && Objects.equal(unitDisplayData, that.unitDisplayData)
        && Objects.equal(giftCardDetails, that.giftCardDetails);
  }

  @Override public int hashCode() {
    return Objects.hashCode(itemVariation, displayName, unitDisplayData, giftCardDetails);
  }
}
