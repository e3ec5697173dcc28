/*
 * Models one line item of a cart as an immutable value that is created only through the nested
 * Builder. The Builder can be filled from a legacy payment itemization, from a bill-history or
 * refunded Itemization proto, or from a ticket-cart Itemization (with a variant for returns), and
 * buildUpon copies an existing item back into a Builder for edits. Construction copies the
 * collections, sorts taxes and discounts into calculation order, and enforces the pricing
 * invariants between the selected variation, the variable price and the override price. The built
 * item answers comp, void, pricing and coalescing questions. Given an AdjustedItem from the
 * calculator, it serializes itself to either a legacy request itemization or an Itemization proto.
 */
package com.squareup.checkout;

import com.squareup.api.items.Fee;
import com.squareup.api.items.ItemImage;
import com.squareup.api.items.ItemModifierList;
import com.squareup.api.items.ItemModifierList.SelectionType;
import com.squareup.api.items.ItemModifierOption;
import com.squareup.api.items.ItemVariation;
import com.squareup.api.items.MenuCategory;
import com.squareup.calc.AdjustedItem;
import com.squareup.calc.order.Item;
import com.squareup.calc.util.AdjustmentComparator;
import com.squareup.itemsorter.SortableItem;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderVariationNames;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart.FeatureDetails.Seating.Seat;
import com.squareup.protos.client.bills.Cart.ReturnLineItems.ReturnItemization;
import com.squareup.protos.client.bills.DiningOptionLineItem;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.DiscountLineItem.ApplicationMethod;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Itemization.Amounts;
import com.squareup.protos.client.bills.Itemization.BackingDetails;
import com.squareup.protos.client.bills.Itemization.BackingDetails.AvailableOptions;
import com.squareup.protos.client.bills.Itemization.BackingDetails.AvailableOptions.ModifierList;
import com.squareup.protos.client.bills.Itemization.Configuration.BackingType;
import com.squareup.protos.client.bills.Itemization.Configuration.SelectedOptions;
import com.squareup.protos.client.bills.Itemization.Configuration.SelectedOptions.ItemVariationDetails;
import com.squareup.protos.client.bills.Itemization.Event.EventType;
import com.squareup.protos.client.bills.Itemization.FeatureDetails;
import com.squareup.protos.client.bills.Itemization.QuantityEntryType;
import com.squareup.protos.client.bills.ModifierOptionLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.SharedCalculationsKt;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.payment.ItemModifier;
import com.squareup.server.payment.value.ItemizedAdjustment;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.util.Preconditions;
import com.squareup.util.ProtoDates;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import kotlin.Pair;

import org.threeten.bp.Duration;

import shadow.com.squareup.wire.Wire;

import static com.squareup.api.items.ItemItemModifierListMembership.DEFAULT_MAX_SELECTED_MODIFIERS;
import static com.squareup.api.items.ItemItemModifierListMembership.DEFAULT_MIN_SELECTED_MODIFIERS;
import static com.squareup.checkout.Discounts.deserializeToDiscounts;
import static com.squareup.checkout.OrderVariation.CUSTOM_ITEM_VARIATION;
import static com.squareup.checkout.OrderVariation.ofFixedForReadOnly;
import static com.squareup.checkout.util.ISO8601Dates.tryBuildISO8601Date;
import static com.squareup.money.MoneyMath.greaterThanOrEqualTo;
import static com.squareup.money.MoneyMath.isEqual;
import static com.squareup.money.MoneyMath.isEqualNullSafe;
import static com.squareup.quantity.SharedCalculationsKt.itemVariationPriceTimesQuantityMoney;
import static com.squareup.quantity.UnitDisplayData.fromItemization;
import static com.squareup.util.Dates.copy;
import static com.squareup.util.Objects.equal;
import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Strings.abbreviate;
import static com.squareup.util.Strings.hasTextDifference;
import static com.squareup.util.Strings.isBlank;
import static com.squareup.util.Strings.valueOrDefault;
import static com.squareup.util.Times.tryParseIso8601Date;
import static java.math.BigDecimal.ONE;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.singletonList;
import static shadow.com.squareup.wire.Wire.get;

/**
 * State of an item in the cart. Immutable.
 */
public class CartItem implements Item, SortableItem<CartItem, DiningOption> {

  /**
   * A transformation of a {@link CartItem}, resulting in a new {@link CartItem}.
   */
  public interface Transform {
    /**
     * Receives the source item and returns the resulting item; because CartItem is immutable, the
     * source itself stays unchanged.
     */
    CartItem apply(CartItem source);
  }

  /**
   * Joins an item name to a gift card PAN suffix. The history and ticket parsers add it with
   * ensureSuffix so the name reads "<name> <suffix>", and getItem strips it again with
   * removeSuffix so the catalog item sent out carries the bare name.
   */
  private static final String GIFT_CARD_NAME_SEPARATOR = " ";

  /**
   * Discounts applied to this item, by discount id.
   */
  public final Map<String, Discount> appliedDiscounts;

  /**
   * Ids of the discounts applied by the pricing engine to this item.
   * <p>
   * This is a subset of the ids of the applied discounts.
   */
  public final Set<String> pricingRuleAppliedDiscounts;

  /**
   * Ids of the discounts blacklisted for this item.
   */
  public final Set<String> blacklistedDiscounts;

  /** Taxes applied to this item. Tax id -> Tax. */
  public final Map<String, Tax> appliedTaxes;

  /**
   * Catalog backing details as read from a ticket-cart itemization. getBackingDetails starts from
   * a copy of them but always replaces the available options with the sparse set built from the
   * current selection.
   */
  public final BackingDetails backingDetails;

  /** Item color. */
  public final String color;

  /**
   * Defaults to the moment the Builder was created; the builder stores a copy of any date it is
   * given.
   */
  public final Date createdAt;

  /**
   * Default taxes; falls back to the applied taxes when not set.
   */
  public final Map<String, Tax> defaultTaxes;

  /** Taxes this item would have if it used the server rules for tax selection based on its current
   * configuration.
   */
  public final Map<String, Tax> ruleBasedTaxes;

  /** IDs of the taxes that the user has edited. The configuration of these taxes lives in
   * {@link #appliedTaxes}.
   */
  public final Set<String> userEditedTaxIds;

  /**
   * Unique identifier for the item, as opposed to the catalog object ids.
   */
  public final IdPair idPair;

  /**
   * Indicates the backing object reference for an item.
   */
  public final Itemization.Configuration.BackingType backingType;

  // Set when read from transactions history; when non-null it decides isTaxed().
  private final Boolean isTaxedInTransactionsHistory;

  // Adjustment amounts read from transactions history, by adjustment id.
  public final Map<String, Long> itemizedAdjustmentAmountsFromTransactionsHistoryById;

  /**
   * Abbreviation of the item; derived from the item name when blank.
   */
  public final String itemAbbreviation;

  /** Non-blank if the item has a backing library object. */
  public final String itemId;

  /**
   * When the abbreviation is blank at the time this is set, the builder derives the abbreviation
   * from this name.
   */
  public final String itemName;

  public final String itemDescription;

  /**
   * Category to which the backing library object is assigned.
   */
  public final MenuCategory category;

  /**
   * Compared in isSameLibraryItem, so two items that differ only in this flag are never treated as
   * the same library item or coalesced.
   */
  public final boolean lockConfiguration;

  /**
   * Keyed by the same list indices as selectedModifiers. getSparseAvailableOptions emits a
   * modifier list only for selected groups whose index is present here.
   */
  public final SortedMap<Integer, OrderModifierList> modifierLists;

  /** Optional. */
  public final String notes;

  /** Optional. */
  public final String photoToken;

  /** Optional. */
  public final String photoUrl;

  /** Quantity of this item in the cart. */
  public final BigDecimal quantity;

  /**
   * Indicates how the quantity was entered
   * */
  public final QuantityEntryType quantityEntryType;

  /**
   * Null means the item has no dining option of its own; getDiningOption then falls back to the
   * caller's default.
   */
  private final DiningOption selectedDiningOption;

  // Keyed by modifier list index, then by modifier index.
  public final SortedMap<Integer, SortedMap<Integer, OrderModifier>> selectedModifiers;

  /**
   * Applied modifiers, by id.
   */
  private final Map<String, OrderModifier> appliedModifiers;

  /**
   * Never null after construction. Whether it is variable or fixed priced decides which of
   * variablePrice and overridePrice the constructor allows.
   */
  public final OrderVariation selectedVariation;

  /**
   * Forces the variation name to be shown even when the item has a single variation, provided the
   * display name is not blank.
   */
  private final boolean showVariationNameOverride;

  /**
   * Copied into the catalog item built by getItem as skips_modifier_screen.
   */
  private final boolean skipModifierDetailScreen;

  /**
   * Set by parseModifiers when any selected modifier is hidden from the customer.
   */
  private final boolean hasHiddenModifier;

  /**
   * Price for a variable-priced variation.
   */
  public final Money variablePrice;

  /**
   * An optional price override for an OrderVariation with a fixed, non-custom price.
   */
  public final Money overridePrice;

  /**
   * Feature details, e.g. for appointments.
   */
  public final Itemization.FeatureDetails featureDetails;

  /**
   * Built from the itemization's feature details and the bill's seats in the history factories;
   * null when the itemization has no feature details.
   */
  public final OrderDestination destination;

  public final boolean isEcomAvailable;

  public final String merchantCatalogObjectToken;

  /**
   * Available variations; defaults to only the selected variation.
   */
  public final List<OrderVariation> variations;

  /**
   * Filled by Builder.itemOptions, which appends to the list instead of replacing it.
   */
  public final List<CatalogItemOption> itemOptions;

  /**
   * All actions taken upon the item since it was added to the cart (comp, void, ...).
   */
  public final List<Itemization.Event> events;

  /**
   * Set by fromBillHistory for itemizations read from the void list; it gates getVoidReason and
   * getVoidingEmployeeToken, and a voided item cannot be comped.
   */
  private final boolean isVoided;

  /**
   * Converts legacy payment itemizations one by one. For each item it records every adjustment's
   * applied amount by adjustment id, so the item keeps the amounts the history reported; an item
   * with null adjustments gets an empty map rather than null.
   */
  public static List<CartItem> of(List<com.squareup.server.payment.Itemization> proposedItems) {
    List<CartItem> tmp = new ArrayList<>();
    for (com.squareup.server.payment.Itemization item : proposedItems) {
      // A LinkedHashMap keeps the adjustments in the order the itemization listed them.
      Map<String, Long> transactionsHistoryDiscountAmountsById = new LinkedHashMap<>();
      if (item.adjustments != null) {
        for (ItemizedAdjustment adjustment : item.adjustments) {
          transactionsHistoryDiscountAmountsById.put(adjustment.getId(), adjustment.getApplied().amount);
        }
      }
      tmp.add(new Builder()
          .of(item)
          .itemizedAdjustmentAmountsFromTransactionsHistoryById(transactionsHistoryDiscountAmountsById)
          .build());
    }

    // The returned list cannot be modified by callers.
    return Collections.unmodifiableList(tmp);
  }

