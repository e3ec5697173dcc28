package com.squareup.calc.order;

import com.squareup.calc.constants.CalculationPhase;
import com.squareup.calc.constants.CalculationPriority;
import com.squareup.calc.constants.InclusionType;
import com.squareup.calc.constants.ModifyTaxBasis;
import java.math.BigDecimal;

/**
 * A discount or tax as the calculation sees it: a rate (a fraction, e.g. 0.0825) or a fixed
 * amount in cents, the phase it applies at and how it treats the price.
 */
public interface Adjustment {
  String id();

  /** The rate as a fraction of the amount it applies to, or null for a fixed amount. */
  BigDecimal rate();

  /** The fixed amount in cents, or null for a rate. */
  Long amount();

  /** The most this adjustment may come to in cents, or null for no cap. */
  Long maxAmount();

  InclusionType inclusionType();

  CalculationPhase phase();

  CalculationPriority priority();

  ModifyTaxBasis taxBasis();
}
