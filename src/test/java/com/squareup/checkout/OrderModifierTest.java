/*
 * Builds a modifier from a catalog option with fromTicketCart and checks how conversational modes
 * change its quantity, price and display name. It then writes the modifier to a
 * ModifierOptionLineItem and reads it back. The catalog price uses the dinero Money type in cents,
 * while the bill line uses the common Money type. Display names are built through a Res that wraps
 * the Robolectric application's real resources.
 */
package com.squareup.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.api.items.ItemModifierList;
import com.squareup.api.items.ItemModifierOption;
import com.squareup.protos.client.bills.ModifierOptionLineItem;
import com.squareup.protos.client.bills.ModifierOptionLineItem.FeatureDetails.ConversationalMode;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.Res;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A modifier on a cart item: priced per unit of the item, its quantity set by its conversational
 * modes (extra is two, no is none), written back to the bill with the item's quantity, and named
 * with its modes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderModifierTest {
  /**
   * Backed by the application's resources, so getDisplayName resolves the real mode labels such as
   * "Extra".
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  private static OrderModifier bacon(long cents) {
    ItemModifierOption option = new ItemModifierOption.Builder()
        .id("bacon")
        .name("Bacon")
        .price(new com.squareup.protos.common.dinero.Money.Builder().cents(cents)
            .currency_code(com.squareup.protos.common.dinero.CurrencyCode.USD).build())
        .build();
    return OrderModifier.fromTicketCart(option,
        new ItemModifierList.Builder().id("toppings").build(), BigDecimal.ONE);
  }

  private static ConversationalMode mode(ConversationalMode.Type type) {
    return new ConversationalMode.Builder().type(type).build();
  }

  @Test public void modesSetTheQuantityAndThePrice() {
    OrderModifier plain = bacon(125);
    assertEquals(1, plain.quantity());
    // The total is unit price × modifier quantity × item quantity: 125 × 1 × 2 = 250.
    assertEquals(250L, plain.totalPrice(new BigDecimal("2")));
    assertFalse(plain.isFreeModifier());
    assertEquals("Bacon", plain.getDisplayName(res));

    OrderModifier extra = plain.withConversationalModes(
        Collections.singletonList(mode(ConversationalMode.Type.EXTRA)));
    assertEquals(2, extra.quantity());
    // EXTRA raises the quantity to 2, so the total is 125 × 2 × 2 = 500.
    assertEquals(500L, extra.totalPrice(new BigDecimal("2")));
    assertEquals("Extra Bacon", extra.getDisplayName(res));

    OrderModifier none = plain.withConversationalModes(Arrays.asList(
        mode(ConversationalMode.Type.SIDE), mode(ConversationalMode.Type.NO)));
    // NO makes the quantity 0 even with SIDE present, so the price is 0. The name still shows both
    // modes, in the order they were given.
    assertEquals(0, none.quantity());
    assertEquals(0L, none.totalPrice(BigDecimal.ONE));
    assertEquals("Side No Bacon", none.getDisplayName(res));

    // A zero-cent option counts as free.
    assertTrue(bacon(0).isFreeModifier());
  }

  @Test public void theBillLineCarriesTheItemsQuantity() {
    OrderModifier extra = bacon(125).withConversationalModes(
        Collections.singletonList(mode(ConversationalMode.Type.EXTRA)));

    // With EXTRA on 1.5 units of the item, the line records modifier quantity "2" and 2 × 1.5 =
    // "3" as strings. The per-unit money stays 125, and the total money is 125 × 3 = 375.
    ModifierOptionLineItem line =
        extra.toModifierOptionLineItem(new BigDecimal("1.5"), CurrencyCode.USD);

    assertEquals("2", line.feature_details.quantities.modifier_quantity);
    assertEquals("3", line.feature_details.quantities.modifier_quantity_times_itemization_quantity);
    assertEquals(new Money(125L, CurrencyCode.USD), line.amounts.modifier_option_money);
    assertEquals(new Money(375L, CurrencyCode.USD), line.amounts.modifier_option_times_quantity_money);
    // Read back from the bill, it is the same modifier.
    assertEquals(extra, OrderModifier.fromItemizationHistory(line));
  }
}
