/*
 * Builds one-unit items as anonymous Item objects and passes them to an Adjuster with no
 * surcharges and banker's rounding, or with surcharges in the last two tests. It then reads the
 * amounts in cents that the Adjuster collects for each item and for the order. Each item's
 * discounts and taxes sit in insertion-ordered maps keyed by id. Each test pins down one rule of
 * the calculation with numbers that can be worked by hand. The rules are the tax basis, inclusive
 * tax, phase order, how a fixed discount is split, caps and surcharges.
 */
package com.squareup.calc;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static org.junit.Assert.assertEquals;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Fee;
import com.squareup.calc.constants.RoundingType;
import com.squareup.calc.order.Adjustment;
import com.squareup.calc.order.Item;
import com.squareup.calc.order.Modifier;
import com.squareup.calc.order.Surcharge;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Tax;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.Percentage;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** An order's totals: discounts, then surcharges on the subtotal, then taxes, over the checkout model's taxes and discounts. */
public class AdjusterTest {
  /**
   * The percent is a decimal string such as "8.25", parsed by Percentage.fromString.
   */
  static Tax tax(String id, String percent, Fee.InclusionType inclusion, CalculationPhase phase) {
    return new Tax.Builder().id(id).percentage(Percentage.fromString(percent))
        .inclusionType(inclusion).phase(phase).build();
  }

  /**
   * Shared by the tests as an additive tax in the subtotal phase, so it is charged on whatever the
   * discounts leave.
   */
  static Tax salesTax = tax("tax", "8.25", Fee.InclusionType.ADDITIVE, CalculationPhase.FEE_SUBTOTAL_PHASE);

  /**
   * Returns the builder unbuilt so a test can add a tax-basis rule or a cap before calling build.
   */
  static Discount.Builder percentOff(String id, String percent) {
    return new Discount.Builder().id(id).percentage(Percentage.fromString(percent));
  }

  /**
   * The amount is in cents of USD.
   */
  static Discount amountOff(String id, long cents) {
    return new Discount.Builder().id(id).amount(new Money(cents, CurrencyCode.USD)).build();
  }

  /**
   * The price and base amount are both the given cents at quantity one, so the base amount is the
   * line amount. In the LinkedHashMaps a later adjustment with a repeated id replaces the earlier
   * one but keeps its place.
   */
  static Item item(long baseAmount, List<? extends Adjustment> discounts, List<? extends Adjustment> taxes) {
    Map<String, Adjustment> d = new LinkedHashMap<>();
    for (Adjustment a : discounts) d.put(a.id(), a);
    Map<String, Adjustment> t = new LinkedHashMap<>();
    for (Adjustment a : taxes) t.put(a.id(), a);
    return new Item() {
      @Override public long price() { return baseAmount; }
      @Override public BigDecimal quantity() { return BigDecimal.ONE; }
      @Override public long baseAmount() { return baseAmount; }
      @Override public Map<String, ? extends Modifier> appliedModifiers() { return emptyMap(); }
      @Override public Map<String, ? extends Adjustment> appliedTaxes() { return t; }
      @Override public Map<String, ? extends Adjustment> appliedDiscounts() { return d; }
    };
  }

  /**
   * Banker's rounding sends an exact half cent to the even neighbour.
   */
  static Adjuster adjust(Item... items) {
    return new Adjuster(asList(items), emptyList(), RoundingType.BANKERS);
  }

  @Test public void discountTakenBeforeTaxOnWhatIsLeft() {
    Item item = item(2000, asList(percentOff("d", "10").build()), asList(salesTax));
    Adjuster order = adjust(item);

    AdjustedItem adjusted = order.getAdjustedItemFor(item);
    assertEquals(200, adjusted.getTotalCollectedForAllDiscounts());
    // 8.25% of 1800 is 148.5, rounded to the even cent.
    assertEquals(148, adjusted.getTotalCollectedForAllTaxes());
    assertEquals(1948, adjusted.getAdjustedTotal());
    // Per-adjustment amounts come back in application order, the discount before the tax.
    assertEquals(asList("d", "tax"), asList(adjusted.getTotalCollectedPerAdjustment().keySet().toArray()));
    assertEquals(1948, order.getTotal());
    assertEquals(148, order.getTotalCollectedForAllTaxes());
    assertEquals(200, order.getTotalCollectedForAllDiscounts());
  }

  @Test public void discountThatKeepsTheTaxBasis() {
    Discount keepsBasis = percentOff("d", "10")
        .taxBasis(com.squareup.api.items.Discount.ModifyTaxBasis.DO_NOT_MODIFY_TAX_BASIS).build();
    Adjuster order = adjust(item(2000, asList(keepsBasis), asList(salesTax)));
    // The 10% discount still takes 200, leaving 1800. Tax is charged on the undiscounted 2000:
    // 8.25% of 2000 is 165.
    assertEquals(1800 + 165, order.getTotal());
  }

  @Test public void inclusiveTaxIsPartOfThePrice() {
    Tax vat = tax("vat", "10", Fee.InclusionType.INCLUSIVE, CalculationPhase.FEE_SUBTOTAL_PHASE);
    // A 10% inclusive tax inside 1100 is 1100 - 1100 / 1.1 = 100. It is counted as collected, but
    // the total stays at the price.
    Adjuster order = adjust(item(1100, emptyList(), asList(vat)));
    assertEquals(100, order.getTotalCollectedForAllTaxes());
    assertEquals(1100, order.getTotal());
  }

