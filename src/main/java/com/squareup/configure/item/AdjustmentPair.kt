package com.squareup.configure.item

import com.squareup.checkout.Adjustment

/** A tax or discount row of the detail screen: the adjustment and whether the item has it. */
data class AdjustmentPair(
  val adjustment: Adjustment,
  val applied: Boolean
)
