package com.squareup.calc;

import com.squareup.calc.constants.CalculationPhase;
import com.squareup.calc.constants.InclusionType;
import com.squareup.calc.constants.ModifyTaxBasis;
import com.squareup.calc.constants.RoundingType;
import com.squareup.calc.order.Adjustment;
import com.squareup.calc.order.Item;
import com.squareup.calc.order.Surcharge;
import com.squareup.calc.util.AdjustmentComparator;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calculates an order: the discounts of each item (percentages, then fixed amounts, in
 * {@link AdjustmentComparator} order), the surcharges on the subtotal, the taxes on what the
 * discounts left of the tax basis (subtotal taxes, then taxes on the total), and the surcharges
 * on the total. An adjustment that several items carry under one id is one adjustment of the
 * order: a fixed amount, or the most a rate may take, is shared among them in proportion to what
 * each has left. Amounts are in cents, rounded by the order's rounding type.
 */
public class Adjuster {
  private final RoundingMode roundingMode;
  private final Map<Item, AdjustedItem> adjustedItems = new IdentityHashMap<>();
  private final List<State> states = new ArrayList<>();
  private long totalDiscounts;
  private long totalTaxes;
  private long totalInclusiveTaxes;
  private long totalSurcharges;
  private long total;
  private final Map<String, Long> collectedPerSurcharge = new LinkedHashMap<>();
  private final Map<String, Map<String, Long>> taxesPerSurcharge = new LinkedHashMap<>();

  public Adjuster(List<? extends Item> items, List<? extends Surcharge> surcharges,
      RoundingType roundingType) {
    this.roundingMode =
        roundingType == RoundingType.TRUNCATE ? RoundingMode.DOWN : RoundingMode.HALF_EVEN;
    for (Item item : items) {
      State state = new State(item);
      states.add(state);
      adjustedItems.put(item, state.adjusted);
    }
    applyDiscounts();
    applySurcharges(surcharges, CalculationPhase.SURCHARGE_PHASE);
    applyTaxes();
    for (State state : states) {
      state.adjusted.adjustedTotal = state.current;
      total += state.current;
    }
    applySurcharges(surcharges, CalculationPhase.SURCHARGE_TOTAL_PHASE);
  }

  /** The item as calculated, or null when the item is not one of this order's. */
  public AdjustedItem getAdjustedItemFor(Item item) {
    return adjustedItems.get(item);
  }

  /** The items' adjusted totals plus the surcharges and their additive taxes. */
  public long getTotal() {
    return total;
  }

  public long getTotalCollectedForAllTaxes() {
    return totalTaxes;
  }

  /** The part of the taxes that is included in the prices. */
  public long getTotalCollectedForInclusiveTaxes() {
    return totalInclusiveTaxes;
  }

  public long getTotalCollectedForAllDiscounts() {
    return totalDiscounts;
  }

  public long getTotalCollectedForAllSurcharges() {
    return totalSurcharges;
  }

  /** Cents each surcharge came to, by surcharge id. */
  public Map<String, Long> getCollectedPerSurcharge() {
    return collectedPerSurcharge;
  }

  /** Cents each tax of a surcharge came to, by tax id, for the surcharge of the given id. */
  public Map<String, Long> getTaxesOfSurcharge(String surchargeId) {
    Map<String, Long> taxes = taxesPerSurcharge.get(surchargeId);
    return taxes == null ? new LinkedHashMap<>() : taxes;
  }

  private void applyDiscounts() {
    for (Map.Entry<Adjustment, List<State>> entry : byAdjustment(true).entrySet()) {
      Adjustment discount = entry.getKey();
      List<State> carriers = entry.getValue();
      long[] left = new long[carriers.size()];
      for (int i = 0; i < left.length; i++) {
        left[i] = Math.max(0, carriers.get(i).current);
      }
      long[] taken;
      if (discount.rate() != null) {
        taken = new long[left.length];
        for (int i = 0; i < left.length; i++) {
          taken[i] = round(BigDecimal.valueOf(left[i]).multiply(discount.rate()));
        }
        Long max = discount.maxAmount();
        if (max != null && sum(taken) > max) taken = share(max, taken);
      } else {
        long amount = discount.amount() == null ? 0 : discount.amount();
        taken = share(Math.min(amount, sum(left)), left);
      }
      for (int i = 0; i < taken.length; i++) {
        State state = carriers.get(i);
        long off = Math.max(0, Math.min(taken[i], left[i]));
        state.current -= off;
        if (discount.taxBasis() == ModifyTaxBasis.MODIFY_TAX_BASIS) {
          state.taxBasis = Math.max(0, state.taxBasis - off);
        }
        state.adjusted.collectedPerAdjustment.put(discount.id(), off);
        state.adjusted.discounts += off;
        totalDiscounts += off;
      }
    }
  }

  private void applyTaxes() {
    for (Map.Entry<Adjustment, List<State>> entry : byAdjustment(false).entrySet()) {
      Adjustment tax = entry.getKey();
      for (State state : entry.getValue()) {
        long base = state.taxBasis;
        if (tax.phase() == CalculationPhase.FEE_TOTAL_PHASE) base += state.additiveSubtotalTaxes;
        long collected = taxOn(base, tax, state.inclusiveRates);
        if (tax.inclusionType() == InclusionType.ADDITIVE) {
          state.current += collected;
          if (tax.phase() == CalculationPhase.FEE_SUBTOTAL_PHASE) {
            state.additiveSubtotalTaxes += collected;
          }
        }
        state.adjusted.collectedPerAdjustment.put(tax.id(), collected);
        state.adjusted.taxes += collected;
        totalTaxes += collected;
        if (tax.inclusionType() == InclusionType.INCLUSIVE) totalInclusiveTaxes += collected;
      }
    }
  }

