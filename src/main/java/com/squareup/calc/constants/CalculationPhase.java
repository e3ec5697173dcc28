package com.squareup.calc.constants;

/**
 * The steps of an order's calculation, in the order they run: discounts (percentages, then fixed
 * amounts), surcharges on the subtotal, taxes on the subtotal and on the total, surcharges on the
 * total, the tip, and cash rounding last.
 */
public enum CalculationPhase {
  DISCOUNT_PERCENTAGE_PHASE,
  DISCOUNT_AMOUNT_PHASE,
  SURCHARGE_PHASE,
  FEE_SUBTOTAL_PHASE,
  FEE_TOTAL_PHASE,
  SURCHARGE_TOTAL_PHASE,
  TIP_PHASE,
  SWEDISH_ROUNDING_PHASE
}
