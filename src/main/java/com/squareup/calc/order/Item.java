package com.squareup.calc.order;

import java.math.BigDecimal;
import java.util.Map;

/** An item of an order: its unit price, quantity, modifiers and the adjustments applied to it. */
public interface Item {
  /** The unit price in cents. */
  long price();

  BigDecimal quantity();

  /** The price of the quantity with its modifiers, in cents, before any adjustment. */
  long baseAmount();

  Map<String, ? extends Modifier> appliedModifiers();

  Map<String, ? extends Adjustment> appliedTaxes();

  Map<String, ? extends Adjustment> appliedDiscounts();
}
