package com.squareup.calc.order;

import java.math.BigDecimal;

/** A modifier chosen on an item, priced per unit of the item. */
public interface Modifier {
  String id();

  /** The price of one of this modifier in cents. */
  long price();

  /** How many of this modifier go with one unit of the item. */
  int quantity();

  /** How many of this modifier go with {@code itemQuantity} units of the item. */
  BigDecimal quantityTimesItemQuantity(BigDecimal itemQuantity);

  /** The price in cents of this modifier for {@code itemQuantity} units of the item. */
  long totalPrice(BigDecimal itemQuantity);
}
