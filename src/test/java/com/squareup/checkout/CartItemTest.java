/*
 * Tests a CartItem's round trip through a bill Itemization proto. Adjuster computes the item's
 * discount and tax, getItemizationProto writes them into the proto beside the item, and
 * Builder.fromCartItemization rebuilds an item whose freshly recomputed total matches the
 * original. The second test covers the boolean passed on both the write and the read, which
 * decides whether pricing-rule discounts stay marked as such.
 */
package com.squareup.checkout;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Fee;
import com.squareup.calc.Adjuster;
import com.squareup.calc.constants.RoundingType;
import com.squareup.payment.OrderVariationNames;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.Percentage;
import java.math.BigDecimal;
import org.junit.Test;

/** A cart item written to the bill's itemization with what the calculation made of it, and read back. */
public class CartItemTest {
  @Test public void itemizationCarriesTheCalculatedAmountsAndReadsBack() {
    Tax tax = new Tax.Builder().id("tax").name("Sales").percentage(Percentage.fromString("8.25"))
        .inclusionType(Fee.InclusionType.ADDITIVE).phase(CalculationPhase.FEE_SUBTOTAL_PHASE).build();
    Discount discount = new Discount.Builder().id("d").name("Tenth")
        .percentage(Percentage.fromString("10")).build();
    CartItem item = new CartItem.Builder()
        .itemName("Fare")
        .variablePrice(new Money(1000L, CurrencyCode.USD))
        .quantity(new BigDecimal(2))
        .addAppliedTax(tax)
        .addAppliedDiscount(discount)
        .build();
    // The Adjuster has to be built over the item before the proto is written, because
    // getAdjustedItemFor supplies the amounts the proto carries.
    Adjuster order = new Adjuster(singletonList(item), emptyList(), RoundingType.BANKERS);

    Itemization proto = item.getItemizationProto(order.getAdjustedItemFor(item), false);

    // Trace: 1000 × 2 = 2000. The 10% discount takes 200, leaving 1800. 8.25% tax on 1800 is
    // 148.5, which banker's rounding takes to the even 148. The total is 1800 + 148 = 1948.
    assertEquals(2000L, (long) proto.amounts.item_variation_price_times_quantity_money.amount);
    assertEquals(200L, (long) proto.amounts.discount_money.amount);
    assertEquals(148L, (long) proto.amounts.tax_money.amount);
    assertEquals(1948L, (long) proto.amounts.total_money.amount);
    // Each applied tax and discount also carries its own share under the configuration's selected
    // options, matching the totals above.
    assertEquals(148L, (long) proto.configuration.selected_options.fee.get(0).amounts.applied_money.amount);
    assertEquals(200L, (long) proto.configuration.selected_options.discount.get(0).amounts.applied_money.amount);

    CartItem readBack = new CartItem.Builder()
        .fromCartItemization(proto, null, OrderVariationNames.INSTANCE, false)
        .build();
    assertEquals(new BigDecimal(2), readBack.quantity);
    assertEquals(item.variablePrice, readBack.variablePrice);
    assertEquals(tax, readBack.appliedTaxes.get("tax"));
    assertEquals(discount, readBack.appliedDiscounts.get("d"));
    // A new Adjuster over the read-back item reaches the same 1948, so nothing the total depends
    // on was lost in the proto.
    assertEquals(1948L, new Adjuster(singletonList(readBack), emptyList(), RoundingType.BANKERS).getTotal());
  }

  @Test public void pricingRuleDiscountsStayMarkedWhenDiscountsAutoCommit() {
    // Only the first discount is added through the pricing-engine path; the second is added as an
    // ordinary applied discount.
    Discount rule = new Discount.Builder().id("rule").percentage(Percentage.fromString("5")).build();
    Discount manual = new Discount.Builder().id("manual").amount(new Money(100L, CurrencyCode.USD)).build();
    CartItem item = new CartItem.Builder()
        .variablePrice(new Money(1000L, CurrencyCode.USD))
        .addPricingEngineAppliedDiscount(rule)
        .addAppliedDiscount(manual)
        .build();
    Adjuster order = new Adjuster(singletonList(item), emptyList(), RoundingType.BANKERS);

    Itemization autoCommitted = item.getItemizationProto(order.getAdjustedItemFor(item), true);
    CartItem readBack = new CartItem.Builder()
        .fromCartItemization(autoCommitted, null, OrderVariationNames.INSTANCE, true).build();
    // Written and read with true, only the pricing-engine discount comes back marked, while both
    // discounts are still applied.
    assertEquals(java.util.Collections.singleton("rule"), readBack.pricingRuleAppliedDiscounts);
    assertEquals(2, readBack.appliedDiscounts.size());

    Itemization notAutoCommitted = item.getItemizationProto(order.getAdjustedItemFor(item), false);
    // Written with false, the mark is not recorded, so even a read that passes true finds no
    // pricing-rule discounts.
    assertEquals(0, new CartItem.Builder()
        .fromCartItemization(notAutoCommitted, null, OrderVariationNames.INSTANCE, true).build()
        .pricingRuleAppliedDiscounts.size());
  }
}
