/*
 * Edits one item that is already in the host's cart, found by its index. The item is read from the
 * host once. Every setter then rebuilds the local orderItem through buildUpon, so the host's cart
 * changes only through commit, delete, comp, uncomp or void, each of which passes
 * indexToConfigure. The selected variation is tracked in currentVariation, apart from orderItem.
 * onSave and onLoad persist the item, the index and a flag recording whether that variation is
 * null. Whether comp, void and delete are offered depends on VoidCompSettings and on whether the
 * item is locked by a saved ticket.
 */
package com.squareup.configure.item;

import android.os.Bundle;

import com.squareup.BundleKey;
import com.squareup.api.items.Intermission;
import com.squareup.api.items.Item;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.OrderDestination;
import com.squareup.checkout.OrderModifier;
import com.squareup.checkout.OrderModifierList;
import com.squareup.checkout.OrderVariation;
import com.squareup.checkout.Tax;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderTaxRule;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.ConditionalTaxesHelper;
import com.squareup.util.Preconditions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.threeten.bp.Duration;

/**
 * A {@link ConfigureItemState} implementation that acts directly upon the cart.
 */
public class ConfigureOrderItemState extends ConfigureItemState {
  /**
   * Bundle key for indexToConfigure, so that restored state still addresses the same cart position
   * when it commits, deletes, comps or voids.
   */
  private static final String INDEX_TO_CONFIGURE_KEY = "INDEX_TO_CONFIGURE_KEY";

  /** State cached from {@link CartItem} */
  private static final String IS_CURRENT_VARIATION_NULL_KEY = "IS_CURRENT_VARIATION_NULL_KEY";

  /** Used to save and load the order item. */
  private final BundleKey<CartItem> orderItemBundleKey;
  /** Used to determine if the voiding and comping features are enabled. */
  private final VoidCompSettings voidCompSettings;

  /**
   * Position of the item in the host's cart. Every host call that changes the cart passes it, so
   * it must match the row that orderItem was read from.
   */
  private int indexToConfigure;
  /**
   * Working version of the cart item. Every setter replaces it with a rebuilt instance, and it
   * goes back to the host only in commit.
   */
  private CartItem orderItem;
  /**
   * Kept apart from orderItem.selectedVariation because setSelectedVariation(null) clears this
   * field but leaves the item's stored variation untouched.
   */
  private OrderVariation currentVariation;

  /**
   * Builds a state with no item loaded. orderItem and indexToConfigure stay unset until onLoad
   * restores them from a saved bundle, so the accessors need such a restore first.
   */
  public static ConfigureOrderItemState emptyOrderItemState(AccountStatusSettings settings,
      VoidCompSettings voidCompSettings,
      ConfigureItemHost configureItemHost, CurrencyCode currency,
      BundleKey<CartItem> bundleKey) {
    return new ConfigureOrderItemState(settings, voidCompSettings, configureItemHost, currency,
        bundleKey);
  }

  /**
   * Builds a state and immediately reads the cart item at indexToConfigure from the host.
   */
  public static ConfigureOrderItemState loadedOrderItemState(AccountStatusSettings settings,
      VoidCompSettings voidCompSettings,
      ConfigureItemHost configureItemHost, CurrencyCode currency,
      int indexToConfigure,
      BundleKey<CartItem> bundleKey) {
    ConfigureOrderItemState newState =
        new ConfigureOrderItemState(settings, voidCompSettings, configureItemHost, currency,
            bundleKey);
    newState.loadItem(indexToConfigure);
    return newState;
  }

  private ConfigureOrderItemState(AccountStatusSettings settings,
      VoidCompSettings voidCompSettings,
      ConfigureItemHost configureItemHost, CurrencyCode currency, BundleKey<CartItem> bundleKey) {
    this.settings = settings;
    this.voidCompSettings = voidCompSettings;
    this.host = configureItemHost;
    this.currency = currency;
    this.orderItemBundleKey = bundleKey;
  }

  private void loadItem(int indexToConfigure) {
    this.indexToConfigure = indexToConfigure;
    // Reads the item through the host's getOrderItemCopy. Later, commit looks up host.getOrderItem
    // at the same index to compare amounts against it.
    orderItem = host.getOrderItemCopy(indexToConfigure);
    cacheCache();
  }

  private void cacheCache() {
    // Seeds currentVariation from the loaded item, so it must run after orderItem is assigned.
    currentVariation = orderItem.selectedVariation;
  }

