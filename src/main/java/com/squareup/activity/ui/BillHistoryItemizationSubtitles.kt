package com.squareup.activity.ui

import com.squareup.protos.client.bills.Itemization
import com.squareup.quantity.ItemQuantities
import com.squareup.quantity.PerUnitFormatter
import com.squareup.util.Res
import java.math.BigDecimal

/**
 * The line under an itemization in the history and the refund's item list: the quantity of a
 * unit-priced item ("1.5"), its modifiers and its note, joined by commas.
 */
fun createBillHistoryItemizationSubtitle(
  res: Res,
  perUnitFormatter: PerUnitFormatter,
  itemization: Itemization,
  quantity: BigDecimal
): String {
  val parts = mutableListOf<String>()
  if (ItemQuantities.isUnitPriced(itemization)) {
    parts += perUnitFormatter.quantity(quantity).format().toString()
  }
  itemization.configuration?.selected_options?.modifier_option.orEmpty()
      .mapNotNullTo(parts) { it.read_only_display_details?.name?.takeIf(String::isNotBlank) }
  itemization.custom_note?.takeIf(String::isNotBlank)?.let { parts += it }
  return parts.joinToString(", ")
}
