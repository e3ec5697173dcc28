/*
 * Configures an item that is not yet in the cart, held as a WorkingItem that the setters change in
 * place. commit requires a selected variation and hands workingItem.finish() to the host's
 * commitCartItem. Delete, comp, uncomp and void do nothing, and their availability checks all
 * return false. The working item is restored from the bundle in onLoad and saved in onSave.
 * Service duration and intermissions are read and written on the selected variation rather than on
 * the item.
 */
package com.squareup.configure.item;

import android.os.Bundle;

import com.squareup.BundleKey;
import com.squareup.api.items.Intermission;
import com.squareup.api.items.Item;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.OrderDestination;
import com.squareup.checkout.OrderModifier;
import com.squareup.checkout.OrderModifierList;
import com.squareup.checkout.OrderVariation;
import com.squareup.checkout.Tax;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.util.Preconditions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.threeten.bp.Duration;

public class ConfigureWorkingItemState extends ConfigureItemState {
  /** Used to save and load the WorkingItem. */
  private final BundleKey<WorkingItem> workingItemBundleKey;

  /**
   * Starts with no working item. workingItem stays null until load or onLoad supplies one, and
   * most accessors dereference it.
   */
  public static ConfigureWorkingItemState emptyWorkingItemState(ConfigureItemHost host,
      CurrencyCode currencyCode, BundleKey<WorkingItem> bundleKey) {
    return new ConfigureWorkingItemState(host, currencyCode, bundleKey);
  }

  public static ConfigureWorkingItemState loadedWorkingItemState(ConfigureItemHost host,
      CurrencyCode currencyCode, WorkingItem workingItem, BundleKey<WorkingItem> bundleKey) {
    ConfigureWorkingItemState state =
        new ConfigureWorkingItemState(host, currencyCode, bundleKey);
    state.load(workingItem);
    return state;
  }

  private ConfigureWorkingItemState(ConfigureItemHost host, CurrencyCode currency,
      BundleKey<WorkingItem> bundleKey) {
    this.host = host;
    this.currency = currency;
    this.workingItemBundleKey = bundleKey;
  }

  public void load(WorkingItem workingItem) {
    this.workingItem = workingItem;
    cacheCurrentVariationAndVariablePrice();
  }

  @Override public boolean isConfigurationLockedFromTicket() {
    // A working item is never part of a saved ticket, so it is never locked by one.
    return false;
  }

  @Override public boolean isConfigurationLockedFromScale() {
    return workingItem.quantityEntryType == Itemization.QuantityEntryType.READ_FROM_SCALE;
  }

  @Override public boolean isDeletable() {
    return false;
  }

  @Override public boolean isCompable() {
    return false;
  }

  @Override public boolean isUncompable() {
    return false;
  }

  @Override public boolean isVoidable() {
    return false;
  }

  @Override public void delete() {
    // Not supported for working items.
  }

  @Override public void compItem(CatalogDiscount discount, Employee employee) {
    // Not supported for working items.
  }

  @Override public void uncompItem() {
    // Not supported for working items.
  }

  @Override public void voidItem(String reason, Employee employee) {
    // Not supported for working items.
  }

  @Override public Itemization.Configuration.BackingType getBackingType() {
    // No backing type is tracked for an item that is not yet in the cart.
    return null;
  }

  @Override public CommitResult commit() {
    if (getSelectedVariation() == null) {
      return CommitResult.NO_SELECTED_VARIATION;
    }

    // Unlike the order item state, no cart index is involved: the finished item goes to the host
    // through commitCartItem, and there is no gift card cap check.
    host.commitCartItem(workingItem.finish());
    return CommitResult.SUCCESS;
  }

  @Override public String getName() {
    return workingItem.name;
  }

  @Override public void setName(String name) {
    workingItem.setOrderItemName(name);
  }

  @Override public Item.Type getItemType() {
    return workingItem.itemType;
  }

  @Override public String getItemDescription() {
    return workingItem.itemDescription;
  }

  @Override public BigDecimal getQuantity() {
    return workingItem.quantity;
  }

  @Override public void setQuantity(BigDecimal quantity) {
    workingItem.quantity = quantity;
  }

  @Override public void setQuantityPrecisionOverride(int precision) {
    // Requires a selected variation, because the override is stored on the variation and not on
    // the item.
    workingItem.selectedVariation.setQuantityPrecisionOverride(precision);
  }

  @Override public void clearQuantityPrecisionOverride() {
    OrderVariation selectedVariation = workingItem.selectedVariation;
    // Clears the precision override by resetting the quantity unit override to the variation's own
    // unit.
    selectedVariation.setQuantityUnitOverride(selectedVariation.getQuantityUnit());
  }

  @Override public int getQuantityPrecision() {
    return getSelectedVariation() == null ? 0 : getSelectedVariation().getQuantityPrecision();
  }

  @Override public Itemization.QuantityEntryType getQuantityEntryType() {
    return workingItem.quantityEntryType;
  }

  @Override public void setQuantityEntryType(Itemization.QuantityEntryType quantityEntryType) {
    workingItem.setQuantityEntryType(quantityEntryType);
  }

  @Override public boolean isUnitPriced() {
    return getSelectedVariation() != null && getSelectedVariation().isUnitPriced();
  }

