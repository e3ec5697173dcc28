package com.squareup.quantity

import com.squareup.orders.model.Order.QuantityUnit
import com.squareup.protos.client.bills.Itemization
import com.squareup.util.Res

/**
 * How a quantity is shown: the unit's name and abbreviation (blank for items sold by the piece)
 * and how many decimal places it takes.
 */
data class UnitDisplayData(
  val unitName: String,
  val unitAbbreviation: String,
  val quantityPrecision: Int
) {
  companion object {
    @JvmField val EMPTY = UnitDisplayData("", "", 0)

    /** The unit an itemization was measured in, by the piece when it gives none. */
    @JvmStatic
    fun fromItemization(res: Res?, itemization: Itemization): UnitDisplayData =
      fromQuantityUnit(itemization.measurement_unit)

    @JvmStatic
    fun fromQuantityUnit(unit: QuantityUnit?): UnitDisplayData {
      val custom = unit?.measurement_unit?.custom_unit ?: return UnitDisplayData("", "", unit?.precision ?: 0)
      return UnitDisplayData(custom.name ?: "", custom.abbreviation ?: "", unit.precision ?: 0)
    }
  }
}
