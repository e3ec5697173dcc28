/*
 * Configures a new soup item through the working-item state, using the same fake host as the
 * order-item test. The test first shows that committing without a variation is refused and leaves
 * the cart empty. It then chooses the Cup variation, the Salad option and a quantity of three, and
 * checks the committed cart item's variation, modifiers, quantity and prices.
 */
package com.squareup.configure.item;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.singleton;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;

import com.squareup.api.items.Item;
import com.squareup.api.sync.ObjectId;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.OrderModifierList;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.util.Res;
import java.math.BigDecimal;
import java.util.SortedMap;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Configuring a new item as the item screen does: the variation, the modifiers and the quantity
 * chosen make the cart item; nothing is committed without a variation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigureWorkingItemStateTest {
  @Test public void theChosenVariationModifiersAndQuantityMakeTheCartItem() {
    CatalogItemModifierList sides =
        CatalogItemModifierList.createForTesting("sides", "Sides", true);
    ObjectId sidesId = new ObjectId.Builder().id("sides").build();
    // The working item has two variations, Bowl at 500 cents and Cup at 300 cents, and one sides
    // list: Bread at 100 cents with ordinal 0 and Salad at 200 cents with ordinal 1.
    WorkingItem soup = new WorkingItem(
        new CatalogItem.Builder(Item.Type.REGULAR).setId("soup").setName("Soup").build(), null,
        null, null, emptyList(), emptyList(), emptyMap(),
        asList(variation("Bowl", 500), variation("Cup", 300)),
        singletonMap(sides, asList(
            CatalogItemModifierOption.create("Bread", new Money(100L, CurrencyCode.USD), 0, sidesId),
            CatalogItemModifierOption.create("Salad", new Money(200L, CurrencyCode.USD), 1, sidesId))),
        emptyMap(), null, new Res.RealRes(RuntimeEnvironment.getApplication().getResources()),
        null, emptyMap(), emptyList());
    // The host records what is committed in its cart list.
    ConfigureOrderItemStateTest.FakeHost host = new ConfigureOrderItemStateTest.FakeHost();
    ConfigureWorkingItemState state =
        ConfigureWorkingItemState.loadedWorkingItemState(host, CurrencyCode.USD, soup, null);

    // Until a variation is selected, commit reports that and adds nothing to the host's cart.
    assertEquals(ConfigureItemState.CommitResult.NO_SELECTED_VARIATION, state.commit());
    assertEquals(0, host.cart.size());

    // Index 1 follows the order the variations were given, so this is Cup.
    state.setSelectedVariation(state.getVariations().get(1));
    // The sides list is the only one, so the first key finds it.
    OrderModifierList list = state.getModifierLists().get(state.getModifierLists().firstKey());
    SortedMap<Integer, com.squareup.checkout.OrderModifier> chosen = new TreeMap<>();
    // Option index 1 is Salad. The inner map is keyed by the option's position, as the committed
    // key set shows.
    chosen.put(1, list.modifiers.get(1));
    // Selections are written straight into the state's map, keyed by the list's client ordinal, in
    // the same form the cart item reports them.
    state.getSelectedModifiers().put(list.clientOrdinal, chosen);
    state.setQuantity(new BigDecimal(3));

    assertEquals(ConfigureItemState.CommitResult.SUCCESS, state.commit());
    CartItem item = host.cart.get(0);
    assertEquals("Cup", item.selectedVariation.getDisplayName());
    assertEquals(singleton(1), item.selectedModifiers.get(list.clientOrdinal).keySet());
    assertEquals(0, new BigDecimal(3).compareTo(item.quantity()));
    // The Cup's 300 cents plus Salad's 200 cents gives a unit price of 500 cents.
    assertEquals(Long.valueOf(500), item.unitPriceWithModifiers().amount);
    // 500 cents times a quantity of 3 is 1500.
    assertEquals(Long.valueOf(1500), item.total().amount);
  }

  private static CatalogItemVariation variation(String name, long cents) {
    return new CatalogItemVariation.Builder("soup").setName(name)
        .setPrice(new Money(cents, CurrencyCode.USD)).build();
  }
}