  @Override public String getUnitAbbreviation() {
    return getSelectedVariation() == null ? "" : getSelectedVariation().getUnitAbbreviation();
  }

  @Override public String getNote() {
    return workingItem.note;
  }

  @Override public void setNote(String note) {
    workingItem.note = note;
  }

  @Override public List<OrderVariation> getVariations() {
    return workingItem.variations;
  }

  @Override public OrderVariation getSelectedVariation() {
    return workingItem.selectedVariation;
  }

  @Override public void setSelectedVariation(OrderVariation newVariation) {
    // Drops the previous variation's quantity unit override, so that only the new selection
    // carries one.
    if (getPreviousVariation() != null) {
      getPreviousVariation().clearQuantityUnitOverride();
    }

    if (newVariation != null) {
      newVariation.setQuantityUnitOverride(newVariation.getQuantityUnit());
    }

    workingItem.selectedVariation = newVariation;
    // The override price is dropped on every change, since it applies only to the fixed-price
    // variation it was set for.
    workingItem.overridePrice = null;

    // A variable price survives only a switch to a variation that is not fixed-priced. Moving from
    // a variable-priced variation with a price entered to a fixed-price one sets it to null, while
    // moving to another variable-priced variation keeps it.
    if (newVariation == null || newVariation.isFixedPriced()) {
      workingItem.currentVariablePrice = null;
    }
  }

  @Override public DiningOption getSelectedDiningOption() {
    return workingItem.getSelectedDiningOption();
  }

  @Override public void setSelectedDiningOption(DiningOption diningOption) {
    workingItem.setSelectedDiningOption(diningOption);
  }

  @Override public Money getCurrentVariablePrice() {
    // Unlike the order item state, the price getters here do not check for a selected variation.
    return workingItem.currentVariablePrice;
  }

  @Override public void setCurrentVariablePrice(Money currentVariablePrice) {
    workingItem.currentVariablePrice = currentVariablePrice;
  }

  @Override public Money getOverridePrice() {
    return workingItem.overridePrice;
  }

  @Override public void setOverridePrice(Money overridePrice) {
    Preconditions.checkState(
        getSelectedVariation() != null && getSelectedVariation().isFixedPriced(),
        "Override price can only be set for fixed-price variations.");
    workingItem.overridePrice = overridePrice;
  }

  @Override public Money getTotal() {
    // WorkingItem computes the total even when no variation is selected.
    return workingItem.total();
  }

  @Override public SortedMap<Integer, OrderModifierList> getModifierLists() {
    return workingItem.modifierLists;
  }

  @Override public SortedMap<Integer, SortedMap<Integer, OrderModifier>> getSelectedModifiers() {
    return workingItem.selectedModifiers;
  }

  @Override public void cacheHasHiddenModifier(boolean hasHiddenModifier) {
    workingItem.setHasHiddenModifier(hasHiddenModifier);
  }

  @Override public Map<String, Tax> getAppliedTaxes() {
    return workingItem.getAppliedTaxes();
  }

  @Override public void setTaxApplied(Tax tax, boolean apply) {
    workingItem.setTaxApplied(tax, apply);
  }

  @Override public Map<String, Discount> getAppliedDiscounts() {
    return workingItem.appliedDiscounts;
  }

  @Override public void setDiscountApplied(Discount discount, boolean apply) {
    workingItem.setDiscountApplied(discount, apply);
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    // With no saved bundle, the item given to load is kept.
    if (savedInstanceState == null) {
      return;
    }

    workingItem = workingItemBundleKey.get(savedInstanceState);
  }

  @Override public void onSave(Bundle outState) {
    super.onSave(outState);

    workingItemBundleKey.put(outState, workingItem);
  }

  @Override public boolean isGiftCard() {
    // Reaching here with a gift card working item throws. A null or non-gift-card item reports
    // false.
    if (workingItem != null && workingItem.isGiftCard) {
      throw new IllegalStateException("Should be using ConfigureGiftCardState!");
    }
    return false;
  }

  @Override public boolean isService() {
    return workingItem.itemType == Item.Type.APPOINTMENTS_SERVICE;
  }

  @Override public Duration getDuration() {
    // Duration and intermissions live on the selected variation, so these four methods need a
    // variation to be selected.
    return workingItem.selectedVariation.getDuration();
  }

  @Override public void setDuration(Duration duration) {
    workingItem.selectedVariation.setDuration(duration);
  }

  @Override public List<Intermission> getIntermissions() {
    return workingItem.selectedVariation.getIntermissions();
  }

  @Override public void setIntermissions(List<Intermission> intermissions) {
    workingItem.selectedVariation.setIntermissions(intermissions);
  }

  @Override public List<CatalogItemOption> getItemOptions() {
    return workingItem.itemOptions;
  }

  @Override protected CurrencyCode getCurrencyCode() {
    return currency;
  }

  @Override public OrderDestination orderDestination() {
    // No order destination is tracked for working items.
    return null;
  }

  /** Where to deposit and withdraw the results of this screen. */
  protected final ConfigureItemHost host;

  /** Currency of this item's prices. */
  private final CurrencyCode currency;

  /**
   * Public and writable. Assigning it directly skips the cacheCurrentVariationAndVariablePrice
   * step that load runs.
   */
  public WorkingItem workingItem;
}
