/*
 * One preformatted label and value line, with the font weight to print it in.
 */
package com.squareup.salesreport.print

import com.squareup.marketfont.MarketFont

internal data class SalesSectionRow(
  val rowText: String,
  val value: String,
  val weight: MarketFont.Weight
)
