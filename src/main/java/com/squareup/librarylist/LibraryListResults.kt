package com.squareup.librarylist

import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.shared.catalog.synthetictables.LibraryCursor

/** What the library list shows for [libraryListState]: the entries and the placeholders above them. */
data class LibraryListResults(
  val libraryListState: LibraryListState,
  val categories: LibraryCursor,
  val placeholders: List<Placeholder>,
  val isLibraryEmpty: Boolean
)

/** Names the query for [searchText] in [state]'s filter and category: equal ids, same results. */
internal fun buildQueryId(
  state: LibraryListState,
  searchText: String
): String = "${state.filter}/${state.currentCategoryId.orEmpty()}/$searchText"
