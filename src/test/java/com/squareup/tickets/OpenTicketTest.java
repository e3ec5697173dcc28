/*
 * Builds an open ticket and an order with two priced items and one blank item, where the priced
 * items share a 5.00 cart-scope discount. It merges the order into the ticket and checks two
 * things: that the order was trimmed in place, and that the ticket's cart holds the two priced
 * items at the discounted total.
 */
package com.squareup.tickets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.payment.Order;
import com.squareup.permissions.EmployeeInfo;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.Res;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sale on the screen (the felt cart) merged into an open ticket. */
@RunWith(RobolectricTestRunner.class)
public class OpenTicketTest {
  /**
   * Real resources from the Robolectric application, passed to the merge.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  @Test public void feltCartIsMergedIntoTheTicket() {
    // Created with a name and a note, two nulls, the employee and the current time.
    OpenTicket ticket = OpenTicket.createTicket("Table 4", "window", null, null,
        new EmployeeInfo.Builder().employeeToken("emp").build(), new Date());
    // The same cart-scope 5.00 discount is applied to both items and registered by its id on the
    // order.
    Discount fiveOff = new Discount.Builder().id("five").amount(usd(500))
        .scope(Discount.Scope.CART).build();
    CartItem coffee = new CartItem.Builder().variablePrice(usd(1000))
        .addAppliedDiscount(fiveOff).build();
    CartItem cake = new CartItem.Builder().variablePrice(usd(3000))
        .addAppliedDiscount(fiveOff).build();
    // A zero-priced item with no discount; the merge removes it from the order.
    CartItem blank = new CartItem.Builder().variablePrice(usd(0)).build();
    Order felt = Order.Builder.forPayment("user", CurrencyCode.USD, RoundingType.BANKERS)
        .items(asList(coffee, cake, blank))
        .addedCouponsAndCartScopeDiscountsById(Collections.singletonMap("five", fiveOff))
        .build();

    ticket.additiveMergeCartToTicket(felt, res, false, false, false);

    // The blank item at the end is dropped from the felt cart before the merge.
    assertEquals(2, felt.getItems().size());
    assertEquals(2, ticket.getCart().line_items.itemization.size());
    // 10.00 + 30.00 = 40.00, less the 5.00 discount, gives 35.00, so the cart-scope discount
    // counts once and not once per item.
    assertEquals(usd(3500), ticket.getCart().amounts.total_money);
    // The merge leaves the name and note the ticket was created with.
    assertEquals("Table 4", ticket.getName());
    assertEquals("window", ticket.getNote());
  }
}
