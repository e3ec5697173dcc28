package com.squareup.quantity

import com.squareup.orders.model.Order.QuantityUnit
import com.squareup.protos.client.bills.Itemization
import com.squareup.protos.connect.v2.common.MeasurementUnit
import com.squareup.protos.connect.v2.common.MeasurementUnit.Weight
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.connectv2.models.CatalogMeasurementUnit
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
    fun fromItemization(res: Res?, itemization: Itemization): UnitDisplayData {
      val unit = itemization.measurement_unit ?: return EMPTY
      val measurementUnit = unit.measurement_unit
      val weight = measurementUnit?.weight_unit
      if (res == null || measurementUnit == null || weight == null || measurementUnit.custom_unit != null) {
        return fromQuantityUnit(unit)
      }
      val name = when (weight) {
        Weight.METRIC_GRAM -> R.string.unit_gram
        Weight.METRIC_MILLIGRAM -> R.string.unit_milligram
        Weight.METRIC_KILOGRAM -> R.string.unit_kilogram
        Weight.IMPERIAL_WEIGHT_OUNCE -> R.string.unit_ounce
        Weight.IMPERIAL_POUND -> R.string.unit_pound
      }
      return UnitDisplayData(
          res.getString(name), measurementUnit.localizedAbbreviation(res), unit.precision ?: 0
      )
    }

    /**
     * The unit a catalog variation is sold in: a custom unit by its own name and abbreviation, a
     * weight by the names of the resources; by the piece when there is no unit.
     */
    @JvmStatic
    fun fromCatalogMeasurementUnit(res: Res, unit: CatalogMeasurementUnit?): UnitDisplayData {
      val measurementUnit = unit?.measurementUnit ?: return EMPTY
      measurementUnit.custom_unit?.let {
        return UnitDisplayData(it.name ?: "", it.abbreviation ?: "", unit.precision)
      }
      val (name, abbreviation) = when (measurementUnit.weight_unit) {
        Weight.METRIC_GRAM -> R.string.unit_gram to R.string.unit_gram_abbreviation
        Weight.METRIC_MILLIGRAM -> R.string.unit_milligram to R.string.unit_milligram_abbreviation
        Weight.METRIC_KILOGRAM -> R.string.unit_kilogram to R.string.unit_kilogram_abbreviation
        Weight.IMPERIAL_WEIGHT_OUNCE -> R.string.unit_ounce to R.string.unit_ounce_abbreviation
        Weight.IMPERIAL_POUND -> R.string.unit_pound to R.string.unit_pound_abbreviation
        null -> return UnitDisplayData("", "", unit.precision)
      }
      return UnitDisplayData(res.getString(name), res.getString(abbreviation), unit.precision)
    }

    @JvmStatic
    fun fromQuantityUnit(unit: QuantityUnit?): UnitDisplayData {
      val custom = unit?.measurement_unit?.custom_unit ?: return UnitDisplayData("", "", unit?.precision ?: 0)
      return UnitDisplayData(custom.name ?: "", custom.abbreviation ?: "", unit.precision ?: 0)
    }
  }
}

/** The unit's abbreviation in the seller's language: a custom unit's own, a weight's from the resources. */
fun MeasurementUnit.localizedAbbreviation(res: Res): String {
  custom_unit?.let { return it.abbreviation ?: "" }
  return when (weight_unit) {
    Weight.METRIC_GRAM -> res.getString(R.string.unit_gram_abbreviation)
    Weight.METRIC_MILLIGRAM -> res.getString(R.string.unit_milligram_abbreviation)
    Weight.METRIC_KILOGRAM -> res.getString(R.string.unit_kilogram_abbreviation)
    Weight.IMPERIAL_WEIGHT_OUNCE -> res.getString(R.string.unit_ounce_abbreviation)
    Weight.IMPERIAL_POUND -> res.getString(R.string.unit_pound_abbreviation)
    null -> ""
  }
}
