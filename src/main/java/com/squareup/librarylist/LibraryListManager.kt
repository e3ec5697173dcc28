/*
 * Defines a mortar-scoped manager that takes navigation input (search, placeholder, category,
 * filter, back) and catalog updates. It publishes the resulting list contents through an
 * Observable rather than by return values.
 */
package com.squareup.librarylist

import com.squareup.cogs.CatalogUpdateEvent
import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.librarylist.LibraryListState.Filter
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import rx.Observable
import shadow.mortar.Scoped

interface LibraryListManager : Scoped {
  /**
   * Notifies the manager that a catalog update has occurred.
   */
  fun catalogUpdate(event: CatalogUpdateEvent)

  fun search(searchText: String)
  fun viewPlaceholder(placeholder: Placeholder)
  fun viewCategory(category: LibraryEntry)
  fun viewFilter(filter: Filter)

  fun goBack()

  /**
   * Every navigation call returns Unit, so observers read their outcome here.
   */
  val results: Observable<LibraryListResults>
}