  /**
   * Convert a refunded {@link Itemization} into a CartItem.
   */
  public static CartItem fromRefundedItemization(ReturnItemization itemization, Res res, List<Seat> seats) {
    // Only itemizations that carry feature details get a destination; the others get null.
    final OrderDestination destination;
    if (itemization.itemization.feature_details != null) {
      destination = OrderDestination.fromFeatureDetails(itemization.itemization.feature_details, seats);
    } else {
      destination = null;
    }

    // Uses the shared OrderVariationNames namer because this factory takes no namer from the
    // caller.
    return new Builder().fromItemizationHistory(itemization.itemization, res, OrderVariationNames.INSTANCE)
        .destination(destination)
        .build();
  }

  /**
   * Builds the bill's active itemizations first and then, when includeVoided is set, its void
   * itemizations marked as voided. A bill whose cart has no line items yields an empty list.
   */
  public static List<CartItem> fromBillHistory(Bill bill, Res res, OrderVariationNamer namer, boolean includeVoided,
      List<Seat> seats) {
    List<CartItem> items = new ArrayList<>();
    // Both itemization lists may be absent independently, so each is null-checked on its own.
    if (bill.cart.line_items != null) {
      if (bill.cart.line_items.itemization != null) {
        for (Itemization itemization : bill.cart.line_items.itemization) {
          final OrderDestination destination;
          if (itemization.feature_details != null) {
            destination = OrderDestination.fromFeatureDetails(itemization.feature_details, seats);
          } else {
            destination = null;
          }

          items.add(new Builder().fromItemizationHistory(itemization, res, namer)
              .destination(destination)
              .build());
        }
      }
      // Voided itemizations are skipped entirely unless the caller asks for them.
      if (includeVoided && bill.cart.line_items.void_itemization != null) {
        for (Itemization itemization : bill.cart.line_items.void_itemization) {
          final OrderDestination destination;
          if (itemization.feature_details != null) {
            destination = OrderDestination.fromFeatureDetails(itemization.feature_details, seats);
          } else {
            destination = null;
          }

          items.add(new Builder().fromItemizationHistory(itemization, res, namer)
              .isVoided(true)
              .destination(destination)
              .build());
        }
      }
    }
    return Collections.unmodifiableList(items);
  }

  /**
   * Copies the builder's collections into unmodifiable ones, so later changes to the builder do
   * not reach this item, then checks the pricing and photo invariants.
   */
  private CartItem(Builder builder) {
    // The sort fixes iteration order for everything that walks the applied discounts, so
    // getCompDiscount returns the first comp in calculation order.
    this.appliedDiscounts = Collections.unmodifiableMap(AdjustmentComparator.sortToCalculationOrder(builder.appliedDiscounts));
    this.pricingRuleAppliedDiscounts = Collections.unmodifiableSet(
        new LinkedHashSet<>(builder.pricingEngineAppliedDiscounts));
    this.blacklistedDiscounts = Collections.unmodifiableSet(
        new LinkedHashSet<>(builder.blacklistedDiscounts));
    // Applied taxes are sorted the same way, which is the order isTaxed and
    // hasAppliedAdditiveTaxes visit them.
    this.appliedTaxes = Collections.unmodifiableMap(AdjustmentComparator.sortToCalculationOrder(builder.appliedTaxes));
    this.backingDetails = builder.backingDetails;
    this.color = builder.color;
    this.createdAt = builder.createdAt;
    // The builder leaves default taxes null until a setter is called; in that case the item uses
    // its applied taxes as its defaults.
    if (builder.defaultTaxes != null) {
      this.defaultTaxes = Collections.unmodifiableMap(
          AdjustmentComparator.sortToCalculationOrder(builder.defaultTaxes));
    } else {
      this.defaultTaxes = appliedTaxes;
    }
    // Likewise, unset rule-based taxes fall back to the applied taxes, which makes
    // usingExactlyRuleBasedTaxes true for such an item.
    if (builder.ruleBasedTaxes != null) {
      this.ruleBasedTaxes = Collections.unmodifiableMap(
          AdjustmentComparator.sortToCalculationOrder(builder.ruleBasedTaxes));
    } else {
      this.ruleBasedTaxes = appliedTaxes;
    }
    this.userEditedTaxIds = Collections.unmodifiableSet(
        new LinkedHashSet<>(builder.userEditedTaxIds));
    this.idPair = builder.idPair;
    this.backingType = builder.backingType;
    this.isTaxedInTransactionsHistory = builder.isTaxedInTransactionsHistory;
    // Stays null for items that were never read from history or given adjustment amounts.
    this.itemizedAdjustmentAmountsFromTransactionsHistoryById = builder.itemizedAdjustmentAmountsFromTransactionsHistoryById;
    this.itemAbbreviation = builder.itemAbbreviation;
    this.itemId = builder.itemId;
    this.itemName = builder.itemName;
    this.itemDescription = builder.itemDescription;
    this.category = builder.category;
    this.lockConfiguration = builder.lockConfiguration;
    this.modifierLists = builder.modifierLists;
    this.notes = builder.notes;
    this.photoToken = builder.photoToken;
    this.photoUrl = builder.photoUrl;
    this.quantity = builder.quantity;
    this.quantityEntryType = builder.quantityEntryType;
    this.selectedDiningOption = builder.selectedDiningOption;
    this.selectedModifiers = builder.selectedModifiers;
    this.appliedModifiers = builder.appliedModifiers;
    // The builder defaults to the custom variation and selectedVariation rejects null, so only
    // unsafeSelectedVariation(null) can make this check fail.
    this.selectedVariation = Preconditions.nonNull(builder.selectedVariation, "selectedVariation");
    this.showVariationNameOverride = builder.showVariationNameOverride;
    this.skipModifierDetailScreen = builder.skipModifierDetailScreen;
    this.hasHiddenModifier = builder.hasHiddenModifier;
    this.variablePrice = builder.variablePrice;
    this.overridePrice = builder.overridePrice;
    this.featureDetails = builder.featureDetails;
    this.destination = builder.destination;
    this.isEcomAvailable = builder.isEcomAvailable;
    this.merchantCatalogObjectToken = builder.merchantCatalogObjectToken;
    // An empty variation list becomes a one-element list holding the selected variation, so every
    // item has at least one variation; shouldShowVariationName relies on that count.
    this.variations = Collections.unmodifiableList(
        builder.variations.isEmpty() ?
            Collections.singletonList(selectedVariation) :
            new ArrayList<>(builder.variations));
    this.itemOptions = builder.itemOptions;
    this.events = Collections.unmodifiableList(new ArrayList<>(builder.events));
    this.isVoided = builder.isVoided;

    // A variable-priced variation must carry a variable price and no override. A fixed-priced one
    // must not carry a variable price, but may carry an override. For example, a variable
    // variation built without variablePrice fails here.
    if (selectedVariation.isVariablePriced()) {
      checkState(variablePrice != null,
          "Must set variablePrice since variation is variable.");
      checkState(overridePrice == null,
          "Must not set overridePrice since variation is variable.");
    } else {
      checkState(variablePrice == null,
          "Must not set variablePrice since variation is fixed.");
    }

    // A photo token without a photo URL is rejected; a URL without a token is allowed.
    if (!isBlank(photoToken)) {
      checkState(!isBlank(photoUrl),
          "Must have photoUrl with non-blank photoToken=" + photoToken);
    }
  }

  /**
   * The new Builder starts from this item's values, so edits made through it produce a new item
   * and leave this one unchanged.
   */
  public Builder buildUpon() {
    return new Builder(this);
  }

  /**
   * A value read from transaction history decides the answer when present. Otherwise the item
   * counts as taxed only if an applied tax has adjustment type TAX, so other adjustment types do
   * not count and an item with no applied taxes is untaxed.
   */
  public boolean isTaxed() {
    if (isTaxedInTransactionsHistory == null) {
      for (Tax tax : appliedTaxes.values()) {
        if (tax.type.equals(Fee.AdjustmentType.TAX)) return true;
      }
    } else {
      return isTaxedInTransactionsHistory;
    }

    return false;
  }

  public boolean isVoided() {
    return isVoided;
  }

  /**
   * An item is comped exactly when one of its applied discounts is a comp discount.
   */
  public boolean isComped() {
    return getCompDiscount() != null;
  }

  /**
   * Items that are not interesting (see isInteresting), already comped, or voided cannot be
   * comped.
   */
  public boolean canBeComped() {
    return isInteresting() && !isComped() && !isVoided();
  }

  public boolean canBeUncomped() {
    return isInteresting() && isComped();
  }

  /**
   * Returns the first comp discount in calculation order, or null when there is none.
   */
  Discount getCompDiscount() {
    for (Discount discount : appliedDiscounts.values()) {
      if (discount.isComp()) return discount;
    }
    return null;
  }

  public String getCompReason() {
    Discount discount = getCompDiscount();
    return discount == null ? null : discount.name;
  }

  /**
   * Returns the reason of the first VOID event, or null when the item is not voided or has no such
   * event.
   */
  public String getVoidReason() {
    if (!isVoided()) {
      return null;
    }
    for (Itemization.Event event : events) {
      if (event.event_type == EventType.VOID) {
        return event.reason;
      }
    }
    return null;
  }

  /**
   * Uses the first COMP event. The token is null when that event has no creator details or no
   * employee. A comped item without any COMP event throws, because the comp discount and the event
   * list disagree.
   */
  public String getCompingEmployeeToken() {
    if (!isComped()) {
      return null;
    }
    for (Itemization.Event event : events) {
      if (event.event_type == EventType.COMP) {
        return event.creator_details != null && event.creator_details.employee != null
            ? event.creator_details.employee.employee_token
            : null;
      }
    }
    throw new IllegalStateException("comped item does not contain comp event");
  }

  /**
   * Mirrors getCompingEmployeeToken for the first VOID event, and throws when a voided item has no
   * VOID event.
   */
  public String getVoidingEmployeeToken() {
    if (!isVoided()) {
      return null;
    }
    for (Itemization.Event event : events) {
      if (event.event_type == EventType.VOID) {
        return event.creator_details != null && event.creator_details.employee != null
            ? event.creator_details.employee.employee_token
            : null;
      }
    }
    throw new IllegalStateException("voided item does not contain void event");
  }

  public String categoryId() {
    return category != null ? category.id : null;
  }

  /**
   * A missing category and a blank category id are both treated as uncategorized.
   */
  public boolean isUncategorized() {
    return Strings.isBlank(categoryId());
  }

