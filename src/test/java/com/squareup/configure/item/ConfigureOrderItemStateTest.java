/*
 * Checks how choosing a dining option on an existing cart item changes the item's applied taxes. A
 * fake host holds a one-item cart and a list of order tax rules. The item state is loaded from
 * index 0 of that cart and given two options in turn. After each, the test compares the applied
 * tax ids, in order, with what should be left.
 */
package com.squareup.configure.item;

import static java.util.Arrays.asList;
import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Tax;
import com.squareup.payment.OrderTaxRule;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.DiningOptionLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.util.Percentage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * Choosing a cart item's dining option: the tax rules of that option take their taxes off the
 * item, but a tax the seller turned on or off by hand stays as it is.
 */
public class ConfigureOrderItemStateTest {
  /**
   * Every tax is a 5% tax whose id and name are the same string, so tests refer to taxes by id.
   */
  private final Tax city = tax("city");
  private final Tax state = tax("state");
  private final Tax bottle = tax("bottle");
  private final DiningOption forHere = diningOption("here");
  private final DiningOption toGo = diningOption("to-go");
  /**
   * The same host serves both the cart item and the tax rules the state consults.
   */
  private final FakeHost host = new FakeHost();

  @Test public void aDiningOptionsTaxRulesTakeTaxesOffButHandEditsStand() {
    Map<String, Tax> defaults = new LinkedHashMap<>();
    defaults.put("city", city);
    defaults.put("state", state);
    defaults.put("bottle", bottle);
    // The item starts with city and state applied. Bottle is a default tax that is not applied and
    // is marked as edited by hand.
    host.cart.add(new CartItem.Builder().itemName("Soup").itemId("soup")
        .variablePrice(new Money(500L, CurrencyCode.USD)).quantity(BigDecimal.ONE)
        .addAppliedTax(city).addAppliedTax(state)
        .defaultTaxes(defaults).userEditedTaxIds(singleton("bottle"))
        .build());
    // A rule for the to-go option naming city and bottle among its taxes.
    host.rules.add(new OrderTaxRule(singleton("to-go"), false, new LinkedHashSet<>(asList("city",
        "bottle")), true, emptySet(), false));
    // A second to-go rule with no taxes in its first set and "bread" in its last. It leaves the
    // outcome unchanged, as the assertions show.
    host.rules.add(new OrderTaxRule(singleton("to-go"), true, emptySet(), false, singleton("bread"),
        false));

    // Loads the state for cart index 0 from the host. The other arguments are left empty or zero
    // for this test.
    ConfigureOrderItemState configure = ConfigureOrderItemState.loadedOrderItemState(null, null,
        host, CurrencyCode.USD, 0, null);
    configure.setSelectedDiningOption(toGo);
    // Going to-go removes city through the first rule. Bottle was never applied and was edited by
    // hand, so it stays off, leaving only state.
    assertEquals(asList("state"), new ArrayList<>(configure.getAppliedTaxes().keySet()));
    assertEquals(toGo, configure.getSelectedDiningOption());

    configure.setSelectedDiningOption(forHere);
    // For here matches no rule, so city comes back. Taxes keep the order of the defaults map, city
    // before state. Bottle stays off because of the hand edit.
    assertEquals(asList("city", "state"), new ArrayList<>(configure.getAppliedTaxes().keySet()));
  }

  private static Tax tax(String id) {
    return new Tax.Builder().id(id).name(id).percentage(Percentage.fromString("5")).build();
  }

  private static DiningOption diningOption(String id) {
    return DiningOption.of(new DiningOptionLineItem.Builder()
        .backing_details(new DiningOptionLineItem.BackingDetails.Builder()
            .dining_option(new com.squareup.api.items.DiningOption.Builder().id(id).name(id)
                .build())
            .build())
        .application_scope(ApplicationScope.CART_LEVEL)
        .build());
  }

  /**
   * A host kept in plain lists. Committing appends, and replace and remove act on a list index.
   * Comp, void and callback methods do nothing, and every question gets false, null or an empty
   * answer.
   */
  static class FakeHost implements ConfigureItemHost {
    final List<CartItem> cart = new ArrayList<>();
    final List<OrderTaxRule> rules = new ArrayList<>();

    @Override public CartItem getOrderItem(int index) {
      return cart.get(index);
    }

    @Override public CartItem getOrderItemCopy(int index) {
      // Returns a new item built from the stored one, so edits reach the cart only through
      // replaceItem or commitCartItem.
      return cart.get(index).buildUpon().build();
    }

    @Override public void commitCartItem(CartItem item) {
      cart.add(item);
    }

    @Override public void replaceItem(int index, CartItem item) {
      cart.set(index, item);
    }

    @Override public void removeItem(int index) {
      cart.remove(index);
    }

    @Override public void compItem(int index, CatalogDiscount compReason, CartItem item,
        Employee employee) {
    }

    @Override public void uncompItem(int index) {
    }

    @Override public void voidItem(int index, String reason, Employee employee) {
    }

    @Override public boolean hasTicket() {
      return false;
    }

    @Override public Money getGiftCardTotal() {
      return new Money(0L, CurrencyCode.USD);
    }

    /**
     * No current dining option, so only the option a test chooses can bring a tax rule into play.
     */
    @Override public DiningOption getCurrentDiningOption() {
      return null;
    }

    @Override public List<OrderTaxRule> getAvailableTaxRules() {
      // The live list, so rules added by a test after the host was built still count.
      return rules;
    }

    @Override public List<DiningOption> getDiningOptions() {
      return new ArrayList<>();
    }

    @Override public java.util.Map<String, com.squareup.checkout.Tax> getAvailableTaxes() {
      return new java.util.LinkedHashMap<>();
    }

    @Override public java.util.Map<String, com.squareup.checkout.Discount>
        getAddedCouponsAndCartScopeDiscounts() {
      return new java.util.LinkedHashMap<>();
    }

    @Override public boolean isVoidCompAllowed() {
      return false;
    }

    @Override public void onCommit(com.squareup.analytics.RegisterViewName viewName,
        ConfigureItemState state) {
    }

    @Override public boolean onCommitSuccess(ConfigureItemState state, boolean exitImmediately) {
      return false;
    }

    @Override public boolean onCancelSelected(boolean isWorkingItem) {
      return false;
    }

    @Override public boolean onDeleteSelected(ConfigureItemState state) {
      return false;
    }

    @Override public void onVariablePriceButtonClicked() {
    }

    @Override public void onSelectedVariationClicked() {
    }

    @Override public void onVariationCheckChanged() {
    }

    @Override public void onStartVisualTransition(com.squareup.analytics.RegisterViewName viewName,
        ConfigureItemState state) {
    }
  }
}