  private void applySurcharges(List<? extends Surcharge> surcharges, CalculationPhase phase) {
    long phaseTotal = total;
    for (Surcharge surcharge : surcharges) {
      if (surcharge.phase() != phase) continue;
      long base = 0;
      for (State state : states) {
        base += state.current;
      }
      if (phase == CalculationPhase.SURCHARGE_TOTAL_PHASE) base = phaseTotal;
      long amount = surcharge.percentage() != null
          ? round(BigDecimal.valueOf(base).multiply(surcharge.percentage()))
          : surcharge.amount() == null ? 0 : surcharge.amount();
      BigDecimal inclusiveRates = inclusiveRates(surcharge.appliedTaxes().values());
      long additiveTaxes = 0;
      Map<String, Long> taxes = new LinkedHashMap<>();
      for (Adjustment tax : surcharge.appliedTaxes().values()) {
        long collected = taxOn(amount, tax, inclusiveRates);
        taxes.put(tax.id(), collected);
        totalTaxes += collected;
        if (tax.inclusionType() == InclusionType.ADDITIVE) additiveTaxes += collected;
        else totalInclusiveTaxes += collected;
      }
      totalSurcharges += amount;
      collectedPerSurcharge.put(surcharge.id(), amount);
      taxesPerSurcharge.put(surcharge.id(), taxes);
      total += amount + additiveTaxes;
    }
  }

  /**
   * An additive rate is taken of the base; an inclusive rate is the part of the base that it
   * holds together with the other inclusive rates (base * rate / (1 + all inclusive rates)).
   */
  private long taxOn(long base, Adjustment tax, BigDecimal inclusiveRates) {
    if (tax.rate() == null) return tax.amount() == null ? 0 : tax.amount();
    BigDecimal amount = BigDecimal.valueOf(base).multiply(tax.rate());
    if (tax.inclusionType() == InclusionType.INCLUSIVE) {
      amount = amount.divide(BigDecimal.ONE.add(inclusiveRates), 10, RoundingMode.HALF_EVEN);
    }
    return round(amount);
  }

  /** The discounts or the taxes of all items, each once, in calculation order, with their items. */
  private Map<Adjustment, List<State>> byAdjustment(boolean discounts) {
    Map<String, Adjustment> unique = new LinkedHashMap<>();
    Map<String, List<State>> carriers = new LinkedHashMap<>();
    for (State state : states) {
      Map<String, ? extends Adjustment> adjustments =
          discounts ? state.item.appliedDiscounts() : state.item.appliedTaxes();
      if (adjustments == null) continue;
      for (Adjustment adjustment : adjustments.values()) {
        unique.putIfAbsent(adjustment.id(), adjustment);
        carriers.computeIfAbsent(adjustment.id(), id -> new ArrayList<>()).add(state);
      }
    }
    Map<Adjustment, List<State>> sorted = new LinkedHashMap<>();
    for (Adjustment adjustment : AdjustmentComparator.sortToCalculationOrder(unique).values()) {
      sorted.put(adjustment, carriers.get(adjustment.id()));
    }
    return sorted;
  }

  /** Splits amount in proportion to weights, whole cents, the cents left over going first to first. */
  private static long[] share(long amount, long[] weights) {
    long[] shares = new long[weights.length];
    long weightSum = sum(weights);
    if (weightSum <= 0) return shares;
    long given = 0;
    for (int i = 0; i < weights.length; i++) {
      shares[i] = BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(weights[i]))
          .divide(BigDecimal.valueOf(weightSum), 0, RoundingMode.DOWN).longValue();
      given += shares[i];
    }
    for (int i = 0; given < amount && i < weights.length; i++) {
      if (weights[i] > shares[i]) {
        shares[i]++;
        given++;
      }
    }
    return shares;
  }

  private static long sum(long[] values) {
    long sum = 0;
    for (long value : values) sum += value;
    return sum;
  }

  private static BigDecimal inclusiveRates(Iterable<? extends Adjustment> taxes) {
    BigDecimal rates = BigDecimal.ZERO;
    if (taxes == null) return rates;
    for (Adjustment tax : taxes) {
      if (tax.inclusionType() == InclusionType.INCLUSIVE && tax.rate() != null) {
        rates = rates.add(tax.rate());
      }
    }
    return rates;
  }

  private long round(BigDecimal amount) {
    return amount.setScale(0, roundingMode).longValue();
  }

  private static final class State {
    final Item item;
    final AdjustedItem adjusted;
    final BigDecimal inclusiveRates;
    long current;
    long taxBasis;
    long additiveSubtotalTaxes;

    State(Item item) {
      this.item = item;
      this.adjusted = new AdjustedItem(item);
      this.current = item.baseAmount();
      this.taxBasis = current;
      this.inclusiveRates = inclusiveRates(
          item.appliedTaxes() == null ? null : item.appliedTaxes().values());
    }
  }
}