  @Test public void taxOnTheTotalIncludesSubtotalTaxes() {
    Tax onTotal = tax("z", "10", Fee.InclusionType.ADDITIVE, CalculationPhase.FEE_TOTAL_PHASE);
    Tax onSubtotal = tax("a", "10", Fee.InclusionType.ADDITIVE, CalculationPhase.FEE_SUBTOTAL_PHASE);
    // The total-phase tax is listed first, yet the subtotal tax is applied first. That gives 10%
    // of 1000 = 100, then 10% of 1000 + 100 = 110, for a total of 1210.
    Adjuster order = adjust(item(1000, emptyList(), asList(onTotal, onSubtotal)));
    assertEquals(100 + 110, order.getTotalCollectedForAllTaxes());
    assertEquals(1210, order.getTotal());
  }

  @Test public void fixedDiscountIsSharedAmongItsItems() {
    // The same 500-cent discount sits on both items and is split in proportion to their amounts,
    // 1000 : 3000. That gives 500 × 1/4 = 125 and 500 × 3/4 = 375, so 4000 - 500 = 3500.
    Discount fiveOff = amountOff("d", 500);
    Item small = item(1000, asList(fiveOff), emptyList());
    Item large = item(3000, asList(fiveOff), emptyList());
    Adjuster order = adjust(small, large);
    assertEquals(125, order.getAdjustedItemFor(small).getTotalCollectedForAllDiscounts());
    assertEquals(375, order.getAdjustedItemFor(large).getTotalCollectedForAllDiscounts());
    assertEquals(3500, order.getTotal());
  }

  @Test public void discountsTakeNoMoreThanTheirMostOrTheItem() {
    // Half of 1000 would be 500, but maxAmount caps it at 300.
    Discount capped = percentOff("half", "50").maxAmount(new Money(300L, CurrencyCode.USD)).build();
    assertEquals(300, adjust(item(1000, asList(capped), emptyList())).getTotalCollectedForAllDiscounts());
    // A 500-cent discount on a 400-cent item brings the total to 0, not below it.
    assertEquals(0, adjust(item(400, asList(amountOff("d", 500)), emptyList())).getTotal());
  }

  @Test public void surchargeOnTheSubtotalWithItsTax() {
    // A rate-only surcharge: percentage 0.10 and a null amount, applied in the subtotal phase and
    // carrying its own 10% tax.
    Surcharge service = new Surcharge() {
      @Override public String id() { return "s"; }
      @Override public BigDecimal percentage() { return new BigDecimal("0.10"); }
      @Override public Long amount() { return null; }
      @Override public com.squareup.calc.constants.CalculationPhase phase() {
        return com.squareup.calc.constants.CalculationPhase.SURCHARGE_PHASE;
      }
      @Override public Map<String, Adjustment> appliedTaxes() {
        Map<String, Adjustment> taxes = new LinkedHashMap<>();
        taxes.put("t", tax("t", "10", Fee.InclusionType.ADDITIVE, CalculationPhase.FEE_SUBTOTAL_PHASE));
        return taxes;
      }
    };
    // The discount leaves a subtotal of 1000, and the surcharge is 10% of it, 100. The item has no
    // taxes, so the 10 of tax is all 10% of the surcharge. The total is 1110.
    Adjuster order = new Adjuster(asList(item(2000, asList(amountOff("d", 1000)), emptyList())),
        asList(service), RoundingType.BANKERS);
    assertEquals(100, order.getTotalCollectedForAllSurcharges());
    assertEquals(10, order.getTotalCollectedForAllTaxes());
    assertEquals(1000 + 100 + 10, order.getTotal());
  }

  @Test public void surchargeOnTheTotalIncludesTheSurchargeOnTheSubtotal() {
    // Both surcharges are 10% of a 1000-cent item. The total-phase one is charged on the subtotal
    // plus the first surcharge: 10% of 1100 = 110.
    Surcharge service =
        surcharge("s", "0.10", com.squareup.calc.constants.CalculationPhase.SURCHARGE_PHASE);
    Surcharge delivery =
        surcharge("d", "0.10", com.squareup.calc.constants.CalculationPhase.SURCHARGE_TOTAL_PHASE);
    Adjuster order = new Adjuster(asList(item(1000, emptyList(), emptyList())),
        asList(service, delivery), RoundingType.BANKERS);
    assertEquals(100L, (long) order.getCollectedPerSurcharge().get("s"));
    assertEquals(110L, (long) order.getCollectedPerSurcharge().get("d"));
    assertEquals(1000 + 100 + 110, order.getTotal());
  }

  /**
   * A rate-only surcharge with no taxes of its own.
   */
  static Surcharge surcharge(String id, String rate,
      com.squareup.calc.constants.CalculationPhase phase) {
    return new Surcharge() {
      @Override public String id() { return id; }
      @Override public BigDecimal percentage() { return new BigDecimal(rate); }
      @Override public Long amount() { return null; }
      @Override public com.squareup.calc.constants.CalculationPhase phase() { return phase; }
      @Override public Map<String, Adjustment> appliedTaxes() { return emptyMap(); }
    };
  }
}
