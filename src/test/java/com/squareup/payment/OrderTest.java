/*
 * Builds orders from cart items, taxes, discounts and surcharges, and checks the totals the order
 * works out and the bill cart it produces from them. Each test makes its parts with builders and
 * hands them to Order.Builder.forPayment with banker's rounding. It then reads amounts back from
 * the order or from getCartProtoForBill. The second test changes the order with addDiscount before
 * reading it.
 */
package com.squareup.payment;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.api.items.CalculationPhase;
import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Surcharge;
import com.squareup.checkout.Tax;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.SurchargeLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.Percentage;
import org.junit.Test;

/** An order's totals and the bill's cart made from it. */
public class OrderTest {
  /**
   * All amounts in these tests are US cents, so usd(1000) is ten dollars.
   */
  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  @Test public void billCartCarriesTheOrdersCalculation() {
    Tax tax = new Tax.Builder().id("tax").percentage(Percentage.fromString("10")).build();
    Discount fiveOff = new Discount.Builder().id("five").amount(usd(500))
        .scope(Discount.Scope.CART).build();
    CartItem small = new CartItem.Builder().variablePrice(usd(1000))
        .addAppliedTax(tax).addAppliedDiscount(fiveOff).build();
    CartItem large = new CartItem.Builder().variablePrice(usd(3000))
        .addAppliedTax(tax).addAppliedDiscount(fiveOff).build();
    // The voided item has no tax or discount and adds nothing to the amount due. The order keeps
    // no adjusted item for it, and the cart lists it under void_itemization rather than
    // itemization.
    CartItem voided = new CartItem.Builder().variablePrice(usd(700)).isVoided(true).build();
    // The surcharge is built with a zero applied_money. The 350 asserted in the cart shows that
    // the order fills in the real amount.
    SurchargeLineItem service = new SurchargeLineItem.Builder()
        .backing_details(new SurchargeLineItem.BackingDetails.Builder()
            .surcharge(new com.squareup.api.items.Surcharge.Builder()
                .id("service").percentage("10").taxable(false)
                .type(com.squareup.api.items.Surcharge.Type.CUSTOM)
                .calculation_phase(CalculationPhase.SURCHARGE_PHASE).build())
            .build())
        .amounts(new SurchargeLineItem.Amounts.Builder().applied_money(usd(0)).build())
        .build();

    Order order = Order.Builder.forPayment("user", CurrencyCode.USD, RoundingType.BANKERS)
        .items(asList(small, large, voided))
        .surcharges(Surcharge.fromProto(singletonList(service)))
        .build();

    // The fixed discount is shared 125/375; the surcharge is 10% of the 3500 left; the taxes are
    // 10% of 875 (87.5, to the even cent 88) and of 2625 (262.5 to 262); the voided item is free.
    assertEquals(usd(875 + 88 + 2625 + 262 + 350), order.getAmountDue());
    assertNull(order.getAdjustedItemFor(voided));

    // usd(4200) equals the amount due asserted above, 875 + 88 + 2625 + 262 + 350. The two zero
    // amounts fill the method's other money arguments.
    Cart cart = order.getCartProtoForBill(usd(4200), usd(0), usd(0));
    assertEquals(2, cart.line_items.itemization.size());
    assertEquals(1, cart.line_items.void_itemization.size());
    assertEquals(usd(350), cart.line_items.surcharge.get(0).amounts.applied_money);
    // The cart's tax is 88 + 262 = 350, so the non-taxable surcharge added no tax. The discount is
    // the whole 500.
    assertEquals(usd(350), cart.amounts.tax_money);
    assertEquals(usd(500), cart.amounts.discount_money);
    assertEquals(usd(350), cart.amounts.surcharge_money);
    // The first itemization is the 1000-cent item, which bears 125 of the 500 discount.
    assertEquals(usd(125), cart.line_items.itemization.get(0).amounts.discount_money);
  }

  /**
   * An item-scope coupon goes on a single unit of the 700-cent item, the dearer one. That item's
   * quantity of 3 is split into a one-unit line carrying the coupon and a line without it, so the
   * order grows from two lines to three.
   */
  @Test public void couponForOneItemGoesOnOneUnitOfThePriciestItem() {
    CartItem cheap = new CartItem.Builder().variablePrice(usd(500)).build();
    CartItem three = new CartItem.Builder().variablePrice(usd(700))
        .quantity(new java.math.BigDecimal(3)).build();
    Order order = Order.Builder.forPayment("user", CurrencyCode.USD, RoundingType.BANKERS)
        .items(asList(cheap, three)).build();
    Discount coupon = new Discount.Builder().id("coupon").amount(usd(200))
        .couponToken("token").scope(Discount.Scope.ITEM).build();

    order.addDiscount(coupon);

    assertEquals(3, order.getItems().size());
    assertEquals(singletonList("coupon"),
        new java.util.ArrayList<>(order.getItems().get(1).appliedDiscounts().keySet()));
    assertEquals(0, java.math.BigDecimal.ONE.compareTo(order.getItems().get(1).quantity));
    assertEquals(0, order.getItems().get(2).appliedDiscounts().size());
    // 500 + 3 × 700 − 200 = 2400: the coupon takes 200 off one 700-cent unit only.
    assertEquals(usd(500 + 2100 - 200), order.getAmountDue());
  }
}