  /**
   * True as soon as any group holds at least one modifier.
   */
  public boolean hasSelectedModifiers() {
    for (SortedMap<Integer, OrderModifier> modifiers : selectedModifiers.values()) {
      if (modifiers.size() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Free modifiers are ignored, so an item whose only modifiers are free returns false.
   */
  public boolean hasNonFreeSelectedModifier() {
    for (SortedMap<Integer, OrderModifier> modifierList : selectedModifiers.values()) {
      for (OrderModifier modifier : modifierList.values()) {
        if (!modifier.isFreeModifier()) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean shouldSkipModifierDetailScreen() {
    return skipModifierDetailScreen;
  }

  public boolean hasHiddenModifier() {
    return hasHiddenModifier;
  }

  /**
   * Compares the two maps by key and by Tax equality. It is true when rule-based taxes were never
   * set, because they then share the applied map.
   */
  public boolean usingExactlyRuleBasedTaxes() {
    return appliedTaxes.equals(ruleBasedTaxes);
  }

  /**
   * Returns a new instance of this CartItem with {@code ruleBasedTaxes} as its applied taxes
   * and none of the {@link #userEditedTaxIds}.
   */
  public CartItem withRuleBasedTaxes() {
    // Applied taxes become a copy of the rule-based taxes and the list of user-edited tax ids is
    // emptied; default and rule-based taxes are kept as they are.
    return buildUpon().appliedTaxes(ruleBasedTaxes).clearUserEditedTaxIds().build();
  }

  /**
   * An item is worth acting on when it has a catalog id, notes, a photo URL, or a positive base
   * amount. For example, a custom amount of zero with no notes or photo returns false, so it
   * cannot be comped.
   */
  public boolean isInteresting() {
    return !Strings.isBlank(this.itemId)
        || !Strings.isBlank(this.notes)
        || !Strings.isBlank(this.photoUrl)
        || baseAmount() > 0;
  }

  /**
   * A single variation shows its name only when the override is set; in every case a blank display
   * name is never shown.
   */
  public boolean shouldShowVariationName() {
    return (showVariationNameOverride || variations.size() > 1) && !isBlank(selectedVariation.getDisplayName());
  }

  @Override public DiningOption getSelectedDiningOption() {
    return selectedDiningOption;
  }

  /**
   * Returns a new item with the given option; this item keeps its own.
   */
  @Override public CartItem setSelectedDiningOption(DiningOption diningOption) {
    return buildUpon().selectedDiningOption(diningOption).build();
  }

  public DiningOption getDiningOption(DiningOption defaultDiningOption) {
    return hasDiningOption() ? selectedDiningOption : defaultDiningOption;
  }

  public boolean hasDiningOption() {
    return selectedDiningOption != null;
  }

  /**
   * True only when the item has its own option and that option's name differs from the given one,
   * for instance a cart-wide default name.
   */
  public boolean shouldShowDiningOption(String diningOptionName) {
    return selectedDiningOption != null && !(selectedDiningOption.getName().equals(diningOptionName));
  }

  /**
   * Requires a non-blank catalog id on this item. It compares discounts by id only, and compares
   * notes through hasTextDifference. Quantity is not compared, so the same item at quantities 1
   * and 3 still matches.
   */
  public boolean isSameLibraryItem(CartItem other) {
    return !isBlank(itemId)
        && lockConfiguration == other.lockConfiguration
        && equal(itemId, other.itemId)
        && equal(variablePrice, other.variablePrice)
        && equal(overridePrice, other.overridePrice)
        && equal(selectedVariation, other.selectedVariation)
        && equal(selectedModifiers, other.selectedModifiers)
        && equal(selectedDiningOption, other.selectedDiningOption)
        && equal(appliedTaxes, other.appliedTaxes)
        && equal(appliedDiscounts.keySet(), other.appliedDiscounts.keySet())
        && !hasTextDifference(notes, other.notes);
  }

  /**
   * Gift cards and unit-priced variations are never merged, even when isSameLibraryItem would
   * match.
   */
  public boolean canCoalesce(CartItem other) {
    return !isGiftCard() && !selectedVariation.isUnitPriced() && isSameLibraryItem(other);
  }

  /**
   * Strict comparison of unit prices including modifiers: equal prices return false, and
   * isAsExpensiveAs covers that case.
   */
  public boolean isLessExpensiveThan(CartItem other) {
    return !greaterThanOrEqualTo(this.unitPriceWithModifiers(), other.unitPriceWithModifiers());
  }

  public boolean isAsExpensiveAs(CartItem other) {
    return isEqual(unitPriceWithModifiers(), other.unitPriceWithModifiers());
  }

  /**
   * An override only counts on a fixed-priced variation, which is also the only kind the
   * constructor lets carry one.
   */
  public boolean isPriceOverridden() {
    return selectedVariation.isFixedPriced() && overridePrice != null;
  }

  public boolean hasUnitPrice() {
    return (unitPriceOrNull() != null);
  }

  /**
   * Precedence: an override on a fixed variation, then the variable price of a variable variation,
   * then the variation's own price. The result is null when the chosen source is null.
   */
  public Money unitPriceOrNull() {
    if (isPriceOverridden()) {
      return overridePrice;
    } else {
      return selectedVariation.isVariablePriced() ? variablePrice : selectedVariation.getPrice();
    }
  }

  /** Returns the unit price of this CartItem, including selected modifiers. */
  public Money unitPriceWithModifiers() {
    // The modifier amounts are added to the item price's amount, and the result uses the unit
    // price's currency.
    Money unitPriceOrNull = unitPriceOrNull();
    long modifierSum = 0;

    // Each non-free modifier contributes its base price times its modifier quantity. For example,
    // a unit price of 500 with one modifier contributing 150 and a free modifier gives 650.
    for (SortedMap<Integer, OrderModifier> modifierList : selectedModifiers.values()) {
      for (OrderModifier modifier : modifierList.values()) {
        if (!modifier.isFreeModifier()) {
          Money basePriceTimesModifierQuantity = modifier.getBasePriceTimesModifierQuantityOrNull();
          modifierSum += basePriceTimesModifierQuantity.amount;
        }
      }
    }

    return MoneyBuilder.of(
        unitPriceOrNull.amount + modifierSum,
        unitPriceOrNull.currency_code);
  }

  /**
   * Unlike unitPriceWithModifiers, free modifiers are summed too. The whole result is null if the
   * unit price or any single modifier price is null.
   */
  public Money unitPriceWithModifiersOrNull() {
    Money unitPriceOfCartItem = unitPriceOrNull();
    if (unitPriceOfCartItem == null) {
      return null;
    }

    long modifierSum = 0;

    for (SortedMap<Integer, OrderModifier> modifierList : selectedModifiers.values()) {
      for (OrderModifier modifier : modifierList.values()) {
        Money basePriceTimesModifierQuantity = modifier.getBasePriceTimesModifierQuantityOrNull();
        if (basePriceTimesModifierQuantity == null) {
          return null;
        } else {
          modifierSum += basePriceTimesModifierQuantity.amount;
        }
      }
    }

    return MoneyBuilder.of(
        unitPriceOfCartItem.amount + modifierSum,
        unitPriceOfCartItem.currency_code);
  }

  /**
   * Part of the calculator's Item contract; it fails through checkState when the item has no unit
   * price.
   */
  @Override
  public long price() {
    checkState(hasUnitPrice(), "Price not available");
    return unitPriceOrNull().amount;
  }

  @Override
  public BigDecimal quantity() {
    return quantity;
  }

  /**
   * Delegates to the shared quantity calculation, so the rule for combining price, modifiers and
   * quantity lives there.
   */
  @Override
  public long baseAmount() {
    return SharedCalculationsKt.itemBaseAmount(this);
  }

  /**
   * Expresses the base amount in the unit price's currency, so it needs a unit price to exist.
   */
  public Money total() {
    return MoneyBuilder.of(baseAmount(), unitPriceOrNull().currency_code);
  }

  public boolean isGiftCard() {
    return getItemType() == com.squareup.api.items.Item.Type.GIFT_CARD;
  }

  /**
   * @return The item type for this cart item. If the backing details carry an item, returns its
   *     type; otherwise returns GIFT_CARD when the selected variation has gift card details, and
   *     REGULAR in all other cases.
   */
  public com.squareup.api.items.Item.Type getItemType() {
    if (backingDetails != null && backingDetails.item != null) {
      return backingDetails.item.type;
    }

    if (selectedVariation != null && selectedVariation.getGiftCardDetails() != null) {
      // gift card items are identified by the gift card details of the selected variation
      return com.squareup.api.items.Item.Type.GIFT_CARD;
    }

    return com.squareup.api.items.Item.Type.REGULAR;
  }

  /**
   * Returns null when there is no selected variation or it carries no gift card details.
   */
  public String getGiftCardServerToken() {
    if (selectedVariation != null && selectedVariation.getGiftCardDetails() != null) {
      return selectedVariation.getGiftCardDetails().gift_card_server_id;
    } else {
      return null;
    }
  }

  @Override public Map<String, OrderModifier> appliedModifiers() {
    return appliedModifiers;
  }

  @Override public Map<String, Tax> appliedTaxes() {
    return appliedTaxes;
  }

  @Override public Map<String, Discount> appliedDiscounts() {
    return appliedDiscounts;
  }

  /**
   * Builds the legacy request itemization. Adjustment amounts and the total come from the
   * calculator's AdjustedItem, not from this item.
   */
  public com.squareup.server.payment.Itemization buildItemization(AdjustedItem item, CurrencyCode currencyCode) {
    List<ItemizedAdjustment> itemizationAdjustments = getItemizedAdjustments(item, currencyCode);

    List<ItemModifier> modifiers = new ArrayList<>();
    for (SortedMap<Integer, OrderModifier> modifierMap : selectedModifiers.values()) {
      for (OrderModifier modifier : modifierMap.values()) {
        // A modifier without a computable price is sent with an amount of zero in the given
        // currency.
        Money priceOrDefault = modifier.getBasePriceTimesModifierQuantityOrNull();

        if (priceOrDefault == null) {
          priceOrDefault = MoneyBuilder.of(0, currencyCode);
        }

        modifiers.add(new ItemModifier(
            modifier.getModifierId(),
            modifier.getItemModifierName(),
            priceOrDefault));
      }
    }

    Money total = MoneyBuilder.of(item.getAdjustedTotal(), currencyCode);

    // Only a user-configured variation name is sent; otherwise the name stays null so the request
    // carries none.
    String variationName = null;
    if (selectedVariation.hasUserConfiguredName()) {
      variationName = valueOrDefault(selectedVariation.getDisplayName(), null);
    }

    return com.squareup.server.payment.Itemization.forRequest(
        itemId,
        itemName,
        photoToken,
        notes,
        selectedVariation.getId(),
        variationName,
        quantity,
        selectedVariation.getQuantityPrecision(),
        selectedVariation.getUnitName(),
        selectedVariation.getUnitAbbreviation(),
        unitPriceOrNull(),
        total,
        itemizationAdjustments,
        modifiers,
        color);
  }

  /**
   * Turns each entry of the calculator's collected-per-adjustment map into an adjustment with that
   * amount in the given currency. Taxes and discounts arrive mixed, and getFeeLineItems and
   * getDiscountLineItems separate them by id lookup.
   */
  private List<ItemizedAdjustment> getItemizedAdjustments(AdjustedItem item, CurrencyCode currencyCode) {
    List<ItemizedAdjustment> itemizationAdjustments = new ArrayList<>();
    for (Entry<String, Long> adjustment : item.getTotalCollectedPerAdjustment().entrySet()) {
      itemizationAdjustments.add(new ItemizedAdjustment(adjustment.getKey(), MoneyBuilder.of(adjustment.getValue(), currencyCode)));
    }
    return itemizationAdjustments;
  }

  /**
   * Assembles the Itemization proto from the helper builders below; the amounts and line items
   * depend on the calculator's AdjustedItem. The quantity is written with toPlainString, so a
   * BigDecimal such as 1E+1 is sent as "10" rather than in exponent form.
   */
  public Itemization getItemizationProto(AdjustedItem item, boolean discountsAutoCommitEnabled) {
    return new Itemization.Builder()
        .itemization_id_pair(idPair)
        .created_at(tryBuildISO8601Date(createdAt))
        .quantity(quantity.toPlainString())
        .measurement_unit(selectedVariation.getQuantityUnitOverride())
        .quantity_entry_type(quantityEntryType)
        .custom_note(notes)
        .configuration(getConfiguration(item, discountsAutoCommitEnabled))
        .write_only_backing_details(getBackingDetails())
        .amounts(getAmounts(item))
        .event(events)
        .feature_details(getFeatureDetailsWithDiscountBlacklist())
        .build();
  }

  /**
   * Starts from the stored backing details, or from empty ones, and always replaces their
   * available options with the sparse set. The catalog item is rebuilt only for
   * CUSTOM_ITEM_VARIATION items.
   */
  private BackingDetails getBackingDetails() {
    BackingDetails.Builder backingDetailsBuilder = backingDetails == null ? new BackingDetails.Builder() : backingDetails.newBuilder();
    backingDetailsBuilder.available_options(getSparseAvailableOptions());

    if (backingType == BackingType.CUSTOM_ITEM_VARIATION) {
      backingDetailsBuilder.item(getItem());
    }

    return backingDetailsBuilder.build();
  }

  /**
   * The item_variation_price_money written here is the price that parseVariations later compares
   * against the catalog price to recover an override.
   */
  private Itemization.Configuration getConfiguration(AdjustedItem item, boolean discountsAutoCommitEnabled) {
    return new Itemization.Configuration.Builder()
        .selected_options(getSelectedOptions(item, discountsAutoCommitEnabled))
        .category(category)
        .backing_type(backingType)
        .item_variation_price_money(unitPriceOrNull())
        .build();
  }

  /**
   * With no blacklisted discounts the stored feature details pass through unchanged. Otherwise
   * their pricing_engine_state is replaced by one that holds only the blacklist ids;
   * blacklistedDiscountsFromFeatureDetails reads the same field back.
   */
  private Itemization.FeatureDetails getFeatureDetailsWithDiscountBlacklist() {
    final boolean appliesBlacklist = this.blacklistedDiscounts != null && !this.blacklistedDiscounts.isEmpty();

    if (!appliesBlacklist) return this.featureDetails;

    Itemization.FeatureDetails.Builder featureDetailsBuilder = this.featureDetails == null ? new FeatureDetails.Builder() : this.featureDetails.newBuilder();

    FeatureDetails.PricingEngineState.Builder peStateBuilder = new FeatureDetails.PricingEngineState.Builder();
    peStateBuilder.blacklisted_discount_ids(new ArrayList<>(this.blacklistedDiscounts));

    featureDetailsBuilder.pricing_engine_state(peStateBuilder.build());

    return featureDetailsBuilder.build();
  }

  /**
   * Rebuilds a minimal catalog item from this item's fields for custom-variation backing.
   */
  private com.squareup.api.items.Item getItem() {
    String name = this.itemName;

    final com.squareup.api.items.Item.Type type = getItemType();
    // Gift card names have their PAN suffix stripped so the catalog item carries the bare name
    // that the parsers extend again on the way back in.
    if (type == com.squareup.api.items.Item.Type.GIFT_CARD) {
      // strip the PAN suffix that is appended to gift card names
      name = Strings.removeSuffix(name, GIFT_CARD_NAME_SEPARATOR, selectedVariation.getGiftCardDetails().pan_suffix);
    }

    return new com.squareup.api.items.Item.Builder()
        .name(name)
        .id(itemId)
        .abbreviation(itemAbbreviation)
        .skips_modifier_screen(skipModifierDetailScreen)
        .type(type)
        .build();
  }

  /**
   * All five parts are computed first, and null is returned when every part is empty, so the
   * configuration then carries no selected options at all.
   */
  private SelectedOptions getSelectedOptions(AdjustedItem item, boolean discountsAutoCommitEnabled) {
    ItemVariationDetails variationDetails = getItemVariationDetails();
    List<ModifierOptionLineItem> modifierOptions = getModifierOptionLineItems();
    List<DiscountLineItem> appliedDiscountLineItems = getDiscountLineItems(item, discountsAutoCommitEnabled);
    List<FeeLineItem> appliedFeeLineItems = getFeeLineItems(item);
    DiningOptionLineItem diningOptionLineItem = getDiningOptionLineItem();

    if (variationDetails == null
        && modifierOptions.isEmpty()
        && appliedDiscountLineItems.isEmpty()
        && appliedFeeLineItems.isEmpty()
        && diningOptionLineItem == null) {
      return null;
    }

    return new SelectedOptions.Builder()
        .item_variation_details(variationDetails)
        .modifier_option(modifierOptions)
        .discount(appliedDiscountLineItems)
        .fee(appliedFeeLineItems)
        .dining_option(diningOptionLineItem)
        .build();
  }

  /**
   * Create sparse available options for the backing details, including only the catalog objects
   * that were attached to this item.
   */
  private AvailableOptions getSparseAvailableOptions() {
    if (isCustomItem()) {
      // Custom amount/variation items have no available options
      return null;
    } else {
      List<ModifierList> modifierListOptions = new ArrayList<>();
      // Only lists with at least one selected group are emitted, so lists the customer left
      // untouched are omitted from the sparse options.
      for (Entry<Integer, SortedMap<Integer, OrderModifier>> selectedModifiersEntry : selectedModifiers.entrySet()) {
        final List<ItemModifierOption> modifierOptions = new ArrayList<>();

        for (OrderModifier selectedModifier : selectedModifiersEntry.getValue().values()) {
          // Only modifiers with backing details are included.
          if (selectedModifier.hasBackingDetails()) {
            modifierOptions.add(selectedModifier.getBackingDetails());
          }
        }

        // A selected group whose index has no matching modifier list is dropped from the sparse
        // options.
        Integer index = selectedModifiersEntry.getKey();
        if (modifierLists.containsKey(index)) {
          OrderModifierList orderModifierList = modifierLists.get(index);
          modifierListOptions.add(new ModifierList.Builder()
              .modifier_option(modifierOptions)
              .modifier_list(orderModifierList.itemModifierList)
              .build());
        }
      }

      // Only the selected variation is listed, not the other variations the item offers.
      return new AvailableOptions.Builder()
          .item_variation(singletonList(selectedVariation.getItemVariation()))
          .modifier_list(modifierListOptions)
          .build();
    }
  }

  /**
   * Custom items get no variation details unless they are gift cards, which still need their gift
   * card details carried in the proto.
   */
  private ItemVariationDetails getItemVariationDetails() {
    if (selectedVariation == null) {
      return null;
    }

    if (isCustomItem() && !isGiftCard()) {
      return null;
    }

    return new ItemVariationDetails.Builder()
        .write_only_backing_details(new ItemVariationDetails.BackingDetails.Builder()
            .item_variation(selectedVariation.getItemVariation())
            .measurement_unit(selectedVariation.getQuantityUnit())
            .build())
        .read_only_display_details(selectedVariation.getDisplayDetails())
        .display_variation_name(shouldShowVariationName())
        .gift_card_details(selectedVariation.getGiftCardDetails())
        .build();
  }

  /**
   * Each backed modifier is converted using the item quantity and the unit price's currency, so
   * the item needs a unit price here.
   */
  protected List<ModifierOptionLineItem> getModifierOptionLineItems() {
    List<ModifierOptionLineItem> modifierOptions = new ArrayList<>();

    for (SortedMap<Integer, OrderModifier> modifierList : selectedModifiers.values()) {
      for (OrderModifier selectedModifier : modifierList.values()) {
        // Only modifiers with backing details are included.
        if (selectedModifier.hasBackingDetails()) {
          modifierOptions.add(selectedModifier.toModifierOptionLineItem(
              this.quantity,
              this.unitPriceOrNull().currency_code)
          );
        }
      }
    }

    return modifierOptions;
  }

  /**
   * Walks the calculator's adjustments and keeps only those whose id is an applied tax, using the
   * collected amount as the applied money; discount ids find no tax and are skipped.
   */
  public List<FeeLineItem> getFeeLineItems(AdjustedItem item) {
    CurrencyCode currencyCode = unitPriceOrNull().currency_code;
    List<FeeLineItem> fees = new ArrayList<>();
    List<ItemizedAdjustment> itemizationAdjustments = getItemizedAdjustments(item, currencyCode);

    for (ItemizedAdjustment itemizedAdjustment : itemizationAdjustments) {
      final Tax tax = appliedTaxes.get(itemizedAdjustment.getId());

      if (tax != null) {
        fees.add(tax.buildFeeLineItem(itemizedAdjustment.getApplied(), null, null));
      }
    }

    return fees;
  }

  /**
   * Keeps only adjustments whose id is an applied discount, and flags each one as pricing-rule
   * applied if its id is in the pricing engine set. With auto-commit on, the line items are then
   * merged by Discounts.toMergedDiscountLineItems.
   */
  public List<DiscountLineItem> getDiscountLineItems(AdjustedItem item, boolean discountsAutoCommitEnabled) {
    List<DiscountLineItem> discounts = new ArrayList<>();
    List<ItemizedAdjustment> itemizationAdjustments = getItemizedAdjustments(item, unitPriceOrNull().currency_code);

    for (ItemizedAdjustment itemizedAdjustment : itemizationAdjustments) {
      final Discount discount = appliedDiscounts.get(itemizedAdjustment.getId());

      if (discount != null) {
        discounts.add(discount.buildDiscountLineItem(itemizedAdjustment.getApplied(),
            discountsAutoCommitEnabled,
            pricingRuleAppliedDiscounts.contains(discount.id)));
      }
    }

    return discountsAutoCommitEnabled
        ? Discounts.toMergedDiscountLineItems(discounts)
        : discounts;
  }

  /**
   * An item is a service when its feature details carry appointment service details.
   */
  public boolean isService() {
    return featureDetails != null && featureDetails.appointments_service_details != null;
  }

  /**
   * Reads the service duration as milliseconds; it assumes isService() is true, since it
   * dereferences both levels of feature details.
   */
  public Duration getDuration() {
    final long serviceDurationMillis = featureDetails.appointments_service_details.service_duration;
    return Duration.ofMillis(serviceDurationMillis);
  }

  /**
   * An option without an application scope is sent as a copy scoped to the itemization level; one
   * that already has a scope is sent as is.
   */
  private DiningOptionLineItem getDiningOptionLineItem() {
    if (selectedDiningOption == null) {
      return null;
    } else if (selectedDiningOption.getApplicationScope() != null) {
      return selectedDiningOption.buildDiningOptionLineItem();
    } else {
      return selectedDiningOption.copy(ApplicationScope.ITEMIZATION_LEVEL).buildDiningOptionLineItem();
    }
  }

  /**
   * The variation price and price-times-quantity come from this item, while discount, tax and
   * total money come from the calculator's totals, all in the unit price's currency.
   */
  private Amounts getAmounts(AdjustedItem item) {
    Money unitPrice = unitPriceOrNull();
    CurrencyCode currencyCode = unitPrice.currency_code;
    return new Amounts.Builder()
        .item_variation_price_money(unitPrice)
        .item_variation_price_times_quantity_money(itemVariationPriceTimesQuantityMoney(unitPrice, quantity))
        .discount_money(MoneyBuilder.of(item.getTotalCollectedForAllDiscounts(), currencyCode))
        .tax_money(MoneyBuilder.of(item.getTotalCollectedForAllTaxes(), currencyCode))
        .total_money(MoneyBuilder.of(item.getAdjustedTotal(), currencyCode))
        .build();
  }

  /**
   * Shows the first four characters of the client id as a short tag, followed by quantity, name
   * and unit price.
   */
  @Override public String toString() {
    return "OrderItem ("
        + this.idPair.client_id.substring(0, 4)
        + "){" + quantity.toPlainString()
        + " x \"" + itemName + "\" @ "
        + unitPriceOrNull()
        + "}";
  }

  /**
   * Declared final and delegating to Object, so equality and hashing are by identity: two items
   * with identical content are not equal.
   */
  @Override public final int hashCode() {
    return super.hashCode();
  }

  @Override public final boolean equals(Object obj) {
    return super.equals(obj);
  }

  /**
   * True when any applied discount reports that it can be applied per item.
   */
  public boolean hasPerItemCapableDiscounts() {
    for (Discount appliedDiscount : appliedDiscounts.values()) {
      if (appliedDiscount.canBeAppliedPerItem()) return true;
    }

    return false;
  }

  public boolean hasDiscountThatCanBeAppliedToOnlyOneItem() {
    for (Discount appliedDiscount : appliedDiscounts.values()) {
      if (appliedDiscount.canOnlyBeAppliedToOneItem()) {
        return true;
      }
    }

    return false;
  }

  public Set<String> getPricingRuleAppliedDiscounts() {
    return this.pricingRuleAppliedDiscounts;
  }

  /**
   * Counts selected modifiers that are on by default across all groups.
   */
  public int preSelectedModifierCountForSelectedModifiers() {
    int count = 0;
    for (SortedMap<Integer, OrderModifier> modifierList : selectedModifiers.values()) {
      for (OrderModifier modifier : modifierList.values()) {
        if (modifier.getOnByDefault()) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Both custom backing types count; ITEM_VARIATION and any other type do not.
   */
  public boolean isCustomItem() {
    return backingType == BackingType.CUSTOM_AMOUNT || backingType == BackingType.CUSTOM_ITEM_VARIATION;
  }

  /**
   * True when any applied tax is additive, as opposed to included in the price.
   */
  public boolean hasAppliedAdditiveTaxes() {
    for (Tax tax : appliedTaxes.values()) {
      if (tax.inclusionType == Fee.InclusionType.ADDITIVE) return true;
    }
    return false;
  }

  public boolean hasAppliedDiscounts() {
    return !appliedDiscounts.isEmpty();
  }

  /**
   * Mutable builder. The collection fields are final and are cleared and refilled by their
   * setters, so a setter replaces content rather than sharing the caller's collection. Setter
   * order matters in places, noted on the setters.
   */
  public static class Builder {
    private final Map<String, Discount> appliedDiscounts = new LinkedHashMap<>();
    /**
     * Ids recorded here are also kept as keys in appliedDiscounts by the add and remove methods.
     */
    private final Set<String> pricingEngineAppliedDiscounts = new LinkedHashSet<>();
    private final Set<String> blacklistedDiscounts = new LinkedHashSet<>();
    private final Map<String, Tax> appliedTaxes = new LinkedHashMap<>();
    private BackingDetails backingDetails;
    private String color;
    private Date createdAt = new Date();
    /**
     * Stays null until set, so the built item falls back to its applied taxes.
     */
    private Map<String, Tax> ruleBasedTaxes = null;
    private Map<String, Tax> defaultTaxes = null;
    private final Set<String> userEditedTaxIds = new LinkedHashSet<>();
    private IdPair idPair;
    /**
     * Calling itemId with a non-blank id switches this to ITEM_VARIATION.
     */
    private BackingType backingType = BackingType.CUSTOM_AMOUNT;
    private Boolean isTaxedInTransactionsHistory;
    private Map<String, Long> itemizedAdjustmentAmountsFromTransactionsHistoryById;
    /**
     * Starts empty so that the first itemName call derives an abbreviation.
     */
    private String itemAbbreviation = "";
    private String itemId;
    private String itemName = "";
    private String itemDescription;
    private final List<CatalogItemOption> itemOptions = new ArrayList<>();
    private MenuCategory category = null;
    private boolean lockConfiguration;
    private SortedMap<Integer, OrderModifierList> modifierLists = new TreeMap<>();
    private String notes;
    private String photoToken;
    private String photoUrl;
    /**
     * New items default to a quantity of one, entered manually.
     */
    private BigDecimal quantity = ONE;
    private QuantityEntryType quantityEntryType = QuantityEntryType.MANUALLY_ENTERED;
    private DiningOption selectedDiningOption;
    private SortedMap<Integer, SortedMap<Integer, OrderModifier>> selectedModifiers = new TreeMap<>();
    private Map<String, OrderModifier> appliedModifiers = new LinkedHashMap<>();
    /**
     * The default custom variation keeps selectedVariation non-null for items built without a
     * catalog variation.
     */
    private OrderVariation selectedVariation = CUSTOM_ITEM_VARIATION;
    private boolean showVariationNameOverride = false;
    private boolean skipModifierDetailScreen = false;
    private boolean hasHiddenModifier = false;
    private Money variablePrice;
    private Money overridePrice;
    private Itemization.FeatureDetails featureDetails;
    private OrderDestination destination;
    private boolean isEcomAvailable;
    private String merchantCatalogObjectToken;
    private final List<OrderVariation> variations = new ArrayList<>();
    private final List<Itemization.Event> events = new ArrayList<>();
    private boolean isVoided;

    public Builder() {
    }

    /**
     * Setter order matters here. itemAbbreviation runs before itemName, so the copied abbreviation
     * is kept rather than derived again. selectedVariation runs before variablePrice, so the
     * copied variable price is not cleared. selectedModifiers recomputes the applied modifiers
     * from the copied selection.
     */
    private Builder(CartItem copy) {
      appliedDiscounts(copy.appliedDiscounts);
      appliedTaxes(copy.appliedTaxes);
      backingDetails(copy.backingDetails);
      color(copy.color);
      createdAt(copy.createdAt);
      ruleBasedTaxes(copy.ruleBasedTaxes);
      defaultTaxes(copy.defaultTaxes);
      userEditedTaxIds(copy.userEditedTaxIds);
      idPair(copy.idPair);
      backingType(copy.backingType);
      isTaxedInTransactionsHistory(copy.isTaxedInTransactionsHistory);
      itemizedAdjustmentAmountsFromTransactionsHistoryById(copy.itemizedAdjustmentAmountsFromTransactionsHistoryById);
      itemAbbreviation(copy.itemAbbreviation);
      itemId(copy.itemId);
      itemName(copy.itemName);
      itemDescription(copy.itemDescription);
      category(copy.category);
      lockConfiguration(copy.lockConfiguration);
      modifierLists(copy.modifierLists);
      notes(copy.notes);
      photoToken(copy.photoToken);
      photoUrl(copy.photoUrl);
      pricingEngineAppliedDiscounts(copy.pricingRuleAppliedDiscounts);
      blacklistedDiscounts(copy.blacklistedDiscounts);
      quantity(copy.quantity);
      quantityEntryType(copy.quantityEntryType);
      selectedDiningOption(copy.selectedDiningOption);
      selectedModifiers(copy.selectedModifiers);
      selectedVariation(copy.selectedVariation);
      showVariationNameOverride(copy.showVariationNameOverride);
      skipModifierDetailScreen(copy.skipModifierDetailScreen);
      hasHiddenModifier(copy.hasHiddenModifier);
      variablePrice(copy.variablePrice);
      overridePrice(copy.overridePrice);
      variations(copy.variations);
      events(copy.events);
      isVoided(copy.isVoided);
      featureDetails(copy.featureDetails);
      destination(copy.destination);
      itemOptions(copy.itemOptions);
      isEcomAvailable(copy.isEcomAvailable);
      merchantCatalogObjectToken(copy.merchantCatalogObjectToken);
    }

    /**
     * Fills the builder from a legacy payment itemization. The price is first stored as a variable
     * price; selecting a read-only variation afterwards clears it unless that variation is
     * variable priced.
     */
    public Builder of(com.squareup.server.payment.Itemization itemization) {
      color(itemization.color);
      itemId(itemization.item_id);
      itemName(itemization.getItemName());
      notes(itemization.getNotes());
      photoUrl(itemization.getImageUrl());
      quantity(itemization.getItemQuantity());
      variablePrice(itemization.getPriceMoney());
      // Without a variation id the builder keeps its current selected variation.
      if (!isBlank(itemization.item_variation_id)) {
        selectedVariation(ofFixedForReadOnly(itemization));
      }
      return this;
    }

    /**
     * Sets the abbreviation before the name, so a blank abbreviation argument is replaced by one
     * derived from the name.
     */
    public Builder of(
        String color,
        String itemAbbreviation,
        String id,
        String name,
        String description,
        String imageUrl) {

      color(color);
      itemAbbreviation(itemAbbreviation);
      itemId(id);
      itemName(name);
      itemDescription(description);
      photoUrl(imageUrl);
      return this;
    }

    /**
     * Fills the builder from a bill-history itemization. Later steps depend on earlier ones. The
     * variable price is set before the variation so a fixed variation clears it, and the display
     * name is read after the variation so the gift card suffix can be applied.
     */
    public Builder fromItemizationHistory(Itemization itemization, Res res, OrderVariationNamer namer) {
      idPair(itemization.itemization_id_pair);

      if (itemization.created_at != null) {
        createdAt(tryParseIso8601Date(itemization.created_at.date_string));
      }

      // The quantity arrives as a decimal string; an unparsable string makes the BigDecimal
      // constructor throw NumberFormatException.
      quantity(new BigDecimal(itemization.quantity));
      quantityEntryType(get(itemization.quantity_entry_type, QuantityEntryType.MANUALLY_ENTERED));
      notes(itemization.custom_note);

      if (itemization.read_only_display_details != null) {
        itemId(itemization.read_only_display_details.item.cogs_object_id);
      }
      // Set unconditionally here; selectedVariation below clears it again when the parsed
      // variation is fixed priced.
      variablePrice(itemization.amounts.item_variation_price_money);

      // Assigned directly after itemId, so the configuration's backing type replaces the
      // ITEM_VARIATION that a non-blank item id would have set.
      backingType = itemization.configuration.backing_type;
      category(itemization.configuration.category);

      featureDetails(itemization.feature_details);

      blacklistedDiscountsFromFeatureDetails(itemization.feature_details);

      if (itemization.configuration.selected_options != null) {
        List<ModifierOptionLineItem> modifierOptions = itemization.configuration.selected_options.modifier_option;
        if (modifierOptions != null) {
          SortedMap<Integer, SortedMap<Integer, OrderModifier>> modifierGroupHolder = new TreeMap<>();
          SortedMap<Integer, OrderModifier> modifierHolder = new TreeMap<>();
          // All modifier options go into a single group at index 0.
          for (int i = 0; i < modifierOptions.size(); i++) {
            OrderModifier mod = OrderModifier.fromItemizationHistory(modifierOptions.get(i));
            modifierHolder.put(i, mod);
          }
          modifierGroupHolder.put(0, modifierHolder);
          selectedModifiers(modifierGroupHolder);
        }

        // Every fee line becomes an applied tax, and its applied amount is recorded by id. The
        // item is marked taxed exactly when at least one fee line exists, which isTaxed then
        // trusts over the applied taxes.
        List<FeeLineItem> feeLineItems = get(itemization.configuration.selected_options.fee, emptyList());
        Map<String, Long> transactionsHistoryAdjustmentAmountsById = new LinkedHashMap<>();
        for (FeeLineItem feeLineItem : feeLineItems) {
          addAppliedTax(Tax.Builder.from(feeLineItem.read_only_display_details).build());
          transactionsHistoryAdjustmentAmountsById.put(feeLineItem.read_only_display_details.cogs_object_id, feeLineItem.amounts.applied_money.amount);
        }
        isTaxedInTransactionsHistory(feeLineItems.size() > 0);

        ItemVariationDetails itemVariationDetail = itemization.configuration.selected_options.item_variation_details;
        // A fixed-price variation whose catalog price differs from the recorded price gets the
        // recorded price as an override. For example, a catalog price of 500 with 450 recorded
        // yields an override of 450.
        if (hasItemVariationOrDisplayDetails(itemVariationDetail)) {
          OrderVariation orderVariation = OrderVariation.of(
              itemVariationDetail, namer.fromItemVariationDetails(res, itemVariationDetail), fromItemization(res, itemization));
          orderVariation.setQuantityUnitOverride(itemization.measurement_unit);
          selectedVariation(orderVariation);
          Money currentPrice = itemization.amounts.item_variation_price_money;
          if (orderVariation.isFixedPriced() && !isEqualNullSafe(orderVariation.getPrice(), currentPrice)) {
            overridePrice(currentPrice);
          }
          Boolean shouldShowVariationName = itemVariationDetail.display_variation_name;
          if (shouldShowVariationName != null && shouldShowVariationName) {
            showVariationNameOverride(true);
          }
        }

        if (itemization.configuration.selected_options.dining_option != null) {
          selectedDiningOption(DiningOption.of(itemization.configuration.selected_options.dining_option));
        }

        // Only the first COMP discount is taken, together with its applied amount; other discounts
        // on the itemization are not added.
        if (itemization.configuration.selected_options.discount != null) {
          for (DiscountLineItem discount : itemization.configuration.selected_options.discount) {
            if (discount.read_only_display_details != null
                && discount.read_only_display_details.application_method
                == com.squareup.api.items.Discount.ApplicationMethod.COMP) {
              addAppliedDiscount(new Discount.Builder(discount.read_only_display_details).build());
              transactionsHistoryAdjustmentAmountsById.put(discount.read_only_display_details.cogs_object_id, discount.amounts.applied_money.amount);
              break;
            }
          }
        }
        // The history amounts are stored only when selected options exist; otherwise the field
        // stays as it was.
        itemizedAdjustmentAmountsFromTransactionsHistoryById(transactionsHistoryAdjustmentAmountsById);
      }

      if (itemization.read_only_display_details != null && itemization.read_only_display_details.item != null) {
        String name = itemization.read_only_display_details.item.name;

        // Gift card names carry the PAN suffix of the selected variation.
        if (selectedVariation != null && selectedVariation.getGiftCardDetails() != null) {
          if (Strings.isBlank(name) && res != null) {
            name = res.getString(R.string.gift_card);
          }
          name = Strings.ensureSuffix(name, GIFT_CARD_NAME_SEPARATOR, selectedVariation.getGiftCardDetails().pan_suffix);
        }

        itemName(name);
        itemDescription(itemization.read_only_display_details.item.description);
        color(itemization.read_only_display_details.item.color);
        photoUrl(itemization.read_only_display_details.item.image_url);
      }

      // Replaces any events already in the builder with the itemization's events.
      events(itemization.event);

      return this;
    }

    /**
     * Same as the full form with no server taxes, so taxes are taken only from the line items.
     */
    public Builder fromCartItemization(Itemization itemization, Res res, OrderVariationNamer namer, boolean discountAutoCommitEnabled) {
      return fromCartItemization(itemization, emptyMap(), res, namer, discountAutoCommitEnabled);
    }

    /**
     * Fills the builder from a ticket-cart itemization. Backing details are normalized first so
     * that available_options is never null, which parseVariations and parseModifiers rely on.
     */
    public Builder fromCartItemization(Itemization itemization, Map<String, Tax> realServerTaxes,
        Res res, OrderVariationNamer namer, boolean discountAutoCommitEnabled) {
      BackingDetails backingDetails = itemization.write_only_backing_details;
      if (backingDetails == null) {
        backingDetails = new BackingDetails.Builder()
            .available_options(emptyAvailableOptions())
            .build();
      } else if (backingDetails.available_options == null) {
        backingDetails = backingDetails.newBuilder()
            .available_options(emptyAvailableOptions())
            .build();
      }
      backingDetails(backingDetails);

      category(itemization.configuration.category);

      // A catalog item in the backing details supplies the name, id and display fields; without
      // one only the read-only display name is used.
      com.squareup.api.items.Item item = backingDetails.item;
      if (item != null) {
        color(item.color);
        itemAbbreviation(item.abbreviation);
        String name = item.name;

        // gift card names carry the PAN suffix from the selected variation details
        if (item.type == com.squareup.api.items.Item.Type.GIFT_CARD) {
          if (Strings.isBlank(name) && res != null) {
            name = res.getString(R.string.gift_card);
          }
          // For gift cards the PAN suffix is read from the selected options' variation details,
          // not from the builder's current variation.
          name = Strings.ensureSuffix(name, GIFT_CARD_NAME_SEPARATOR, itemization.configuration.selected_options.item_variation_details.gift_card_details.pan_suffix);
        }

        itemName(name);
        itemId(item.id);
        itemDescription(item.description);
        skipModifierDetailScreen(get(item.skips_modifier_screen, false));
      } else if (itemization.read_only_display_details != null) {
        itemName(itemization.read_only_display_details.item.name);
      }

      ItemImage itemImage = backingDetails.item_image;
      if (itemImage != null) {
        photoUrl(itemImage.url);
      }

      idPair(itemization.itemization_id_pair);

      quantity(new BigDecimal(itemization.quantity));
      quantityEntryType(get(itemization.quantity_entry_type, QuantityEntryType.MANUALLY_ENTERED));
      notes(itemization.custom_note);
      createdAt(ProtoDates.tryParseIso8601Date(itemization.created_at));
      // Assigned after itemId, so the configuration's type wins over the ITEM_VARIATION set by a
      // non-blank id; a missing type becomes CUSTOM_AMOUNT.
      backingType = get(itemization.configuration.backing_type, BackingType.CUSTOM_AMOUNT);

      // Variations must be parsed first: the discount parsing below reads the selected variation's
      // id.
      parseVariations(itemization, res, namer);
      parseModifiers(itemization);
      parseDiningOption(itemization);

      events(itemization.event);

      featureDetails(itemization.feature_details);

      blacklistedDiscountsFromFeatureDetails(itemization.feature_details);

      // Without selected options the applied taxes and discounts already in the builder are left
      // unchanged.
      if (itemization.configuration.selected_options == null) {
        return this;
      }

      List<FeeLineItem> itemizationTaxLines = itemization.configuration.selected_options.fee;
      // Deleted tax lines and lines without backing details are skipped. A tax the caller supplies
      // under the same id replaces the one parsed from the line. An empty fee list leaves the
      // existing taxes in place.
      if (!itemizationTaxLines.isEmpty()) {
        final Map<String, Tax> itemTaxesBuilder = new HashMap<>();
        for (FeeLineItem taxLine : itemizationTaxLines) {
          if (Wire.get(taxLine.write_only_deleted, false)
              || taxLine.write_only_backing_details == null) {
            continue;
          }

          Tax taxData = Tax.Builder.from(taxLine).build();
          String taxId = taxData.id;

          if (realServerTaxes.containsKey(taxId)) {
            // Prefer the given tax over the one parsed from the line item.
            itemTaxesBuilder.put(taxId, realServerTaxes.get(taxId));
          } else {
            itemTaxesBuilder.put(taxId, taxData);
          }
        }

        // Replace, don't update.
        appliedTaxes(itemTaxesBuilder);
        // Each setter copies the map, so applied, default and rule-based taxes start equal but are
        // separate maps.
        defaultTaxes(itemTaxesBuilder);
        ruleBasedTaxes(itemTaxesBuilder);
      }

      final List<DiscountLineItem> discountLineItems = itemization.configuration.selected_options.discount;
      if (discountLineItems != null) {
        // Replace the applied discounts, including the pricing engine applied ones.
        clearAppliedDiscounts();
        this.pricingEngineAppliedDiscounts.clear();

        if (discountAutoCommitEnabled) {
          // The helper is passed a supplier of the selected variation id. Pricing-rule discounts
          // go through addPricingEngineAppliedDiscount, which records them both as applied and in
          // the pricing engine set.
          List<Pair<DiscountLineItem, Discount>> reified = deserializeToDiscounts(discountLineItems, () -> this.selectedVariation.getId());

          for (Pair<DiscountLineItem, Discount> p : reified) {
            if (p.getFirst().application_method == ApplicationMethod.PRICING_RULE) this.addPricingEngineAppliedDiscount(p.getSecond());
            else this.addAppliedDiscount(p.getSecond());
          }
        } else {
          // Deleted line items and those without backing details or discount are skipped.
          // Pricing-rule discounts are recorded by their backing discount id in addition to being
          // applied.
          for (DiscountLineItem incomingItemizedLineItem : discountLineItems) {
            if (Wire.get(incomingItemizedLineItem.write_only_deleted, false)
                || incomingItemizedLineItem.write_only_backing_details == null
                || incomingItemizedLineItem.write_only_backing_details.discount == null) {
              continue;
            }

            // The backing discount id recorded here is the same id the built discount is stored
            // under, so removeAppliedDiscount clears both entries.
            if (incomingItemizedLineItem.application_method == ApplicationMethod.PRICING_RULE) {
              this.pricingEngineAppliedDiscounts.add(incomingItemizedLineItem.write_only_backing_details.discount.id);
            }

            Discount discount = new Discount.Builder(incomingItemizedLineItem,
                selectedVariation.getId(),
                false
            ).build();

            // Add the discounts sent by the server to the local discount state.
            addAppliedDiscount(discount);
          }
        }
      }

      return this;
    }

    /**
     * Populates cart item fields from a returned itemization, including the adjustment amounts
     * of its discount and fee line items.
     */
    public Builder fromItemizationForReturn(Itemization itemization, Res res, OrderVariationNamer namer, boolean discountAutoCommitEnabled) {
      // Populate CartItem basics.
      fromCartItemization(itemization, res, namer, discountAutoCommitEnabled);

      // Amounts read here replace whatever fromCartItemization left in the history field.
      Map<String, Long> transactionsHistoryAdjustmentAmountsById = new LinkedHashMap<>();

      // Without selected options the item keeps no adjustment amounts from this step.
      if (itemization.configuration.selected_options == null) return this;
      List<DiscountLineItem> itemizationDiscountLineItems = itemization.configuration.selected_options.discount;

      if (itemizationDiscountLineItems != null) {
        for (DiscountLineItem discountLineItem : itemizationDiscountLineItems) {
          if (discountLineItem.read_only_display_details != null) {
            // Discount and fee amounts share one map keyed by catalog object id, matching how
            // getItemizedAdjustments mixes them.
            transactionsHistoryAdjustmentAmountsById.put(discountLineItem.read_only_display_details.cogs_object_id, discountLineItem.amounts.applied_money.amount);
          }
        }
      }

      List<FeeLineItem> feeLineItems = itemization.configuration.selected_options.fee;
      if (feeLineItems != null) {
        for (FeeLineItem feeLineItem : feeLineItems) {
          if (feeLineItem.read_only_display_details != null) {
            transactionsHistoryAdjustmentAmountsById.put(feeLineItem.read_only_display_details.cogs_object_id, feeLineItem.amounts.applied_money.amount);
          }
        }
      }

      // The setter returns this builder, so the chain continues from here.
      return itemizedAdjustmentAmountsFromTransactionsHistoryById(transactionsHistoryAdjustmentAmountsById);
    }

    /**
     * True when display details are present, or when backing details carry an item variation; null
     * details give false.
     */
    private boolean hasItemVariationOrDisplayDetails(ItemVariationDetails details) {
      if (details == null) {
        return false;
      }
      if (details.read_only_display_details != null) {
        return true;
      }
      if (details.write_only_backing_details == null) {
        return false;
      }
      return details.write_only_backing_details.item_variation != null;
    }

    /**
     * Empty variation and modifier list options, so later parsing sees empty lists instead of
     * null.
     */
    private AvailableOptions emptyAvailableOptions() {
      return new AvailableOptions(emptyList(), emptyList());
    }

    /**
     * Builds the offered variations from the backing details and picks the selected one from the
     * selected options, or the custom variation when there is none. It then derives the variable
     * or override price from the configuration's price. Assumes backingDetails was set, as
     * fromCartItemization does.
     */
    private void parseVariations(Itemization itemization, Res res, OrderVariationNamer namer) {
      List<ItemVariation> variationOptions = backingDetails.available_options != null
          ? backingDetails.available_options.item_variation
          : emptyList();

      if (variationOptions != null) {
        List<OrderVariation> orderVariations = new ArrayList<>(variationOptions.size());

        for (ItemVariation variationOption : variationOptions) {
          orderVariations.add(OrderVariation.of(variationOption, namer.fromItemVariation(res, variationOption), fromItemization(res, itemization)));
        }
        variations(orderVariations);
      }

      ItemVariationDetails selectedVariationDetails = itemization.configuration.selected_options != null
          ? itemization.configuration.selected_options.item_variation_details
          : null;

      if (selectedVariationDetails != null) {
        OrderVariation orderVariation = OrderVariation.of(
            selectedVariationDetails, namer.fromItemVariationDetails(res, selectedVariationDetails), fromItemization(res, itemization));
        orderVariation.setQuantityUnitOverride(itemization.measurement_unit);
        selectedVariation(orderVariation);
        // The name override follows the itemization's display flag, treating an unset flag as
        // false.
        showVariationNameOverride(get(selectedVariationDetails.display_variation_name, false));
      } else {
        selectedVariation(CUSTOM_ITEM_VARIATION);
        showVariationNameOverride(false);
      }

      Money currentPrice = itemization.configuration.item_variation_price_money;
      // A price with a null amount is treated as zero in the same currency, so the comparisons
      // below work on a real amount.
      if (currentPrice != null && currentPrice.amount == null) {
        currentPrice = currentPrice.newBuilder().amount(0L).build();
      }

      // Runs after selectedVariation, which would otherwise clear the price just set.
      if (selectedVariation.isVariablePriced()) {
        variablePrice(currentPrice);
      }

      // For a fixed variation priced at 1000 with 800 recorded, 800 becomes the override; a
      // matching price leaves no override.
      if (selectedVariation.isFixedPriced() && !isEqualNullSafe(selectedVariation.getPrice(), currentPrice)) {
        overridePrice(currentPrice);
      }
    }

    /**
     * Builds the modifier lists from the backing details' available options, numbering them 0, 1,
     * 2 in order. It then places each selected modifier under the index of its list, found through
     * the list id.
     */
    public void parseModifiers(Itemization itemization) {
      List<ModifierList> modifierListOptions = backingDetails != null && backingDetails.available_options != null
          ? backingDetails.available_options.modifier_list
          : emptyList();

      // Map from modifier list id to modifier list index.
      Map<String, Integer> indexMap = new HashMap<>();

      if (modifierListOptions != null) {
        SortedMap<Integer, OrderModifierList> orderModifierLists = new TreeMap<>();

        int index = 0;
        for (ModifierList modifierListOption : modifierListOptions) {
          ItemModifierList itemModifierList = modifierListOption.modifier_list;
          SortedMap<Integer, OrderModifier> order = new TreeMap<>();
          List<ItemModifierOption> itemModifierOptions = modifierListOption.modifier_option;

          // Each option is keyed by its position within its list, and its quantity is taken from
          // the itemization quantity.
          for (int i = 0; i < itemModifierOptions.size(); i++) {
            OrderModifier orderModifier = OrderModifier.fromTicketCart(
                itemModifierOptions.get(i),
                itemModifierList,
                new BigDecimal(itemization.quantity));
            order.put(i, orderModifier);
          }

          // Only MULTIPLE selection counts as multi-select; the minimum and maximum counts use the
          // catalog defaults.
          boolean isMultiSelect = itemModifierList.selection_type == SelectionType.MULTIPLE;

          OrderModifierList orderModifierList = new OrderModifierList(
              itemModifierList.id,
              itemModifierList.name,
              index,
              itemModifierList,
              isMultiSelect,
              order,
              false,
              DEFAULT_MIN_SELECTED_MODIFIERS,
              DEFAULT_MAX_SELECTED_MODIFIERS);
          orderModifierLists.put(index, orderModifierList);
          indexMap.put(itemModifierList.id, index);
          index++;
        }

        modifierLists(orderModifierLists);
      }

      if (itemization.configuration.selected_options != null) {
        List<ModifierOptionLineItem> modifierOptions = itemization.configuration.selected_options.modifier_option;
        // Nothing is selected when there are no available lists, since a selected modifier could
        // not be mapped to an index.
        if (modifierOptions != null && !indexMap.isEmpty()) {
          SortedMap<Integer, SortedMap<Integer, OrderModifier>> selectedModifier = new TreeMap<>();
          boolean hiddenModifier = false;

          for (int i = 0; i < modifierOptions.size(); i++) {
            ModifierOptionLineItem modifierOption = modifierOptions.get(i);
            OrderModifier orderModifier = OrderModifier.fromTicketCart(modifierOption);

            int modifierListIndex =
                indexMap.get(modifierOption.write_only_backing_details.backing_modifier_option.modifier_list.id);
            if (!selectedModifier.keySet().contains(modifierListIndex)) {
              selectedModifier.put(modifierListIndex, new TreeMap<>());
            }
            // Keys inside a group are positions in the whole selected list, not per group. Options
            // at positions 0 and 2 in list 1 get keys 0 and 2, and position 1 in list 0 gets key
            // 1.
            selectedModifier.get(modifierListIndex).put(i, orderModifier);

            if (orderModifier.getHideFromCustomer()) {
              hiddenModifier = true;
            }
          }

          selectedModifiers(selectedModifier);
          hasHiddenModifier(hiddenModifier);
        }
      }
    }

    /**
     * Assigns the field directly; a missing dining option leaves the builder's current one in
     * place.
     */
    private void parseDiningOption(Itemization itemization) {
      if (itemization.configuration.selected_options == null) {
        return;
      }
      DiningOptionLineItem diningOption = itemization.configuration.selected_options.dining_option;
      if (diningOption != null) {
        this.selectedDiningOption = DiningOption.of(diningOption);
      }
    }

    /**
     * Replaces the applied discounts but leaves the pricing engine id set as it is.
     */
    public Builder appliedDiscounts(Map<String, Discount> discounts) {
      this.appliedDiscounts.clear();
      this.appliedDiscounts.putAll(discounts);
      return this;
    }

    public Builder pricingEngineAppliedDiscounts(Set<String> discountIds) {
      this.pricingEngineAppliedDiscounts.clear();
      this.pricingEngineAppliedDiscounts.addAll(discountIds);
      return this;
    }

    /**
     * A discount with an id already present replaces the earlier one.
     */
    public Builder addAppliedDiscount(Discount discount) {
      this.appliedDiscounts.put(discount.id, discount);
      return this;
    }

    /**
     * Records the discount in both the applied map and the pricing engine set.
     */
    public Builder addPricingEngineAppliedDiscount(Discount discount) {
      this.appliedDiscounts.put(discount.id, discount);
      this.pricingEngineAppliedDiscounts.add(discount.id);
      return this;
    }

    /**
     * Removes the id from both places, keeping the pricing engine set a subset of the applied ids.
     */
    public Builder removeAppliedDiscount(String discountId) {
      this.appliedDiscounts.remove(discountId);
      this.pricingEngineAppliedDiscounts.remove(discountId);
      return this;
    }

    public Builder clearAppliedDiscounts() {
      this.appliedDiscounts.clear();
      this.pricingEngineAppliedDiscounts.clear();
      return this;
    }

    /**
     * Replaces the blacklist with a copy of the given ids.
     */
    public Builder blacklistedDiscounts(Set<String> discountIds) {
      this.blacklistedDiscounts.clear();
      this.blacklistedDiscounts.addAll(discountIds);

      // appliedDiscounts is left untouched here.

      return this;
    }

    public Builder addBlacklistedDiscount(String discountId) {
      this.blacklistedDiscounts.add(discountId);
      return this;
    }

    public Builder appliedTaxes(Map<String, Tax> taxes) {
      this.appliedTaxes.clear();
      this.appliedTaxes.putAll(taxes);
      return this;
    }

    public Builder addAppliedTax(Tax tax) {
      this.appliedTaxes.put(tax.id, tax);
      return this;
    }

    public Builder removeAppliedTax(String taxId) {
      this.appliedTaxes.remove(taxId);
      return this;
    }

    public Builder backingDetails(BackingDetails backingDetails) {
      this.backingDetails = backingDetails;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    /**
     * Stores a copy, so later changes to the caller's Date do not affect the builder.
     */
    public Builder createdAt(Date createdAt) {
      this.createdAt = copy(createdAt);
      return this;
    }

    /**
     * Copies the map, so a later change to the caller's map does not reach the builder.
     */
    public Builder ruleBasedTaxes(Map<String, Tax> taxes) {
      this.ruleBasedTaxes = new LinkedHashMap<>(taxes);
      return this;
    }

    public Builder defaultTaxes(Map<String, Tax> taxes) {
      this.defaultTaxes = new LinkedHashMap<>(taxes);
      return this;
    }

    public Builder userEditedTaxIds(Set<String> userEditedTaxIds) {
      this.userEditedTaxIds.clear();
      this.userEditedTaxIds.addAll(userEditedTaxIds);
      return this;
    }

    public Builder clearUserEditedTaxIds() {
      this.userEditedTaxIds.clear();
      return this;
    }

    public Builder addUserEditedTaxIds(String taxId) {
      this.userEditedTaxIds.add(taxId);
      return this;
    }

    public Builder idPair(IdPair idPair) {
      this.idPair = idPair;
      return this;
    }

    public Builder backingType(BackingType backingType) {
      this.backingType = backingType;
      return this;
    }

    /**
     * Private, so only the history parsers in this builder set the flag.
     */
    private Builder isTaxedInTransactionsHistory(Boolean isTaxed) {
      this.isTaxedInTransactionsHistory = isTaxed;
      return this;
    }

    private Builder itemizedAdjustmentAmountsFromTransactionsHistoryById(Map<String, Long> adjustmentAmountsById) {
      this.itemizedAdjustmentAmountsFromTransactionsHistoryById = adjustmentAmountsById;
      return this;
    }

    public Builder itemAbbreviation(String itemAbbreviation) {
      this.itemAbbreviation = itemAbbreviation;
      return this;
    }

    /**
     * A blank id leaves the backing type as it was.
     */
    public Builder itemId(String itemId) {
      this.itemId = itemId;
      if (!isBlank(itemId)) {
        this.backingType = BackingType.ITEM_VARIATION; // only for a non-blank id
      }
      return this;
    }

    /**
     * The abbreviation is derived only while it is blank. After itemName("Latte") a later
     * itemName("Mocha") keeps the abbreviation derived from "Latte".
     */
    public Builder itemName(String itemName) {
      this.itemName = itemName;
      if (isBlank(itemAbbreviation)) {
        itemAbbreviation(abbreviate(itemName));
      }
      return this;
    }

    public Builder itemDescription(String itemDescription) {
      this.itemDescription = itemDescription;
      return this;
    }

    /**
     * Appends to the current options, and ignores null.
     */
    public Builder itemOptions(List<CatalogItemOption> itemOptions) {
      if (itemOptions != null) {
        this.itemOptions.addAll(itemOptions);
      }
      return this;
    }

    public Builder category(MenuCategory category) {
      this.category = category;
      return this;
    }

    public Builder lockConfiguration(boolean lockConfiguration) {
      this.lockConfiguration = lockConfiguration;
      return this;
    }

    /**
     * Rejects null so the built item always has a map.
     */
    public Builder modifierLists(SortedMap<Integer, OrderModifierList> modifierLists) {
      this.modifierLists = Preconditions.nonNull(modifierLists, "modifierLists");
      return this;
    }

    public Builder notes(String notes) {
      this.notes = notes;
      return this;
    }

    public Builder photoToken(String photoToken) {
      this.photoToken = photoToken;
      return this;
    }

    public Builder photoUrl(String photoUrl) {
      this.photoUrl = photoUrl;
      return this;
    }

    public Builder quantity(BigDecimal quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder quantityEntryType(QuantityEntryType quantityEntryType) {
      this.quantityEntryType = quantityEntryType;
      return this;
    }

    public Builder selectedDiningOption(DiningOption diningOption) {
      this.selectedDiningOption = diningOption;
      return this;
    }

    public Builder isEcomAvailable(boolean isEcomAvailable) {
      this.isEcomAvailable = isEcomAvailable;
      return this;
    }

    public Builder merchantCatalogObjectToken(String merchantCatalogObjectToken) {
      this.merchantCatalogObjectToken = merchantCatalogObjectToken;
      return this;
    }

    /**
     * Copies each group into a new sorted map and drops null or empty groups, so {0: {}, 1: {0:
     * m}} becomes {1: {0: m}}. It then recomputes the applied modifiers from the result.
     */
    public Builder selectedModifiers(SortedMap<Integer, SortedMap<Integer, OrderModifier>> selectedModifiers) {
      SortedMap<Integer, SortedMap<Integer, OrderModifier>> intermediate = new TreeMap<>();
      Set<Entry<Integer, SortedMap<Integer, OrderModifier>>> entries = selectedModifiers.entrySet();
      if (!entries.isEmpty()) {
        for (Entry<Integer, SortedMap<Integer, OrderModifier>> entry : entries) {
          SortedMap<Integer, OrderModifier> group = entry.getValue();
          if (group == null || group.isEmpty()) continue; // ignore empties
          else intermediate.put(entry.getKey(), new TreeMap<>(entry.getValue()));
        }
      }
      this.selectedModifiers = Preconditions.nonNull(intermediate, "selectedModifiers");

      this.appliedModifiers = ModifiersKt.asAppliedModifiers(this.selectedModifiers);

      return this;
    }

    /**
     * A variation that is not variable priced clears the variable price, so call this before
     * variablePrice.
     */
    public Builder selectedVariation(OrderVariation selectedVariation) {
      this.selectedVariation = Preconditions.nonNull(selectedVariation, "selectedVariation");
      if (!selectedVariation.isVariablePriced()) {
        variablePrice(null);
      }
      return this;
    }

    /**
     * Clears the variable price unless the given variation is variable priced.
     **/
    public Builder unsafeSelectedVariation(OrderVariation selectedVariation) {
      this.selectedVariation = selectedVariation;
      if (selectedVariation == null || !selectedVariation.isVariablePriced()) {
        variablePrice(null);
      }

      return this;
    }

    public Builder showVariationNameOverride(boolean showVariationNameOverride) {
      this.showVariationNameOverride = showVariationNameOverride;
      return this;
    }

    public Builder skipModifierDetailScreen(boolean skipModifierDetailScreen) {
      this.skipModifierDetailScreen = skipModifierDetailScreen;
      return this;
    }

    public Builder hasHiddenModifier(boolean hasHiddenModifier) {
      this.hasHiddenModifier = hasHiddenModifier;
      return this;
    }

    public Builder variablePrice(Money variablePrice) {
      this.variablePrice = variablePrice;
      return this;
    }

    public Builder overridePrice(Money overridePrice) {
      this.overridePrice = overridePrice;
      return this;
    }

    /**
     * Replaces the list; leaving it empty makes the built item list only its selected variation.
     */
    public Builder variations(List<OrderVariation> variations) {
      this.variations.clear();
      this.variations.addAll(variations);
      return this;
    }

    public Builder events(List<Itemization.Event> events) {
      this.events.clear();
      this.events.addAll(events);
      return this;
    }

    public Builder addEvent(Itemization.Event event) {
      this.events.add(event);
      return this;
    }

    public Builder isVoided(boolean isVoided) {
      this.isVoided = isVoided;
      return this;
    }

    public Builder featureDetails(Itemization.FeatureDetails featureDetails) {
      this.featureDetails = featureDetails;
      return this;
    }

    /**
     * Feature details without a blacklist clear the builder's blacklist rather than leaving the
     * old one in place.
     */
    public Builder blacklistedDiscountsFromFeatureDetails(Itemization.FeatureDetails featureDetails) {
      if (featureDetails != null)
        if (featureDetails.pricing_engine_state != null)
          if (featureDetails.pricing_engine_state.blacklisted_discount_ids != null) {

            List<String> ids = featureDetails.pricing_engine_state.blacklisted_discount_ids;
            return this.blacklistedDiscounts(new LinkedHashSet<>(ids));
          }

      return this.blacklistedDiscounts(Collections.emptySet());
    }

    public Builder destination(OrderDestination destination) {
      this.destination = destination;
      return this;
    }

    /**
     * Creates an id pair with no server id and a random UUID client id only when none is set, and
     * returns it, so a caller can learn the id before building.
     */
    public IdPair ensureIdPair() {
      if (idPair == null) {
        idPair = new IdPair(null, UUID.randomUUID().toString());
      }

      return idPair;
    }

    /**
     * Every built item therefore has an id pair, generated here if none was set.
     */
    public CartItem build() {
      this.ensureIdPair();
      return new CartItem(this);
    }
  }
}
