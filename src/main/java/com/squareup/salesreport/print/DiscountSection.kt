/*
 * A printable discount section: header text plus its preformatted rows.
 */
package com.squareup.salesreport.print

data class DiscountSection(
  val sectionRows: List<DiscountSectionRow>,
  val headerText: String
)
