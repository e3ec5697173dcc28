package com.squareup.librarylist

import com.squareup.cogs.CatalogUpdateEvent
import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.librarylist.LibraryListState.Filter
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import rx.Observable
import shadow.flow.Flow

/**
 * Holds the navigation state of the library list and builds the placeholders shown for it.
 */
interface LibraryListStateManager {
  fun getLibraryFilter(): Filter
  fun setLibraryFilter(filter: Filter)
  /**
   * Is null whenever no single category is being shown.
   */
  val currentCategoryId: String?
  val currentCategoryName: String?
  fun setModeToSingleCategory(entry: LibraryEntry)

  /** Placeholder building methods to build out all placeholders for current state.  */
  fun buildAllItemsPlaceholders(
    shouldHideRewardsAndGiftCards: Boolean
  ): List<Placeholder>

  fun buildGiftCardPlaceholder(
    shouldHideRewardsAndGiftCards: Boolean
  ): List<Placeholder>

  fun buildCategoryPlaceholders(): List<Placeholder>

  /**
   * Handles a catalog update.
   */
  fun onCogsUpdate(event: CatalogUpdateEvent)

  fun placeholderClicked(
    placeholder: Placeholder,
    flow: Flow
  )

  /**
   * Goes back to the previous state.
   *
   * @return whether the back navigation was handled.
   */
  fun goBack(): Boolean
  /**
   * True when there is no earlier state for goBack to return to.
   */
  val isTopLevel: Boolean
  /**
   * Streams the checkout state as it changes.
   */
  fun holder(): Observable<CheckoutLibraryListState>
}
