/*
 * Holds the editable state of one item while it is being configured for a cart, and turns that
 * state into a CartItem. The editable state covers quantity, chosen variation, selected modifiers,
 * note, price override, variable price, taxes, discounts and item-level dining option. The
 * constructor converts catalog data: enabled catalog taxes become default taxes, and rule-based
 * and applied taxes are computed for the cart-level dining option. It also drops discounts limited
 * to one item, preselects on-by-default modifiers and wraps each variation with its measurement
 * unit. Callers then set fields, select a variation and call finish, which copies everything into
 * a builder created in the constructor; total goes through finish too.
 */
package com.squareup.configure.item;

import com.squareup.api.items.Item;
import com.squareup.api.items.MenuCategory;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Discounts;
import com.squareup.checkout.OrderModifier;
import com.squareup.checkout.OrderModifierList;
import com.squareup.checkout.OrderVariation;
import com.squareup.checkout.Tax;
import com.squareup.checkout.util.ItemizationEvents;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderTaxRule;
import com.squareup.payment.OrderVariationNames;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.UnitDisplayData;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.connectv2.models.CatalogMeasurementUnit;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogTax;
import com.squareup.shared.catalog.models.ItemModifierOverride;
import com.squareup.util.ConditionalTaxesHelper;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class WorkingItem {
  public final Item.Type itemType;
  public final String itemId;
  public final String name;
  public final String itemDescription;
  public final String imageUrl;
  public final boolean isGiftCard;
  public final boolean skipConfigureItemDetailScreenSetting;

  /**
   * Starts at 1; selecting a unit-priced variation resets it to 0.
   */
  public BigDecimal quantity = BigDecimal.ONE;
  public Itemization.QuantityEntryType quantityEntryType = Itemization.QuantityEntryType.MANUALLY_ENTERED;
  public String note;
  public Money overridePrice;

  /**
   * Null until selectVariation runs; finish dereferences it, so a variation must be chosen first,
   * whereas total returns null instead.
   */
  public OrderVariation selectedVariation;
  public List<OrderVariation> variations;
  public List<CatalogItemOption> itemOptions;
  /**
   * This item's modifier lists, including the modifiers themselves.
   */
  public final SortedMap<Integer, OrderModifierList> modifierLists;
  /**
   * A map associating this item's modifier list ordinals
   * with maps that in turn associate the selected modifiers with their ordinals.
   */
  public final SortedMap<Integer, SortedMap<Integer, OrderModifier>> selectedModifiers;
  /**
   * Only handed to the builder when the selected variation is variable priced; total returns null
   * if that case has no price yet.
   */
  public Money currentVariablePrice;

  private final boolean isEcomAvailable;
  public final String merchantObjectCatalogToken;

  /**
   * Recorded as the actor of the creation event that finish attaches.
   */
  private final Employee employee;
  /**
   * Null until setSelectedDiningOption is called; until then cartLevelDiningOption stands in for
   * it when detecting a change.
   */
  private DiningOption selectedDiningOption;
  /**
   * Set true in the constructor when any modifier list has fewer on-by-default modifiers than its
   * minimum; nothing here clears it again.
   */
  private boolean requiresModifierSelection;
  private final DiningOption cartLevelDiningOption;
  private final List<OrderTaxRule> taxRules;

  /**
   * Ids of taxes toggled through setTaxApplied, on or off; passed to
   * ConditionalTaxesHelper.updateAppliedTaxes whenever applied taxes are recomputed.
   */
  private final Set<String> userEditedTaxIds;

  /**
   * Enabled catalog taxes keyed by tax id, filled once by initializeTaxes and used as the base for
   * every rule-based recomputation.
   */
  private final Map<String, Tax> defaultTaxes;
  /**
   * Reassigned with the helper's result on each recomputation rather than edited in place.
   */
  private Map<String, Tax> ruleBasedTaxes;
  private Map<String, Tax> appliedTaxes;

  public final Map<String, Discount> appliedDiscounts;

  private boolean hasHiddenModifier;

  /**
   * Created in the constructor with the item's identity, backing details and category; the id-pair
   * methods and finish all write into this one builder.
   */
  private final CartItem.Builder orderItemBuilder;

  public WorkingItem(
      CatalogItem catalogItem,
      String unconfiguredImageUrl,
      Itemization.BackingDetails originalBackingDetails,
      MenuCategory originalCategory,
      List<CatalogTax> catalogTaxes,
      List<OrderTaxRule> filteredTaxRules,
      Map<String, Discount> appliedDiscounts,
      List<CatalogItemVariation> variations,
      Map<CatalogItemModifierList, List<CatalogItemModifierOption>> modifierLists,
      Map<String, ItemModifierOverride> modifierListOverrideById,
      final DiningOption selectedDiningOption,
      Res res,
      Employee employee,
      Map<String, CatalogMeasurementUnit> catalogMeasurementUnitMap,
      List<CatalogItemOption> itemOptions) {
    this.requiresModifierSelection = false;

    // An empty catalog id becomes null, and itemId == null is what the tax helper receives as its
    // flag.
    this.itemId = catalogItem.getId().isEmpty() ? null : catalogItem.getId();
    this.name = catalogItem.getName();
    this.itemDescription = catalogItem.getDescription();
    this.isGiftCard = catalogItem.isGiftCard();
    this.itemType = catalogItem.getItemType();
    this.imageUrl = unconfiguredImageUrl;

    this.employee = employee;

    this.skipConfigureItemDetailScreenSetting = catalogItem.skipsModifierScreen();

    // The dining option passed in is kept as the cart-level one; the item-level
    // selectedDiningOption stays null here.
    this.cartLevelDiningOption = selectedDiningOption;
    this.taxRules = filteredTaxRules;

    this.userEditedTaxIds = new LinkedHashSet<>();
    this.defaultTaxes = new LinkedHashMap<>();
    this.ruleBasedTaxes = new LinkedHashMap<>();
    this.appliedTaxes = new LinkedHashMap<>();
    // Must come after taxRules, cartLevelDiningOption and the four tax collections are assigned
    // above, since initializeTaxes reads and fills them.
    initializeTaxes(catalogTaxes);

    // Copied so that removing single-item discounts does not alter the caller's map.
    this.appliedDiscounts = new LinkedHashMap<>(appliedDiscounts);
    Discounts.removeDiscountsThatCanBeAppliedToOnlyOneItem(this.appliedDiscounts);

    this.modifierLists = OrderModifierList.modifierListsFrom(modifierLists, modifierListOverrideById);
    this.selectedModifiers = new TreeMap<>();

    boolean hasHiddenModifier = false;
    // Preselects each list's on-by-default modifiers under their ordinals. For example, a list
    // with a minimum of 2 and one default modifier leaves 1 < 2, so requiresModifierSelection
    // becomes true. Any hidden default sets hasHiddenModifier.
    for (OrderModifierList modifierList : this.modifierLists.values()) {
      SortedMap<Integer, OrderModifier> selectedItems = new TreeMap<>();
      for (Integer modifierOrdinal : modifierList.modifiers.keySet()) {
        OrderModifier modifier = modifierList.modifiers.get(modifierOrdinal);
        if (modifier != null && modifier.getOnByDefault()) {
          selectedItems.put(modifierOrdinal, modifier);
          if (modifier.getHideFromCustomer()) {
            hasHiddenModifier = true;
          }
        }
      }

      if (selectedItems.size() < modifierList.getMinSelectedModifiers()) {
        requiresModifierSelection = true;
      }

      // Every modifier list gets an entry keyed by its clientOrdinal, even when nothing is
      // preselected.
      this.selectedModifiers.put(modifierList.clientOrdinal, selectedItems);
    }

    this.hasHiddenModifier = hasHiddenModifier;

    List<OrderVariation> tempVariations = new ArrayList<>();
    for (CatalogItemVariation catalogItemVariation : variations) {
      // Null when the variation has no unit token or the token is not in the map.
      CatalogMeasurementUnit catalogMeasurementUnit =
          getCatalogMeasurementUnit(catalogItemVariation, catalogMeasurementUnitMap);

      tempVariations.add(OrderVariation.of(
          catalogItemVariation,
          catalogMeasurementUnit,
          UnitDisplayData.fromCatalogMeasurementUnit(res, catalogMeasurementUnit),
          OrderVariationNames.displayNameFromCatalogVariation(res, catalogItemVariation)));
    }
    this.variations = Collections.unmodifiableList(tempVariations);
    this.itemOptions = new ArrayList<>();
    this.itemOptions.addAll(itemOptions);
    // Availability is read through a Builder copied from the catalog item.
    this.isEcomAvailable = new CatalogItem.Builder(catalogItem).isEcomAvailable();
    this.merchantObjectCatalogToken = catalogItem.getMerchantCatalogObjectToken();

    orderItemBuilder = new CartItem.Builder()
        .of(catalogItem.getColor(), catalogItem.getAbbreviationOrAbbreviatedName(), itemId, name,
            itemDescription, unconfiguredImageUrl)
        .backingDetails(originalBackingDetails)
        .category(originalCategory);
  }

  public boolean hasTaxRules() {
    return !taxRules.isEmpty();
  }

  public BigDecimal getQuantity() {
    return quantity;
  }

  public void setQuantity(BigDecimal quantity) {
    this.quantity = quantity;
  }

  public Itemization.QuantityEntryType getQuantityEntryType() {
    return quantityEntryType;
  }

  public void setQuantityEntryType(Itemization.QuantityEntryType quantityEntryType) {
    this.quantityEntryType = quantityEntryType;
  }

  /**
   * Always picks index 0, however many variations exist.
   */
  public void selectOnlyVariation() {
    selectVariation(0);
  }

  public void selectVariation(int position) {
    this.selectedVariation = variations.get(position);
    OrderVariation orderVariation = selectedVariation;
    // Copies the variation's own quantity unit into its override.
    orderVariation.setQuantityUnitOverride(orderVariation.getQuantityUnit());
    if (selectedVariation.isUnitPriced()) {
      // Unit-priced variations start from quantity 0 instead of the default 1.
      quantity = BigDecimal.ZERO;
    }
  }

  /**
   * Sets the variable price to zero in the given currency.
   */
  public void setZeroCurrentAmount(CurrencyCode currencyCode) {
    currentVariablePrice = MoneyBuilder.of(0L, currencyCode);
  }

  /**
   * This item will not be configured more than: finish with the only variation.
   */
  public CartItem finishWithOnlyFixedPrice() {
    selectOnlyVariation();
    return finish();
  }

  public void setIdPair(IdPair idPair) {
    orderItemBuilder.idPair(idPair);
  }

  public IdPair ensureIdPair() {
    return orderItemBuilder.ensureIdPair();
  }

  public WorkingItem setOrderItemName(String itemName) {
    orderItemBuilder.itemName(itemName);
    return this;
  }

  public WorkingItem setGiftCardDetails(
      Itemization.Configuration.SelectedOptions.ItemVariationDetails.GiftCardDetails giftCardDetails) {
    selectedVariation.setGiftCardDetails(giftCardDetails);
    return this;
  }

  /**
   * Each call stamps a new createdAt and creation event. The same builder is reused, so
   * backingType, variablePrice and featureDetails, which are set only conditionally below, keep
   * any value from an earlier call.
   */
  public CartItem finish() {
    final Date createdAt = new Date();

    orderItemBuilder.variations(variations)
        .selectedVariation(selectedVariation)
        .overridePrice(overridePrice)
        .selectedDiningOption(selectedDiningOption)
        .defaultTaxes(defaultTaxes)
        .ruleBasedTaxes(ruleBasedTaxes)
        .appliedTaxes(appliedTaxes)
        .userEditedTaxIds(userEditedTaxIds)
        .appliedDiscounts(appliedDiscounts)
        .notes(note)
        .quantity(quantity)
        .quantityEntryType(quantityEntryType)
        .createdAt(createdAt)
        .modifierLists(modifierLists)
        .events(Collections.singletonList(ItemizationEvents.creationEvent(employee, createdAt)))
        .selectedModifiers(selectedModifiers)
        .skipModifierDetailScreen(skipConfigureItemDetailScreenSetting)
        .hasHiddenModifier(hasHiddenModifier)
        .itemOptions(itemOptions)
        .isEcomAvailable(isEcomAvailable)
        .merchantCatalogObjectToken(merchantObjectCatalogToken);
    // Compared by identity with the CUSTOM_ITEM_VARIATION singleton.
    if (isCustomAmountItem()) {
      orderItemBuilder.backingType(Itemization.Configuration.BackingType.CUSTOM_AMOUNT);
    }
    if (selectedVariation.isVariablePriced()) {
      orderItemBuilder.variablePrice(currentVariablePrice);
    }
    // Appointment services also carry service details: the service id is itemId, durations and
    // transition time are converted to milliseconds, and ordinal is fixed at 0.
    if (itemType == Item.Type.APPOINTMENTS_SERVICE) {
      orderItemBuilder.featureDetails(new Itemization.FeatureDetails.Builder()
          .appointments_service_details(new Itemization.FeatureDetails.AppointmentsServiceDetails.Builder()
              .service_id(itemId)
              .service_duration(selectedVariation.getDuration().toMillis())
              .pricing_type(selectedVariation.getItemVariation().pricing_type)
              .transition_time_duration(
                  selectedVariation.getTransitionTime().toMillis())
              .intermissions(selectedVariation.getIntermissions())
              .ordinal(0)
              .build())
          .build());
    }
    return orderItemBuilder.build();
  }

  /**
   * Returns null if price cannot be determined.
   */
  public Money total() {
    // Returns null when no variation is selected, or when a variable-priced one has no price.
    // Otherwise it builds a complete CartItem via finish just to read its total, which also
    // updates the builder's timestamp.
    if (selectedVariation == null) {
      return null;
    }

    if (selectedVariation.isVariablePriced() && currentVariablePrice == null) {
      return null;
    }

    return finish().total();
  }

  /**
   * The taxes on this item, that would be added by default
   */
  Map<String, Tax> getRuleBasedTaxes() {
    return ruleBasedTaxes;
  }

  /**
   * Tax ids that are being edited by the user instead of using the defaults
   */
  public Set<String> getUserEditedTaxIds() {
    return userEditedTaxIds;
  }

  /**
   * The taxes that are currently being applied to the item.
   */
  public Map<String, Tax> getAppliedTaxes() {
    return appliedTaxes;
  }

  public DiningOption getSelectedDiningOption() {
    return selectedDiningOption;
  }

  /**
   * The id is recorded as user-edited whether the tax is turned on or off, so later recomputations
   * in setSelectedDiningOption pass it to the helper.
   */
  public void setTaxApplied(Tax tax, boolean isApplied) {
    if (isApplied) {
      // If we are enabling the tax we need to add it into the list of taxes.
      appliedTaxes.put(tax.id, tax);
    } else {
      // If we are disabling the tax we need to remove it from the list of taxes.
      appliedTaxes.remove(tax.id);
    }

    userEditedTaxIds.add(tax.id);
  }

  /**
   * Unlike taxes, discount changes are not tracked as user edits.
   */
  public void setDiscountApplied(Discount discount, boolean isApplied) {
    if (isApplied) {
      appliedDiscounts.put(discount.id, discount);
    } else {
      appliedDiscounts.remove(discount.id);
    }
  }

  public void setSelectedDiningOption(DiningOption selectedDiningOption) {
    // A null option is rejected through Preconditions.nonNull.
    Preconditions.nonNull(selectedDiningOption, "selected item-level dining option");

    // Only do this work if the dining option has changed from the previous selection (or the
    // cart-level one if none was selected yet).

    final boolean diningOptionHasNotChanged =
        this.selectedDiningOption == null ? selectedDiningOption.equals(cartLevelDiningOption)
            : selectedDiningOption.equals(this.selectedDiningOption);

    // The new option is stored even when no recomputation follows. For example, with no prior
    // selection, cart-level A and A chosen, the option counts as unchanged and taxes stay as they
    // are.
    this.selectedDiningOption = selectedDiningOption;

    // Gift cards and items without tax rules keep their taxes regardless of dining option.
    if (taxRules.isEmpty() || diningOptionHasNotChanged || isGiftCard) {
      return;
    }

    // Rule-based taxes are rebuilt from defaultTaxes for the new option, then applied taxes are
    // derived from them together with the user-edited ids.
    ruleBasedTaxes = ConditionalTaxesHelper.updateRuleBasedTaxes(itemId, itemId == null, defaultTaxes, taxRules,
        selectedDiningOption);

    appliedTaxes = ConditionalTaxesHelper.updateAppliedTaxes(ruleBasedTaxes, appliedTaxes, userEditedTaxIds);
  }

  public boolean skipsConfigureItemDetailScreen() {
    // Requires the item's skip setting, no pending required modifier selection, and a first
    // variation that is not unit priced; only index 0 is checked.
    return skipConfigureItemDetailScreenSetting
        && !requiresModifierSelection
        && !this.variations.get(0).isUnitPriced();
  }

  public boolean getRequiresModifierSelection() {
    return requiresModifierSelection;
  }

  public void setHasHiddenModifier(boolean hasHiddenModifier) {
    // Replaces the value the constructor derived from on-by-default hidden modifiers.
    this.hasHiddenModifier = hasHiddenModifier;
  }

  public boolean isCustomAmountItem() {
    return selectedVariation != null && selectedVariation == OrderVariation.CUSTOM_ITEM_VARIATION;
  }

  private void initializeTaxes(List<CatalogTax> catalogTaxes) {
    for (CatalogTax catalogTax : catalogTaxes) {
      // Disabled catalog taxes are skipped; taxes sharing an id overwrite each other in
      // defaultTaxes.
      if (catalogTax.isEnabled()) {
        Tax newTax = Tax.Builder.from(catalogTax).build();
        defaultTaxes.put(newTax.id, newTax);
      }
    }

    // Uses the cart-level option because no item-level one exists yet; userEditedTaxIds is still
    // empty at this point.
    ruleBasedTaxes = ConditionalTaxesHelper.updateRuleBasedTaxes(itemId, itemId == null, defaultTaxes, taxRules,
        cartLevelDiningOption);

    appliedTaxes = ConditionalTaxesHelper.updateAppliedTaxes(ruleBasedTaxes, appliedTaxes, userEditedTaxIds);
  }

  private static CatalogMeasurementUnit getCatalogMeasurementUnit(
      CatalogItemVariation catalogItemVariation,
      Map<String, CatalogMeasurementUnit> measurementUnitMap) {
    String unitToken = catalogItemVariation.getCatalogMeasurementUnitToken();
    // Null when the token is blank or absent from the map; otherwise the mapped unit.
    return (!Strings.isBlank(unitToken) && measurementUnitMap.containsKey(unitToken)) ? measurementUnitMap.get(unitToken): null;
  }
}
