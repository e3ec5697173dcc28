/*
 * Tests the Adjustment base class through Fixture, a minimal subclass. The checks cover the
 * catalog's phase, inclusion and tax-basis enums read as the calculation constants, the order
 * AdjustmentComparator applies adjustments in, the order sortToDisplayOrder shows them in, a Gson
 * round trip through Adjustment.JsonAdapter, and the modifier quantity arithmetic in
 * SharedCalculationsKt. Each ordering test puts fixtures into a LinkedHashMap keyed by id, so the
 * insertion order is known and the asserted key order shows exactly how the sort moved them.
 */
package com.squareup.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Fee;
import com.squareup.calc.constants.InclusionType;
import com.squareup.calc.constants.ModifyTaxBasis;
import com.squareup.calc.util.AdjustmentComparator;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.SharedCalculationsKt;
import com.squareup.server.payment.value.ItemizedAdjustment;
import com.squareup.util.Percentage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.GsonBuilder;

/**
 * Fees and discounts as the order calculation reads them: the catalog's phases and types mapped
 * to the calculation's, the order they are applied in, the order they are shown in, and their
 * JSON form keeping their own class.
 */
public class AdjustmentTest {
  /** A fee as the checkout model builds one from the catalog. */
  static class Fixture extends Adjustment {
    Fixture(Builder builder) {
      super(builder);
    }

    /**
     * Returns null because no test here turns a fixture into a request adjustment.
     */
    @Override public com.squareup.server.payment.value.Adjustment asRequestAdjustment(
        Money adjustableAmount, List<ItemizedAdjustment> existingItemizedAdjustments) {
      return null;
    }

    static class Builder extends Adjustment.Builder<Builder> {
      Fixture build() {
        return new Fixture(this);
      }
    }
  }

  /**
   * Returns the builder unbuilt, so a caller can add a percentage, amount or inclusion type before
   * build().
   */
  private static Fixture.Builder fee(String id, String name, CalculationPhase phase) {
    return new Fixture.Builder().id(id).name(name).phase(phase);
  }

  @Test public void catalogValuesAreReadAsTheCalculationsOwn() {
    Fixture tax = fee("t", "Sales tax", CalculationPhase.FEE_SUBTOTAL_PHASE)
        .percentage(Percentage.fromString("8.25"))
        .inclusionType(Fee.InclusionType.INCLUSIVE)
        .taxBasis(null)
        .build();

    assertEquals(com.squareup.calc.constants.CalculationPhase.FEE_SUBTOTAL_PHASE, tax.phase());
    assertEquals(InclusionType.INCLUSIVE, tax.inclusionType());
    // No basis given: the discount lowers the taxed amount.
    assertEquals(ModifyTaxBasis.MODIFY_TAX_BASIS, tax.taxBasis());
    // The 8.25 percentage is held as the fraction 0.0825. compareTo is used instead of equals so
    // that a different scale, such as 0.08250, still matches.
    assertEquals(0, new BigDecimal("0.0825").compareTo(tax.rate()));
    // A percentage fee has no fixed amount.
    assertEquals(null, tax.amount());

    Fixture off = fee("d", "Coupon", CalculationPhase.DISCOUNT_AMOUNT_PHASE)
        .amount(new Money(250L, CurrencyCode.USD))
        .build();
    // amount() gives the Money's amount as a Long, here 250, and the rate is null.
    assertEquals(Long.valueOf(250), off.amount());
    assertEquals(null, off.rate());
    // With no inclusion type given, the adjustment reads as additive.
    assertEquals(InclusionType.ADDITIVE, off.inclusionType());
  }

