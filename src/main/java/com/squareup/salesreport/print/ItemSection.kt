/*
 * Holds a section header together with its list of item rows.
 */
package com.squareup.salesreport.print

internal data class ItemSection(
  val sectionRows: List<ItemSectionRow>,
  val headerText: String
)
