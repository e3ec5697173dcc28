/*
 * Base for the editable state of an item being configured. Subclasses supply the item data, such
 * as variation, prices, quantity, modifiers, discounts, taxes, void, comp and commit. This class
 * keeps the selected item option values and a one-step undo cache of the variation, variable price
 * and option values. cacheCurrentVariationAndVariablePrice takes the snapshot and
 * revertToPreviousVariationAndVariablePrice restores it, so the cache call must come first. The
 * cached price, the last picked option and both option-value sets survive a process restart
 * through the Mortar Bundler callbacks onSave and onLoad.
 */
package com.squareup.configure.item;

import android.os.Bundle;

import com.squareup.api.items.Intermission;
import com.squareup.api.items.Item;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.OrderDestination;
import com.squareup.checkout.OrderModifier;
import com.squareup.checkout.OrderModifierList;
import com.squareup.checkout.OrderVariation;
import com.squareup.checkout.Tax;
import com.squareup.money.MoneyBuilder;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.models.CatalogDiscount;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.threeten.bp.Duration;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/** Manager for all the CatalogItem and CatalogVariation state we need. */
public abstract class ConfigureItemState implements Bundler {
  /**
   * Upper bound made public for quantity checks elsewhere. No method in this class compares a
   * quantity with it.
   */
  public static final BigDecimal MAXIMUM_ITEM_QUANTITY = BigDecimal.valueOf(999999);

  /**
   * The two PREFIX keys get an element index appended. For example, three selected values are
   * written as SELECTED_OPTION_0 to SELECTED_OPTION_2, with SELECTED_OPTION_SIZE set to 3.
   */
  protected final static String PREVIOUS_VARIABLE_PRICE_KEY = "PREVIOUS_VARIABLE_PRICE_KEY";
  protected final static String HAS_LAST_SELECTED_OPTION = "HAS_LAST_SELECTED_OPTION";
  protected final static String LAST_SELECTED_OPTION = "LAST_SELECTED_OPTION";
  protected final static String SELECTED_OPTION_SIZE = "SELECTED_OPTION_SIZE";
  protected final static String SELECTED_OPTION_PREFIX = "SELECTED_OPTION_";
  protected final static String PREVIOUS_SELECTED_OPTION_SIZE = "PREVIOUS_SELECTED_OPTION_SIZE";
  protected final static String PREVIOUS_SELECTED_OPTION_PREFIX = "PREVIOUS_SELECTED_OPTION_";

  /**
   * Holds the amount of the cached variable price, or -1 when none was set at caching time.
   */
  private long previousVariablePrice;
  private OrderVariation previousVariation;
  /**
   * LinkedHashSet keeps insertion order, so writing elements by index and reading them back in
   * index order rebuilds the same order. Adding an id twice stores it once.
   */
  private Set<String> selectedOptionValues = new LinkedHashSet<>();
  private Set<String> previousSelectedOptionValues = new LinkedHashSet<>();
  /**
   * Null until the user picks a value, and reset to null by a revert.
   */
  private String lastSelectedOption;

  public abstract Itemization.Configuration.BackingType getBackingType();

  public abstract OrderDestination orderDestination();

  protected abstract CurrencyCode getCurrencyCode();

  public abstract Item.Type getItemType();

  public abstract boolean isGiftCard();

  public abstract boolean isUnitPriced();

  public abstract Itemization.QuantityEntryType getQuantityEntryType();
  public abstract void setQuantityEntryType(Itemization.QuantityEntryType quantityEntryType);

  public abstract String getUnitAbbreviation();

  /** Sets the quantity on this working item. */
  public abstract void setQuantity(BigDecimal quantity);
  public abstract BigDecimal getQuantity();

  public abstract String getItemDescription();

  public abstract int getQuantityPrecision();

  public abstract boolean isService();

  public abstract String getNote();
  public abstract void setNote(String note);

  public abstract String getName();
  public abstract void setName(String name);

  public abstract Money getTotal();


  //
  // Item options
  //

  public abstract List<CatalogItemOption> getItemOptions();

  /**
   * Selecting an id that is already selected changes nothing, because the set ignores duplicates.
   */
  public void selectItemOptionValue(String itemOptionValueId) {
    selectedOptionValues.add(itemOptionValueId);
  }

