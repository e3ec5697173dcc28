package com.squareup.checkoutflow.selecttender.tenderoption

/**
 * The options of the select-tender screen, in display order: the primary ones shown at once and
 * the secondary ones behind "more payment options".
 */
data class TenderOptionLists(
  val primaryOptions: List<TenderOption>,
  val secondaryOptions: List<TenderOption>
)
