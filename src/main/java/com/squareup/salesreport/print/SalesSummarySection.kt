/*
 * Groups a header with its list of summary rows.
 */
package com.squareup.salesreport.print

internal data class SalesSummarySection(
  val sectionRows: List<SalesSectionRow>,
  val headerText: String
)
