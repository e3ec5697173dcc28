/*
 * One discount line, with name, quantity and money already formatted as strings.
 */
package com.squareup.salesreport.print

data class DiscountSectionRow(
  val nameAndQuantity: String,
  val formattedMoney: String
)