  /**
   * Removing an id that was never selected is a no-op.
   */
  public void deselectItemOptionValue(String itemOptionValueId) {
    selectedOptionValues.remove(itemOptionValueId);
  }

  /**
   * Records the option value the user picked last. It is left out of previousSelectedOptionValues
   * when the current variation is cached.
   */
  public void itemOptionValueSelectedByUser(String lastSelectedItemOptionId) {
    lastSelectedOption = lastSelectedItemOptionId;
  }

  /**
   * Returns the live set, not a copy, so changes made by callers become part of the state and are
   * saved by onSave. onLoad replaces this set with a new object, so a reference taken before
   * onLoad no longer tracks the state.
   */
  public Set<String> getSelectedItemOptionValues() {
    return selectedOptionValues;
  }


  //
  // Bundler
  //

  @Override public void onEnterScope(MortarScope scope) {
    // don't need it.
  }

  @Override public void onExitScope() {
    // don't need it.
  }

  @Override public void onSave(Bundle outState) {
    outState.putLong(PREVIOUS_VARIABLE_PRICE_KEY, previousVariablePrice);

    // A separate flag records whether a last option exists, and the string is written only when it
    // does. onLoad reads this flag to decide between the stored string and null.
    boolean hasLast = lastSelectedOption != null;
    outState.putBoolean(HAS_LAST_SELECTED_OPTION, hasLast);
    if (hasLast) outState.putString(LAST_SELECTED_OPTION, lastSelectedOption);

    saveStringSetToBundle(outState, SELECTED_OPTION_SIZE, selectedOptionValues,
        SELECTED_OPTION_PREFIX);
    saveStringSetToBundle(outState, PREVIOUS_SELECTED_OPTION_SIZE,
        previousSelectedOptionValues, PREVIOUS_SELECTED_OPTION_PREFIX);
  }

  /**
   * Writes the element count first and then each element under prefix plus its iteration index,
   * starting at 0. loadStringSetFromBundle depends on that layout.
   */
  private void saveStringSetToBundle(Bundle outState, String sizeKey, Set<String> set,
      String prefix) {
    outState.putInt(sizeKey, set.size());

    int i = 0;
    for (String string : set) {
      outState.putString(getSetElementKey(prefix, i), string);
      i++;
    }
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    // With no saved bundle, for example on first entry, all fields keep their current values.
    if (savedInstanceState == null) {
      return;
    }

    previousVariablePrice = savedInstanceState.getLong(PREVIOUS_VARIABLE_PRICE_KEY);

    // A bundle without the flag reads as false, which leaves lastSelectedOption null.
    boolean hasLast = savedInstanceState.getBoolean(HAS_LAST_SELECTED_OPTION);
    if (hasLast) {
      lastSelectedOption = savedInstanceState.getString(LAST_SELECTED_OPTION);
    } else {
      lastSelectedOption = null;
    }

    // Assigns new set objects rather than filling the existing ones.
    selectedOptionValues = loadStringSetFromBundle(savedInstanceState, SELECTED_OPTION_SIZE,
        SELECTED_OPTION_PREFIX);
    previousSelectedOptionValues = loadStringSetFromBundle(savedInstanceState,
        PREVIOUS_SELECTED_OPTION_SIZE, PREVIOUS_SELECTED_OPTION_PREFIX);
  }

  private Set<String> loadStringSetFromBundle(Bundle bundle, String sizeKey,
      String prefix) {
    // Bundle.getInt returns 0 for a missing key, so a bundle without the size key gives an empty
    // set.
    int size = bundle.getInt(sizeKey);
    Set<String> result = new LinkedHashSet<>();

    for (int i = 0; i < size; i++) {
      // A missing element key makes getString return null, and that null is added to the set.
      result.add(bundle.getString(getSetElementKey(prefix, i)));
    }

    return result;
  }

  /**
   * For example, the prefix SELECTED_OPTION_ with index 2 gives SELECTED_OPTION_2.
   */
  private String getSetElementKey(String prefix, int postfix) {
    return prefix + postfix;
  }


  //
  // Voidability
  //

  public abstract boolean isVoidable();
  public abstract boolean isUncompable();

  //
  // Compability
  //
  public abstract boolean isCompable();

  //
  // VARIATION
  //

