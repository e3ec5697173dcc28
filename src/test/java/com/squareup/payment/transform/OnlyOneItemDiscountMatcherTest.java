/*
 * Checks where an item-scoped coupon lands among a cart's items. Two tests drive
 * OnlyOneItemDiscountMatcher by hand: scanItems on a builder copied from the order's cart, then
 * apply with the order and that same builder, then build. The other tests go through
 * Order.splitItem and Order.addDiscount, or call the greedy matcher directly. Every test builds a
 * fresh order from variable-price items with the helpers below, so tests share nothing but the
 * coupon.
 */
package com.squareup.payment.transform;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.Cart;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.payment.Order;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.math.BigDecimal;
import org.junit.Test;

/** A coupon for one item goes on the priciest eligible item, and on one unit of it only. */
public class OnlyOneItemDiscountMatcherTest {
  /**
   * The id "coupon" is the key each test looks up in an item's applied discounts; the coupon token
   * and ITEM scope make it a one-item coupon.
   */
  private final Discount coupon = new Discount.Builder().id("coupon").amount(usd(100))
      .couponToken("token").scope(Discount.Scope.ITEM).build();

  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  private static CartItem item(long cents, int quantity) {
    return new CartItem.Builder().variablePrice(usd(cents)).quantity(new BigDecimal(quantity))
        .build();
  }

  private static Order order(CartItem... items) {
    return Order.Builder.forPayment("user", CurrencyCode.USD, RoundingType.BANKERS)
        .items(asList(items)).build();
  }

  /**
   * The 500-cent item starts with the coupon and the 900-cent item blacklists it, so 700 cents is
   * the priciest price that may take it; the matcher must both take the coupon off index 0 and put
   * it on index 1.
   */
  @Test public void couponMovesToThePriciestEligibleItem() {
    CartItem cheap = item(500, 1).buildUpon().addAppliedDiscount(coupon).build();
    CartItem pricey = item(700, 1);
    CartItem blacklisted = item(900, 1).buildUpon().addBlacklistedDiscount("coupon").build();
    Order order = order(cheap, pricey, blacklisted);
    Cart.Builder cart = order.getCart().toBuilder();
    OnlyOneItemDiscountMatcher matcher = new OnlyOneItemDiscountMatcher(coupon);
    // The scan must come before apply, so the matcher has seen every item before it chooses one.
    cart.scanItems(matcher);

    matcher.apply(order, cart);

    Cart result = cart.build();
    assertFalse(result.getItem(0).appliedDiscounts().containsKey("coupon"));
    assertTrue(result.getItem(1).appliedDiscounts().containsKey("coupon"));
    assertFalse(result.getItem(2).appliedDiscounts().containsKey("coupon"));
  }

  /**
   * Taking one unit off the three-unit item at index 1 leaves one unit there under the original id
   * pair and moves the other two units to a new item at index 2 with a new id pair; the amount due
   * holds, since 3 × 700 = 1 × 700 + 2 × 700.
   */
  @Test public void splittingKeepsTheQuantityAtTheIndexAndTheRestAfter() {
    CartItem three = item(700, 3);
    Order order = order(item(500, 1), three);
    Money due = order.getAmountDue();

    order.splitItem(1, null, BigDecimal.ONE);

    assertEquals(3, order.getCart().size());
    assertEquals(0, BigDecimal.ONE.compareTo(order.getCart().getItem(1).quantity));
    assertEquals(three.idPair, order.getCart().getItem(1).idPair);
    assertEquals(0, new BigDecimal(2).compareTo(order.getCart().getItem(2).quantity));
    assertFalse(three.idPair.equals(order.getCart().getItem(2).idPair));
    assertEquals(due, order.getAmountDue());
  }

  /**
   * The coupon already sits on the 900-cent item, so adding it again leaves it there, and the
   * three-unit 700-cent item is not split: the cart keeps two entries.
   */
  @Test public void reapplyingACouponKeepsItOnThePriciestItem() {
    CartItem pricey = item(900, 1).buildUpon().addAppliedDiscount(coupon).build();
    Order order = order(pricey, item(700, 3));

    order.addDiscount(coupon);

    assertEquals(2, order.getCart().size());
    assertTrue(order.getCart().getItem(0).appliedDiscounts().containsKey("coupon"));
    assertFalse(order.getCart().getItem(1).appliedDiscounts().containsKey("coupon"));
  }

  /**
   * The 900-cent item already carries another one-item coupon, so the greedy matcher passes over
   * it and gives this coupon to the 700-cent item, not the 500-cent one.
   */
  @Test public void greedyMatcherSkipsItemsWithAnotherOneItemCoupon() {
    Discount other = new Discount.Builder().id("other").amount(usd(100))
        .couponToken("t2").scope(Discount.Scope.ITEM).build();
    CartItem taken = item(900, 1).buildUpon().addAppliedDiscount(other).build();
    CartItem free = item(700, 1);
    Order order = order(item(500, 1), taken, free);
    Cart.Builder cart = order.getCart().toBuilder();

    GreedyItemBasedCouponMatcher.applyItemBasedCouponGreedily(coupon, order, cart);

    assertTrue(cart.build().getItem(2).appliedDiscounts().containsKey("coupon"));
    assertFalse(cart.build().getItem(1).appliedDiscounts().containsKey("coupon"));
  }
}
