package com.squareup.librarylist

import com.squareup.librarylist.LibraryListState.Filter
import com.squareup.util.Device

/**
 * The checkout library list's filter and, for [Filter.SINGLE_CATEGORY], the category open; kept
 * between visits ([LibraryListStateSaver]).
 */
data class CheckoutLibraryListState(
  val filter: Filter,
  val currentCategoryId: String = "",
  val currentCategoryName: String = "",
  val currentCategoryAbbreviation: String = "",
  val currentCategoryColor: String = ""
) {
  companion object {
    /** A long landscape tablet opens on the categories, other devices on all items. */
    @JvmStatic fun getDefaultHolder(device: Device): CheckoutLibraryListState =
      CheckoutLibraryListState(
          if (device.isLandscapeLongTablet) Filter.ALL_CATEGORIES else Filter.ALL_ITEMS
      )
  }
}
