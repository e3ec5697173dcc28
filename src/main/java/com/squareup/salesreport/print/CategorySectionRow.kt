/*
 * One category line, with name, quantity and money already formatted as strings.
 */
package com.squareup.salesreport.print

data class CategorySectionRow(
  val nameAndQuantity: String,
  val formattedMoney: String
)
