package com.squareup.librarylist

/**
 * What the library list shows: which kind of entries ([filter]), whether it is the top level, the
 * search typed (empty for none), and the category open with [Filter.SINGLE_CATEGORY].
 */
data class LibraryListState(
  val filter: Filter,
  val isTopLevel: Boolean,
  val searchQuery: SearchQuery = SearchQuery("", ""),
  val currentCategoryId: String? = null,
  val currentCategoryName: String? = null,
  val currentCategoryAbbreviation: String? = null,
  val currentCategoryColor: String? = null
) {
  enum class Filter {
    ALL_CATEGORIES,
    ALL_ITEMS,
    ALL_SERVICES,
    ALL_DISCOUNTS,
    ALL_GIFT_CARDS,
    SINGLE_CATEGORY
  }

  /** The search text and the id of the query run for it. */
  data class SearchQuery(
    val searchText: String,
    val queryId: String
  )
}
