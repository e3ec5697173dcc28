package com.squareup.quantity

import com.squareup.orders.model.Order
import com.squareup.protos.client.bills.Itemization
import com.squareup.protos.client.bills.Itemization.QuantityEntryType
import com.squareup.protos.connect.v2.common.MeasurementUnit
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import java.math.BigDecimal
import java.math.RoundingMode

/** Rules for the quantities of items sold by unit (weights, lengths, ...). */
object ItemQuantities {
  /** The number of decimal places a unit-priced item's quantity may have. */
  @JvmField val ALLOWED_QUANTITY_PRECISION_RANGE = 0..5

  /** Quantities are rounded half up to their precision. */
  @JvmField val DEFAULT_QUANTITY_ROUNDING_MODE = RoundingMode.HALF_UP

  /** An itemization sold by a measured unit (weight, length, ...) rather than by the piece. */
  @JvmStatic fun isUnitPriced(itemization: Itemization): Boolean = itemization.measurement_unit != null

  /** The quantity rounded to the given number of decimal places. */
  @JvmStatic fun applyQuantityPrecision(quantity: BigDecimal, precision: Int): BigDecimal =
    quantity.setScale(precision, DEFAULT_QUANTITY_ROUNDING_MODE)

  /** A quantity unit that is a weight, which a scale can read. */
  @JvmStatic fun isWeight(quantityUnit: Order.QuantityUnit): Boolean =
    quantityUnit.measurement_unit?.weight_unit != null

  /** The catalog's measurement unit of a weight. */
  @JvmStatic fun toUnit(weight: MeasurementUnit.Weight): MeasurementUnit =
    MeasurementUnit.Builder().weight_unit(weight).build()

  /** [text] per unit, as "Variable/kg"; [text] alone for an item sold by the piece. */
  @JvmStatic fun formatWithUnit(text: String, unitAbbreviation: String): String =
    if (unitAbbreviation.isBlank()) text else "$text/$unitAbbreviation"

  /**
   * What follows a quantity where it is shown: a weight typed in while a scale was connected is
   * marked as entered by hand; other quantities get nothing.
   */
  @JvmStatic fun toQuantityEntrySuffix(entryType: QuantityEntryType?, res: Res): CharSequence =
    if (entryType == QuantityEntryType.MANUAL_WITH_CONNECTED_SCALE) {
      res.getString(R.string.quantity_entry_manual_suffix)
    } else {
      ""
    }
}
