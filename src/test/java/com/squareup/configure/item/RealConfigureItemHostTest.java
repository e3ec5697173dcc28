/*
 * Runs the real host against a real Transaction to check that comps, uncomps and deletions reach
 * the sale's order. Items are pushed straight into the order. The host is then called by cart
 * index, and the outcome is read from the item's applied discounts, the amount due and the order's
 * deleted items.
 */
package com.squareup.configure.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.payment.AvailableDiscountsStore;
import com.squareup.payment.Transaction;
import com.squareup.payment.Transaction_Factory;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.tickets.voidcomp.VoidCompSettings_Factory;
import com.squareup.ui.main.DiningOptionCache;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Locale;
import org.junit.Test;

/**
 * The configure item screens' edits reach the sale's order: a comp takes the place of the item's
 * discounts and an uncomp gives it the cart's discounts back; a deleted item that was saved to a
 * ticket is kept among the deleted items, a new one is simply gone.
 */
public class RealConfigureItemHostTest {
  /**
   * Every feature question answers false.
   */
  private final Features features = (Features) Proxy.newProxyInstance(
      Features.class.getClassLoader(), new Class<?>[] {Features.class}, (p, m, a) -> false);
  /**
   * Banker's rounding and a US locale for the transaction's money math.
   */
  private final AccountStatusSettings settings = new AccountStatusSettings(null,
      () -> new AccountStatusResponse.Builder().features(new FlagsAndPermissions.Builder()
          .rounding_type(FlagsAndPermissions.RoundingType.BANKERS).build()).build(),
      () -> Locale.US, features, false, null);
  private final Transaction transaction = Transaction_Factory.newInstance(null, null, null, null,
      null, CurrencyCode.USD, "user", settings, null, null, null, null, null, null, null, null,
      null, null, null, null, false, null, null, new AvailableDiscountsStore(), null, null, features);
  /**
   * The host wraps the transaction, so its calls change the same order the assertions read.
   */
  private final RealConfigureItemHost host = new RealConfigureItemHost(transaction,
      new DiningOptionCache(null, null),
      VoidCompSettings_Factory.newInstance(features, null, null, null, null));

  @Test public void aCompTakesThePlaceOfTheItemsDiscountsAndAnUncompGivesThemBack() {
    transaction.getOrder().pushItem(soup("Soup", false));
    transaction.getOrder().addDiscount(new Discount.Builder(
        new com.squareup.api.items.Discount.Builder().id("ten").name("Ten").percentage("10")
            .build()).build());
    // A 500-cent item with the cart's 10% discount leaves 450 due.
    assertEquals(Long.valueOf(450), transaction.getAmountDue().amount);

    // The comp is given a copy of the item, as the screen does, together with the comp reason.
    host.compItem(0, CatalogDiscount.createCompForTesting("staff"), host.getOrderItemCopy(0),
        null);
    // After the comp, the comp is the only applied discount and the cart's ten discount is gone.
    assertEquals("[staff]", host.getOrderItem(0).appliedDiscounts().keySet().toString());
    // The comp makes the item free, so nothing is due.
    assertEquals(Long.valueOf(0), transaction.getAmountDue().amount);

    host.uncompItem(0);
    // Uncomp brings back the cart-level ten discount, and the amount due returns to 450.
    assertEquals("[ten]", host.getOrderItem(0).appliedDiscounts().keySet().toString());
    assertEquals(Long.valueOf(450), transaction.getAmountDue().amount);
  }

  @Test public void aDeletedTicketItemIsKeptAmongTheDeletedItems() {
    transaction.getOrder().pushItem(soup("New soup", false));
    transaction.getOrder().pushItem(soup("Ticket soup", true));

    // Index 1 is removed first so index 0 still names the new soup.
    host.removeItem(1);
    host.removeItem(0);
    assertTrue(transaction.getItems().isEmpty());
    // Only the item with a locked configuration, the ticket one, is recorded as deleted.
    assertEquals(1, transaction.getOrder().getDeletedItems().size());
    assertEquals("Ticket soup", transaction.getOrder().getDeletedItems().get(0).itemName);
  }

  private static CartItem soup(String name, boolean savedToTicket) {
    return new CartItem.Builder().itemName(name).itemId(name)
        .variablePrice(new Money(500L, CurrencyCode.USD)).quantity(BigDecimal.ONE)
        .lockConfiguration(savedToTicket).build();
  }
}
