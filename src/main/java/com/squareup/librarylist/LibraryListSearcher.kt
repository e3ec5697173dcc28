/*
 * Declares three catalog queries, each taking the list state plus top-level placeholders and
 * returning one asynchronous CatalogQueryResult.
 */
package com.squareup.librarylist

import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import rx.Single

interface LibraryListSearcher {
  fun topLevelSearch(
    state: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult>

  fun searchByName(
    currentState: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult>

  fun readFromFilter(
    state: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult>
}
