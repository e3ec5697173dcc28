package com.squareup.configure.item

import com.squareup.checkout.OrderVariation
import com.squareup.orders.model.Order
import com.squareup.sdk.reader.api.R

/**
 * Checks run weight, volume, length, area in order, so the first non-null unit picks the header;
 * with none set the generic header is used.
 */
fun Order.QuantityUnit.headerResourceId(): Int = when {
  measurement_unit.weight_unit != null -> R.string.uppercase_cart_quantity_header_weight
  measurement_unit.volume_unit != null -> R.string.uppercase_cart_quantity_header_volume
  measurement_unit.length_unit != null -> R.string.uppercase_cart_quantity_header_length
  measurement_unit.area_unit != null -> R.string.uppercase_cart_quantity_header_area
  else -> R.string.uppercase_cart_quantity_header
}

/**
 * Determines whether the quantity should be cleared when switching from
 * [previousVariation] to [selectedVariation].
 *
 * The quantity is kept when both variations are unit priced with the same quantity unit,
 * or when neither variation is unit priced.
 *
 * The quantity is cleared if we transition from a unit priced variation
 * to a non unit priced variation and vice versa, or if either variation is missing.
 */
internal fun shouldClearQuantity(
  previousVariation: OrderVariation?,
  selectedVariation: OrderVariation?
): Boolean {
  return if (previousVariation != null && selectedVariation != null) {
    // Two unit-priced variations with different or missing quantity units count as not both unit
    // priced, so the quantity is cleared.
    val bothAreUnitPriced =
      previousVariation.isUnitPriced && selectedVariation.isUnitPriced && previousVariation.quantityUnit?.let { previousQuantityUnit ->
        previousQuantityUnit == selectedVariation.quantityUnit
      } ?: false

    (
        !bothAreUnitPriced && (previousVariation.isUnitPriced || selectedVariation.isUnitPriced)
        )
  } else {
    // A missing variation on either side always clears the quantity.
    true
  }
}
