package com.squareup.quantity

import java.math.RoundingMode

/** Rules for the quantities of items sold by unit (weights, lengths, ...). */
object ItemQuantities {
  /** The number of decimal places a unit-priced item's quantity may have. */
  @JvmField val ALLOWED_QUANTITY_PRECISION_RANGE = 0..5

  /** Quantities are rounded half up to their precision. */
  @JvmField val DEFAULT_QUANTITY_ROUNDING_MODE = RoundingMode.HALF_UP
}
