/*
 * A printable category section: header text plus its preformatted rows.
 */
package com.squareup.salesreport.print

data class CategorySection(
  val sectionRows: List<CategorySectionRow>,
  val headerText: String
)