  @Override public boolean isConfigurationLockedFromTicket() {
    return orderItem.lockConfiguration;
  }

  @Override public boolean isConfigurationLockedFromScale() {
    return orderItem.quantityEntryType == Itemization.QuantityEntryType.READ_FROM_SCALE;
  }

  /**
   * An item that can be voided cannot be deleted: once voiding is enabled and the item is locked
   * into an open ticket, it has to go through voidItem instead.
   */
  @Override public boolean isDeletable() {
    return !isVoidable();
  }

  @Override public boolean isCompable() {
    return voidCompSettings.isCompEnabled() && !orderItem.isComped();
  }

  @Override public boolean isUncompable() {
    return voidCompSettings.isCompEnabled() && orderItem.isComped();
  }

  @Override public boolean isVoidable() {
    // Voiding needs three things: the void setting, a ticket on the host, and an item already
    // locked by that ticket.
    return voidCompSettings.isVoidEnabled() && host.hasTicket()
        && isConfigurationLockedFromTicket();
  }

  @Override public void delete() {
    host.removeItem(indexToConfigure);
  }

  @Override public void compItem(CatalogDiscount discount, Employee employee) {
    host.compItem(indexToConfigure, discount, orderItem, employee);
  }

  @Override public void uncompItem() {
    host.uncompItem(indexToConfigure);
  }

  @Override public void voidItem(String reason, Employee employee) {
    // Throws through Preconditions when the item is not locked by a ticket, so an unsaved item can
    // never reach host.voidItem.
    Preconditions.checkState(isConfigurationLockedFromTicket(), "Cannot void an unsaved item.");
    host.voidItem(indexToConfigure, reason, employee);
  }

  @Override public Itemization.Configuration.BackingType getBackingType() {
    return orderItem.backingType;
  }

  @Override public CommitResult commit() {
    if (getSelectedVariation() == null) {
      return CommitResult.NO_SELECTED_VARIATION;
    }

    // Cap on the total of gift card purchases. A null value means there is no cap, and the check
    // below is skipped.
    Long maximumAmount = settings.getGiftCardSettings().getGiftCardTotalPurchaseMaximum();
    if (orderItem.isGiftCard() && maximumAmount != null) {
      // The host's current item at this index, before the edits held in orderItem. Its amount is
      // already counted in the host's gift card total.
      CartItem oldItem = host.getOrderItem(indexToConfigure);
      long giftCardBaseAmount = oldItem.baseAmount();
      long newItemBaseAmount = orderItem.baseAmount();
      // Swap the old item's base amount for the new one in the gift card total.
      if (host.getGiftCardTotal().amount - giftCardBaseAmount + newItemBaseAmount
          > maximumAmount) {
        // Example: a total of 300, an old item of 100, an edited item of 250 and a maximum of 400
        // give 300 - 100 + 250 = 450 > 400. The commit is refused and replaceItem is not called.
        return CommitResult.EXCEEDS_GIFT_CARD_MAX;
      }
    }

    // The edited item is written back only on success, replacing the row at indexToConfigure.
    host.replaceItem(indexToConfigure, orderItem);
    return CommitResult.SUCCESS;
  }

  @Override public String getName() {
    return orderItem.itemName;
  }

  @Override public void setName(String name) {
    // Like the other setters, this rebuilds orderItem rather than calling the host, so the edit
    // reaches the cart only through commit.
    orderItem = orderItem.buildUpon().itemName(name).build();
  }

  @Override public Item.Type getItemType() {
    return orderItem.getItemType();
  }

  @Override public String getItemDescription() {
    return orderItem.itemDescription;
  }

  @Override public BigDecimal getQuantity() {
    return orderItem.quantity;
  }

  @Override public void setQuantity(BigDecimal quantity) {
    orderItem = orderItem.buildUpon().quantity(quantity).build();
  }

  /**
   * Precision overrides are not stored for cart items, so getQuantityPrecision always reports the
   * selected variation's own precision.
   */
  @Override public void setQuantityPrecisionOverride(int precision) {
    // No-op for cart items.
  }

  @Override public void clearQuantityPrecisionOverride() {
    // No-op for cart items.
  }

  @Override public int getQuantityPrecision() {
    // Returns zero when no variation is selected.
    return getSelectedVariation() == null ? 0 : getSelectedVariation().getQuantityPrecision();
  }

  @Override public Itemization.QuantityEntryType getQuantityEntryType() {
    return orderItem.quantityEntryType;
  }