  @Test public void adjustmentsAreAppliedPhaseByPhase() {
    Map<String, Fixture> added = new LinkedHashMap<>();
    for (Fixture f : new Fixture[] {
        fee("a", "Total tax", CalculationPhase.FEE_TOTAL_PHASE).build(),
        fee("b", "Tax", CalculationPhase.FEE_SUBTOTAL_PHASE).build(),
        fee("c", "Two off", CalculationPhase.DISCOUNT_AMOUNT_PHASE).build(),
        fee("e", "Ten percent", CalculationPhase.DISCOUNT_PERCENTAGE_PHASE).build(),
        fee("d", "Five percent", CalculationPhase.DISCOUNT_PERCENTAGE_PHASE).build()}) {
      added.put(f.id, f);
    }

    // Percentage discounts come first, then the amount discount, then the subtotal fee, then the
    // total fee. Within the percentage phase, d comes before e although e was inserted first, so
    // ties are not left in insertion order.
    assertEquals("[d, e, c, b, a]",
        new ArrayList<>(AdjustmentComparator.sortToCalculationOrder(added).keySet()).toString());
  }

  @Test public void shownByNameThenLargestFirst() {
    // Trace of the expected order: "Happy hour" (4) sorts before every "Staff" entry. Among the
    // Staff entries, the rates come first, 25% (3) and then 10% (1), followed by the amounts, 500
    // (5) and then 300 (2).
    Map<String, Fixture> added = new LinkedHashMap<>();
    for (Fixture f : new Fixture[] {
        fee("1", "Staff", CalculationPhase.DISCOUNT_PERCENTAGE_PHASE)
            .percentage(Percentage.fromString("10")).build(),
        fee("2", "Staff", CalculationPhase.DISCOUNT_AMOUNT_PHASE)
            .amount(new Money(300L, CurrencyCode.USD)).build(),
        fee("3", "Staff", CalculationPhase.DISCOUNT_PERCENTAGE_PHASE)
            .percentage(Percentage.fromString("25")).build(),
        fee("4", "Happy hour", CalculationPhase.DISCOUNT_AMOUNT_PHASE)
            .amount(new Money(100L, CurrencyCode.USD)).build(),
        fee("5", "Staff", CalculationPhase.DISCOUNT_AMOUNT_PHASE)
            .amount(new Money(500L, CurrencyCode.USD)).build()}) {
      added.put(f.id, f);
    }

    // Rates before amounts (no rate sorts last), larger first within each.
    assertEquals("[4, 3, 1, 5, 2]",
        new ArrayList<>(Adjustment.sortToDisplayOrder(added).keySet()).toString());
  }

  @Test public void jsonKeepsTheConcreteClass() {
    // Registering the adapter for the base type sends both toJson and fromJson through it whenever
    // the declared type is Adjustment. This is what records the concrete class and restores it.
    Gson gson = new GsonBuilder()
        .registerTypeAdapter(Adjustment.class, new Adjustment.JsonAdapter())
        .create();
    Fixture fee = fee("t", "Tax", CalculationPhase.FEE_TOTAL_PHASE)
        .percentage(Percentage.fromString("5")).build();

    // Passing Adjustment.class as the declared type, rather than fee's own class, is what routes
    // serialization through the adapter.
    Adjustment back = gson.fromJson(gson.toJson(fee, Adjustment.class), Adjustment.class);

    assertTrue(back instanceof Fixture);
    // The restored object equals the original, so its fields survive as well as its class.
    assertEquals(fee, back);
  }

  /**
   * Each case multiplies the modifier's own count by the item's fractional quantity. In the last
   * case, 125 × 1 × 0.5 = 62.5 cents, and the long form rounds this to 63.
   */
  @Test public void modifierPricesFollowTheItemQuantity() {
    // Two of a 1.25 modifier on 1.5 units of the item: three of it, 3.75.
    assertEquals("3", SharedCalculationsKt.modifierQuantityTimesItemizationQuantity(2, new BigDecimal("1.5")));
    assertEquals(new Money(375L, CurrencyCode.USD), SharedCalculationsKt.modifierOptionTimesQuantityMoney(
        new Money(125L, CurrencyCode.USD), 2, new BigDecimal("1.5")));
    // Half a cent rounds up.
    assertEquals(63L, SharedCalculationsKt.modifierOptionTimesQuantityMoneyAsLong(125L, 1, new BigDecimal("0.5")));
  }
}
