package com.squareup.print

import com.squareup.protos.common.Money
import com.squareup.util.Res

/** A modifier of a printed item. */
interface PrintableOrderItemModifier {
  fun getDisplayName(res: Res): String
  val hideFromCustomer: Boolean
  val basePriceTimesModifierQuantity: Money?
}
