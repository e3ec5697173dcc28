/*
 * Turns library list state and top-level placeholders into catalog reads. Each read runs inside
 * cogs.asSingle against the local catalog's LibraryTableReader, and its cursor is wrapped in a
 * CatalogQueryResult subtype that records which kind of read produced it, together with the state
 * it answers. topLevelSearch and readFromFilter choose between the category listing and a read for
 * one filter, and searchByName does a word-prefix name search. typesFor converts placeholders into
 * the item types that limit each query taking a type list.
 */
package com.squareup.librarylist

import com.squareup.api.items.Item
import com.squareup.cogs.Cogs
import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_GIFT_CARDS
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_ITEMS
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_SERVICES
import com.squareup.shared.catalog.Catalog
import com.squareup.shared.catalog.synthetictables.LibraryTableReader
import javax.inject.Inject
import rx.Single

class RealLibraryListSearcher @Inject constructor(private val cogs: Cogs) : LibraryListSearcher {
  override fun topLevelSearch(
    state: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult> {
    // Exactly one placeholder skips the category listing and lets the state's filter pick the
    // read; zero or several placeholders list categories. For example, [ALL_ITEMS] goes to
    // readFromFilter, while [ALL_ITEMS, ALL_SERVICES] goes to performTopLevelSearch.
    return if (topLevelPlaceholders.size == 1) {
      readFromFilter(state, topLevelPlaceholders)
    } else {
      performTopLevelSearch(state, topLevelPlaceholders)
    }
  }

  override fun readFromFilter(
    state: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult> {
    // ALL_CATEGORIES has to be diverted here because performReadFromFilterSearch throws for it.
    return if (state.filter == LibraryListState.Filter.ALL_CATEGORIES) {
      performTopLevelSearch(state, topLevelPlaceholders)
    } else {
      performReadFromFilterSearch(state, topLevelPlaceholders)
    }
  }

  override fun searchByName(
    currentState: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult> {
    return cogs.asSingle { catalog: Catalog.Local ->
      val allowedTypes = typesFor(topLevelPlaceholders)
      // Only the item types derived from the placeholders are matched, and the cursor is paired
      // with currentState so the receiver knows which query text it answers.
      catalog.getSyntheticTableReader(LibraryTableReader::class.java)
          .wordPrefixSearchForItemsOrDiscountsByName(
              currentState.searchQuery.searchText,
              allowedTypes,
              false
          )
    }.map { cursor ->
      CatalogQueryResult.SearchByNameResult(
          currentState,
          cursor
      )
    }
  }

  private fun performReadFromFilterSearch(
    state: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult> {
    return cogs.asSingle { catalog: Catalog.Local ->
      val tableReader =
        catalog.getSyntheticTableReader(LibraryTableReader::class.java)
      // The !! throws a NullPointerException when the state has no filter, so callers must set one
      // before a filter read.
      when (state.filter!!) {
        LibraryListState.Filter.ALL_CATEGORIES -> throw RuntimeException("Should have been handled above")
        LibraryListState.Filter.SINGLE_CATEGORY -> {
          val allowedTypes = typesFor(topLevelPlaceholders)
          tableReader.findCatalogItemsForCategoryId(
              state.currentCategoryId,
              allowedTypes
          )
        }
        LibraryListState.Filter.ALL_ITEMS -> {
          // exclude services
          val allowedTypes = typesFor(topLevelPlaceholders, includeServices = false)
          tableReader.readItemsWithTypes(allowedTypes)
        }
        // These three reads ignore the placeholders and return their whole object kind.
        LibraryListState.Filter.ALL_SERVICES -> tableReader.readAllServices()
        LibraryListState.Filter.ALL_DISCOUNTS -> tableReader.readAllDiscounts()
        LibraryListState.Filter.ALL_GIFT_CARDS -> tableReader.readAllGiftCards()
      }
    }
        .map { cursor ->
          CatalogQueryResult.FilterResult(
              state,
              cursor
          )
        }
  }

  private fun performTopLevelSearch(
    state: LibraryListState,
    topLevelPlaceholders: List<Placeholder>
  ): Single<CatalogQueryResult> {
    return cogs.asSingle { catalog: Catalog.Local ->
      val allowedTypes = typesFor(topLevelPlaceholders)
      // The resulting cursor is passed on unchanged inside a TopLevelResult.
      catalog.getSyntheticTableReader(LibraryTableReader::class.java)
          .readAllUsedCategoriesAndEmpty(allowedTypes)
    }
        .map { empty ->
          CatalogQueryResult.TopLevelResult(
              state,
              empty
          )
        }
  }

  /**
   * @param placeholders placeholders whose item types are to be read.
   */
  private fun typesFor(
    placeholders: List<Placeholder>,
    includeServices: Boolean = true
  ): List<Item.Type> {
    // Types are appended in a fixed order: services, regular items, then gift cards. Placeholders
    // without a type, such as ALL_DISCOUNTS, add nothing, and an empty result list is possible.
    // For example, [ALL_GIFT_CARDS, ALL_SERVICES] yields [APPOINTMENTS_SERVICE, GIFT_CARD].
    val typesFor = mutableListOf<Item.Type>()
    if (includeServices && placeholders.contains(ALL_SERVICES)) {
      typesFor.add(Item.Type.APPOINTMENTS_SERVICE)
    }
    if (placeholders.contains(ALL_ITEMS)) {
      typesFor.add(Item.Type.REGULAR)
    }
    if (placeholders.contains(ALL_GIFT_CARDS)) {
      typesFor.add(Item.Type.GIFT_CARD)
    }
    return typesFor
  }
}
