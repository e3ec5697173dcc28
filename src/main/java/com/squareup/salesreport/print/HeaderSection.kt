/*
 * The report's top section, with the header and date as preformatted text.
 */
package com.squareup.salesreport.print

data class HeaderSection(
  val headerText: String,
  val dateText: String
)