  @Override public void setQuantityEntryType(Itemization.QuantityEntryType quantityEntryType) {
    orderItem = orderItem.buildUpon().quantityEntryType(quantityEntryType).build();
  }

  @Override public boolean isUnitPriced() {
    return getSelectedVariation() != null && getSelectedVariation().isUnitPriced();
  }

  @Override public String getUnitAbbreviation() {
    return getSelectedVariation() == null ? "" : getSelectedVariation().getUnitAbbreviation();
  }

  @Override public String getNote() {
    return orderItem.notes;
  }

  @Override public void setNote(String note) {
    orderItem = orderItem.buildUpon().notes(note).build();
  }

  @Override public List<OrderVariation> getVariations() {
    return orderItem.variations;
  }

  @Override public OrderVariation getSelectedVariation() {
    return currentVariation;
  }

  @Override public void setSelectedVariation(OrderVariation newVariation) {
    // Drops the previous variation's quantity unit override, so that only the newly selected
    // variation carries one.
    if (getPreviousVariation() != null) {
      getPreviousVariation().clearQuantityUnitOverride();
    }

    // Set even for null. In that case orderItem keeps its last variation, which is why onSave
    // records the null separately.
    currentVariation = newVariation;

    if (newVariation != null) {
      newVariation.setQuantityUnitOverride(newVariation.getQuantityUnit());
      // Switching to a variable-priced variation that has no price yet seeds a zero amount in this
      // state's currency, so a variable price is present from the start.
      if (newVariation.isVariablePriced() && orderItem.variablePrice == null) {
        orderItem = orderItem.buildUpon()
            .variablePrice(MoneyBuilder.of(0L, currency))
            .selectedVariation(newVariation)
            .overridePrice(null)
            .build();
      } else {
        // Any override price is cleared on every non-null variation change, because
        // setOverridePrice allows one only for a fixed-price variation.
        orderItem = orderItem.buildUpon()
            .selectedVariation(newVariation)
            .overridePrice(null)
            .build();
      }
    }
  }

  @Override public DiningOption getSelectedDiningOption() {
    return orderItem.getSelectedDiningOption();
  }

  @Override public void setSelectedDiningOption(DiningOption diningOption) {
    // Counts as changed when the new option differs from the item's effective option, which
    // getDiningOption resolves against the host's current dining option.
    boolean dirty = !diningOption.equals(orderItem.getDiningOption(host.getCurrentDiningOption()));
    List<OrderTaxRule> taxRules = host.getAvailableTaxRules();
    CartItem.Builder builder;
    // Taxes are recomputed for the new option only when the host has tax rules, the option
    // actually changed and the item is not a gift card. Otherwise the item's taxes are kept as
    // they are.
    if (taxRules.isEmpty() || !dirty || orderItem.isGiftCard()) {
      builder = orderItem.buildUpon();
    } else {
      builder = ConditionalTaxesHelper.updateTaxesUpon(orderItem, taxRules, diningOption);
    }
    // Stores a copy scoped to ITEMIZATION_LEVEL, so the option is recorded on the item itself.
    DiningOption copy =
        diningOption == null ? null : diningOption.copy(ApplicationScope.ITEMIZATION_LEVEL);
    builder.selectedDiningOption(copy);
    orderItem = builder.build();
  }

  @Override public Money getCurrentVariablePrice() {
    // The price getters return null until a variation is selected, even when the item holds a
    // value.
    return getSelectedVariation() == null ? null : orderItem.variablePrice;
  }

  @Override public void setCurrentVariablePrice(Money currentVariablePrice) {
    orderItem = orderItem.buildUpon().variablePrice(currentVariablePrice).build();
  }

  @Override public Money getOverridePrice() {
    return getSelectedVariation() == null ? null : orderItem.overridePrice;
  }

  @Override public void setOverridePrice(Money overridePrice) {
    // Throws unless a fixed-price variation is selected.
    Preconditions.checkState(
        getSelectedVariation() != null && getSelectedVariation().isFixedPriced(),
        "Override price can only be set for fixed-price variations.");
    orderItem = orderItem.buildUpon().overridePrice(overridePrice).build();
  }

  @Override public Money getTotal() {
    return getSelectedVariation() == null ? null : orderItem.total();
  }

  @Override public SortedMap<Integer, OrderModifierList> getModifierLists() {
    return orderItem.modifierLists;
  }

  @Override public SortedMap<Integer, SortedMap<Integer, OrderModifier>> getSelectedModifiers() {
    return orderItem.selectedModifiers;
  }

