/*
 * One item line with preformatted text; variants nest rows of the same type, or are null.
 */
package com.squareup.salesreport.print

internal data class ItemSectionRow(
  val nameAndQuantity: String,
  val formattedMoney: String,
  val variants: List<ItemSectionRow>?
)
