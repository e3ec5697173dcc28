package com.squareup.librarylist

import com.squareup.shared.catalog.synthetictables.LibraryCursor
import com.squareup.shared.catalog.synthetictables.LibraryTableReader.CategoriesAndEmpty

/** What a library list query found, with the state it was run for. */
sealed class CatalogQueryResult {
  abstract val state: LibraryListState

  /** The top level: the categories in use, and whether the library has anything at all. */
  data class TopLevelResult(
    override val state: LibraryListState,
    val categoriesAndEmpty: CategoriesAndEmpty
  ) : CatalogQueryResult() {
    val isLibraryEmpty: Boolean get() = categoriesAndEmpty.isEmpty
  }

  /** The entries of one filter (a category, all items, all discounts, ...). */
  data class FilterResult(
    override val state: LibraryListState,
    val libraryCursor: LibraryCursor
  ) : CatalogQueryResult()

  /** The entries whose names match the search text. */
  data class SearchByNameResult(
    override val state: LibraryListState,
    val libraryCursor: LibraryCursor
  ) : CatalogQueryResult()
}