  @Override public void cacheHasHiddenModifier(boolean hasHiddenModifier) {
    orderItem = orderItem.buildUpon().hasHiddenModifier(hasHiddenModifier).build();
  }

  @Override public Map<String, Tax> getAppliedTaxes() {
    return orderItem.appliedTaxes;
  }

  @Override public void setTaxApplied(Tax tax, boolean apply) {
    // Records the tax id as user-edited whether the tax is being applied or removed.
    CartItem.Builder builder = orderItem.buildUpon().addUserEditedTaxIds(tax.id);
    if (apply) {
      builder.addAppliedTax(tax);
    } else {
      builder.removeAppliedTax(tax.id);
    }
    orderItem = builder.build();
  }

  @Override public Map<String, Discount> getAppliedDiscounts() {
    return orderItem.appliedDiscounts;
  }

  @Override public void setDiscountApplied(Discount discount, boolean apply) {
    CartItem.Builder builder = orderItem.buildUpon();
    if (apply) {
      builder.addAppliedDiscount(discount);
    } else {
      builder.removeAppliedDiscount(discount.id);
    }
    orderItem = builder.build();
  }

  // Mortar
  @Override public String getMortarBundleKey() {
    // Returns the class name, so the order and working item states save under different keys.
    return getClass().getName();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    if (savedInstanceState != null) {
      // Restores the item, index and variation that onSave stored. With a null bundle, the fields
      // loaded by the factory are kept.
      orderItem = orderItemBundleKey.get(savedInstanceState);
      indexToConfigure = savedInstanceState.getInt(INDEX_TO_CONFIGURE_KEY);
      boolean isVariationNull =
          savedInstanceState.getBoolean(IS_CURRENT_VARIATION_NULL_KEY);
      // Example: if the user had cleared the variation, the flag is true and currentVariation
      // stays null, even though the restored item still holds its earlier variation.
      currentVariation = isVariationNull ? null : orderItem.selectedVariation;
    }
  }

  @Override public void onSave(Bundle outState) {
    super.onSave(outState);

    orderItemBundleKey.put(outState, orderItem);
    outState.putInt(INDEX_TO_CONFIGURE_KEY, indexToConfigure);

    outState.putBoolean(IS_CURRENT_VARIATION_NULL_KEY, currentVariation == null);
  }

  @Override public boolean isGiftCard() {
    return orderItem.isGiftCard();
  }

  @Override public OrderDestination orderDestination() {
    return orderItem.destination;
  }

  @Override public boolean isService() {
    return orderItem.isService();
  }

  @Override public Duration getDuration() {
    // service_duration is held in milliseconds, so 1800000 becomes a 30-minute Duration. This
    // assumes featureDetails and its appointments details are present.
    return Duration.ofMillis(orderItem.featureDetails.appointments_service_details.service_duration);
  }

  @Override public void setDuration(Duration duration) {
    // Rebuilds the nested protos from their current values with only service_duration replaced,
    // then sets them back on a rebuilt orderItem. setIntermissions does the same for
    // intermissions.
    Itemization.FeatureDetails.AppointmentsServiceDetails details =
        orderItem.featureDetails.appointments_service_details.newBuilder()
            .service_duration(duration.toMillis())
            .build();
    Itemization.FeatureDetails featureDetails =
        orderItem.featureDetails.newBuilder().appointments_service_details(details).build();
    orderItem = orderItem.buildUpon().featureDetails(featureDetails).build();
  }

  @Override public List<Intermission> getIntermissions() {
    return orderItem.featureDetails.appointments_service_details.intermissions;
  }

  @Override public void setIntermissions(List<Intermission> intermissions) {
    Itemization.FeatureDetails.AppointmentsServiceDetails details =
        orderItem.featureDetails.appointments_service_details.newBuilder()
            .intermissions(intermissions)
            .build();
    Itemization.FeatureDetails featureDetails =
        orderItem.featureDetails.newBuilder().appointments_service_details(details).build();
    orderItem = orderItem.buildUpon().featureDetails(featureDetails).build();
  }

  @Override public List<CatalogItemOption> getItemOptions() {
    return orderItem.itemOptions;
  }

  @Override protected CurrencyCode getCurrencyCode() {
    return currency;
  }

  /** The settings used here. */
  protected final AccountStatusSettings settings;

  /** Where to deposit and withdraw the results of this screen. */
  protected final ConfigureItemHost host;

  /** Currency of this item's prices. */
  private final CurrencyCode currency;
}
