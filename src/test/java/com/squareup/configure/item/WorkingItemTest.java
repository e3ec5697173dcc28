/*
 * Checks that a catalog item being rung up picks its default modifier options from the item's
 * overrides, drops a tax when a dining option's tax rule matches, and reports whether the seller
 * must still choose. Each test builds a WorkingItem through its long constructor, passing null or
 * empty values for what it doesn't exercise. It then changes the dining option or finishes the
 * item into a CartItem and reads back the applied taxes and selected modifiers. In the first test
 * the dining option is set before finish, and the resulting CartItem shows the tax already
 * removed.
 */
package com.squareup.configure.item;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.api.items.Item;
import com.squareup.api.items.ItemItemModifierOptionOverrideMapFieldEntry;
import com.squareup.api.items.ItemModifierOptionOverride;
import com.squareup.api.sync.ObjectId;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.OrderModifier;
import com.squareup.payment.OrderTaxRule;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.DiningOptionLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogTax;
import com.squareup.shared.catalog.models.ItemModifierOverride;
import com.squareup.util.Res;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new item rung up from the catalog: the item's modifier list overrides decide what is chosen by
 * default and whether the seller must choose, and the dining option's tax rules take taxes off.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkingItemTest {
  /**
   * The test follows one item from start to finish. The city tax applies at construction, the
   * "to-go" rule removes it, and finishing yields salad as the chosen side because its option
   * override turns it on by default.
   */
  @Test public void overridesChooseModifiersAndDiningOptionRulesTakeTaxesOff() {
    CatalogItem soup = new CatalogItem.Builder(Item.Type.REGULAR).setId("soup").setName("Soup")
        .build();
    CatalogTax cityTax = new CatalogTax.Builder().setIdForTest("city").setName("City")
        .setPercentage("5").setEnabled(true).build();
    CatalogItemVariation bowl = new CatalogItemVariation.Builder("soup").setName("Bowl")
        .setPrice(new Money(500L, CurrencyCode.USD)).build();
    CatalogItemModifierList sides = CatalogItemModifierList.createForTesting("sides", "Sides", false);
    CatalogItemModifierOption fries = option("Fries", 0, "sides");
    CatalogItemModifierOption salad = option("Salad", 1, "sides");
    CatalogItemModifierList sauce = CatalogItemModifierList.createForTesting("sauce", "Sauce", false);
    // A LinkedHashMap keeps insertion order, so sides comes before sauce. The test later reads the
    // sides selection from key 0 of selectedModifiers.
    Map<CatalogItemModifierList, List<CatalogItemModifierOption>> lists = new LinkedHashMap<>();
    lists.put(sides, asList(fries, salad));
    lists.put(sauce, singletonList(option("Ketchup", 0, "sauce")));
    // Only salad gets an option override, with on_by_default set. The remaining arguments are
    // passed as they stand; compare the last test, where an override with no entries makes the
    // item ask the seller.
    Map<String, ItemModifierOverride> overrides = new LinkedHashMap<>();
    overrides.put("sides", new ItemModifierOverride(singletonList(
        new ItemItemModifierOptionOverrideMapFieldEntry.Builder().key(salad.getId())
            .value(new ItemModifierOptionOverride.Builder().on_by_default(true).build()).build()),
        1, 1, false));
    // The rule's first argument names the "to-go" dining option id, which is the id
    // diningOption("to-go") builds. Choosing that option is what empties the applied taxes below.
    List<OrderTaxRule> rules = singletonList(
        new OrderTaxRule(singleton("to-go"), true, emptySet(), true, emptySet(), false));

    // The null in the dining-option position means nothing is chosen at construction. Res wraps
    // the Robolectric application's resources, which is why the class runs under
    // RobolectricTestRunner.
    WorkingItem item = new WorkingItem(soup, null, null, null, singletonList(cityTax), rules,
        emptyMap(), singletonList(bowl), lists, overrides, null,
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()), null, emptyMap(),
        emptyList());

    // With no dining option chosen, the enabled 5 percent city tax applies.
    assertTrue(item.getAppliedTaxes().containsKey("city"));
    item.setSelectedDiningOption(diningOption("to-go"));
    assertTrue(item.getAppliedTaxes().isEmpty());
    assertFalse(item.skipsConfigureItemDetailScreen());
    // Nothing is asked of the seller here because salad is on by default. In the last test,
    // nothing is on by default and the answer flips to true.
    assertFalse(item.getRequiresModifierSelection());

    // The only variation, bowl, is picked before finish builds the cart item.
    item.selectOnlyVariation();
    CartItem cartItem = item.finish();
    assertTrue(cartItem.appliedTaxes.isEmpty());
    SortedMap<Integer, OrderModifier> chosenSides = cartItem.selectedModifiers.get(0);
    // Fries, the other option in the list, is not among the keys, so only the default-on salad was
    // chosen.
    assertEquals(singleton(1), chosenSides.keySet()); // salad, second of the list
  }

  /**
   * The item's id is empty and the dining option "to-go" is passed straight to the constructor.
   * Even so, the same rule as in the first test leaves the city tax in place.
   */
  @Test public void anItemWithoutCatalogIdKeepsItsTaxesUnderARuleForCatalogItemsOnly() {
    CatalogTax cityTax = new CatalogTax.Builder().setIdForTest("city").setName("City")
        .setPercentage("5").setEnabled(true).build();
    List<OrderTaxRule> rules = singletonList(
        new OrderTaxRule(singleton("to-go"), true, emptySet(), true, emptySet(), false));

    WorkingItem item = new WorkingItem(
        new CatalogItem.Builder(Item.Type.REGULAR).setId("").setName("Custom").build(), null,
        null, null, singletonList(cityTax), rules, emptyMap(),
        singletonList(new CatalogItemVariation.Builder("").setName("Regular").build()),
        emptyMap(), emptyMap(), diningOption("to-go"),
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()), null, emptyMap(),
        emptyList());

    assertTrue(item.getAppliedTaxes().containsKey("city"));
    // Switching to eat-in and back to to-go makes the rules run again after construction. The tax
    // still stays on.
    item.setSelectedDiningOption(diningOption("eat-in"));
    item.setSelectedDiningOption(diningOption("to-go"));
    assertTrue(item.getAppliedTaxes().containsKey("city"));
  }

  /**
   * The sauce override carries no option entries, so no option is on by default, and the item
   * reports that a modifier choice is required.
   */
  @Test public void aListThatMustBeChosenFromWithNothingOnByDefaultAsksTheSeller() {
    CatalogItemModifierList sauce = CatalogItemModifierList.createForTesting("sauce", "Sauce", false);
    Map<CatalogItemModifierList, List<CatalogItemModifierOption>> lists = new LinkedHashMap<>();
    lists.put(sauce, singletonList(option("Ketchup", 0, "sauce")));
    Map<String, ItemModifierOverride> overrides = new LinkedHashMap<>();
    overrides.put("sauce", new ItemModifierOverride(new ArrayList<>(), 1, 2, false));

    WorkingItem item = new WorkingItem(
        new CatalogItem.Builder(Item.Type.REGULAR).setId("fries").setName("Fries").build(), null,
        null, null, emptyList(), emptyList(), emptyMap(),
        singletonList(new CatalogItemVariation.Builder("fries").setName("Small").build()), lists,
        overrides, null, new Res.RealRes(RuntimeEnvironment.getApplication().getResources()), null,
        emptyMap(), emptyList());

    assertTrue(item.getRequiresModifierSelection());
  }

  /**
   * Every option costs 100 cents in USD. The ordinal fixes its place, and the ObjectId ties it to
   * the modifier list whose id is listId.
   */
  private static CatalogItemModifierOption option(String name, int ordinal, String listId) {
    return CatalogItemModifierOption.create(name, new Money(100L, CurrencyCode.USD), ordinal,
        new ObjectId.Builder().id(listId).build());
  }

  /**
   * Builds a cart-level dining option whose catalog id and name are both the given id; the tax
   * rules match on that id.
   */
  private static DiningOption diningOption(String id) {
    return DiningOption.of(new DiningOptionLineItem.Builder()
        .backing_details(new DiningOptionLineItem.BackingDetails.Builder()
            .dining_option(new com.squareup.api.items.DiningOption.Builder().id(id).name(id)
                .build())
            .build())
        .application_scope(ApplicationScope.CART_LEVEL)
        .build());
  }
}
