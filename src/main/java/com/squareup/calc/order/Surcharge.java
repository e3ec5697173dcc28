package com.squareup.calc.order;

import com.squareup.calc.constants.CalculationPhase;
import java.math.BigDecimal;
import java.util.Map;

/** A surcharge on the whole order: a percentage or a fixed amount, with the taxes on it. */
public interface Surcharge {
  String id();

  /** The rate as a fraction, or null for a fixed amount. */
  BigDecimal percentage();

  /** The fixed amount in cents, or null for a rate. */
  Long amount();

  CalculationPhase phase();

  Map<String, Adjustment> appliedTaxes();
}