  public abstract OrderVariation getSelectedVariation();
  /** Sets the item variation for this working item. */
  public abstract void setSelectedVariation(OrderVariation orderVariation);
  /** Caches the currently selected variation, variable price and option values. */
  public void cacheCurrentVariationAndVariablePrice() {
    // Reads the variable price through the subclass, so the snapshot reflects whatever that
    // subclass currently reports.
    Money currentVariablePrice = getCurrentVariablePrice();
    // -1 marks that there was no variable price.
    if (currentVariablePrice == null) {
      previousVariablePrice = -1L;
    } else {
      previousVariablePrice = currentVariablePrice.amount;
    }
    previousVariation = getSelectedVariation();

    // Copies the contents rather than the reference, so later selections do not change the
    // snapshot.
    previousSelectedOptionValues.clear();
    previousSelectedOptionValues.addAll(selectedOptionValues);
    // The value the user picked last is kept out of the snapshot. For example, with selected {a,
    // b, c} and last pick c, the snapshot is {a, b}, so a revert also undoes that pick. An empty
    // last pick removes nothing.
    if (lastSelectedOption != null && !lastSelectedOption.isEmpty()) {
      previousSelectedOptionValues.remove(lastSelectedOption);
    }
  }
  /** Return the previous variation cached using {@link #cacheCurrentVariationAndVariablePrice()}. */
  public OrderVariation getPreviousVariation() {
    // Null until cacheCurrentVariationAndVariablePrice has been called.
    return previousVariation;
  }
  /** Revert back to the values cached using {@link #cacheCurrentVariationAndVariablePrice()} */
  public void revertToPreviousVariationAndVariablePrice() {
    // If nothing was cached, this passes null to setSelectedVariation.
    setSelectedVariation(previousVariation);
    // The value -1 restores no variable price. Any other amount is rebuilt with the current
    // currency code, so a stored 250 becomes MoneyBuilder.of(250, currency).
    if (previousVariablePrice == -1L) {
      setCurrentVariablePrice(null);
    } else {
      setCurrentVariablePrice(MoneyBuilder.of(previousVariablePrice, getCurrencyCode()));
    }

    // Restores the selection from the snapshot. Clearing lastSelectedOption means a following
    // cache call drops no value.
    selectedOptionValues.clear();
    selectedOptionValues.addAll(previousSelectedOptionValues);
    lastSelectedOption = null;
  }

  public abstract Money getOverridePrice();

  public abstract void setOverridePrice(Money price);

  public abstract Money getCurrentVariablePrice();

  public abstract void setCurrentVariablePrice(Money currentVariablePrice);

  public abstract List<OrderVariation> getVariations();

  // Returns the selected dining option
  public abstract DiningOption getSelectedDiningOption();

  // Updates selected dining option
  public abstract void setSelectedDiningOption(DiningOption selectedDiningOption);

  // Sets the quantity precision override.
  public abstract void setQuantityPrecisionOverride(int precisionOverride);

  // Clears the quantity precision override.
  public abstract void clearQuantityPrecisionOverride();

  //
  // MODIFIERS
  //

  public abstract SortedMap<Integer, OrderModifierList> getModifierLists();
  public abstract SortedMap<Integer, SortedMap<Integer, OrderModifier>> getSelectedModifiers();


  //
  // Discounts and Taxes
  //

  public abstract void setDiscountApplied(Discount discount, boolean isApplied);
  public abstract Map<String, Discount> getAppliedDiscounts();

  public abstract void setTaxApplied(Tax tax, boolean isApplied);
  public abstract Map<String, Tax> getAppliedTaxes();

  public abstract void cacheHasHiddenModifier(boolean hiddenModifier);

  public abstract void compItem(CatalogDiscount reason, Employee employee);
  public abstract void uncompItem();

  public abstract Duration getDuration();

  public abstract void setDuration(Duration duration);

  public abstract void setIntermissions(List<Intermission> intermissions);

  public abstract List<Intermission> getIntermissions();

  public abstract boolean isDeletable();

  public abstract void delete();

  public abstract boolean isConfigurationLockedFromTicket();

  public abstract boolean isConfigurationLockedFromScale();

  public abstract void voidItem(String reason, Employee employee);

  public abstract CommitResult commit();

  public enum CommitResult {
    SUCCESS,

    /** A variation must be selected. */
    NO_SELECTED_VARIATION,

    /** Exceeds max modifiable gift card value. */
    EXCEEDS_GIFT_CARD_MAX
  }
}
