package com.squareup.calc.constants;

/** Where an adjustment stands among those of its phase. */
public enum CalculationPriority {
  NORMAL
}
