/*
 * Keeps the item library list's browsing state and turns each change of that state into a catalog
 * query. The public action methods push events into relays. The pipelines built in onEnterScope
 * read the latest state from currentState and write a new state back into it. The results stream
 * runs one LibraryListSearcher query per distinct state and maps the outcome to
 * LibraryListResults. onEnterScope must run before actions are sent, because the publish relays
 * have no subscribers until then, and onExitScope stops those pipelines. isLibraryEmpty is shared
 * state: only top-level query results set it, and filter and search results reuse it.
 */
package com.squareup.librarylist

import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.event.v1.TapEvent
import com.squareup.cogs.CatalogUpdateEvent
import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.librarylist.LibraryListState.Filter
import com.squareup.librarylist.LibraryListState.Filter.ALL_CATEGORIES
import com.squareup.librarylist.LibraryListState.Filter.ALL_DISCOUNTS
import com.squareup.librarylist.LibraryListState.Filter.ALL_GIFT_CARDS
import com.squareup.librarylist.LibraryListState.Filter.ALL_ITEMS
import com.squareup.librarylist.LibraryListState.Filter.ALL_SERVICES
import com.squareup.librarylist.LibraryListState.Filter.SINGLE_CATEGORY
import com.squareup.librarylist.LibraryListState.SearchQuery
import com.squareup.shared.catalog.models.CatalogObjectType
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import com.squareup.util.Device
import com.squareup.util.RxTuples
import rx.Observable
import rx.Scheduler
import rx.subscriptions.SerialSubscription
import shadow.mortar.MortarScope
import shadow.timber.log.Timber

class RealLibraryListManager(
  private val analytics: Analytics,
  private val device: Device,
  private val configuration: LibraryListConfiguration,
  private val libraryListSearcher: LibraryListSearcher,
  private val mainScheduler: Scheduler
) : LibraryListManager {

  private val back = PublishRelay.create<Action.Back>()
  private val catalogUpdate = PublishRelay.create<Action.CatalogUpdate>()
  private val viewPlaceholder = PublishRelay.create<Action.ViewPlaceholder>()
  private val viewFilter = PublishRelay.create<Action.ViewFilter>()
  private val viewCategory = PublishRelay.create<Action.ViewCategory>()
  private val search = PublishRelay.create<Action.Search>()
  /**
   * Starts as true and is changed only by top-level results, so filter or search results show true
   * until a top-level query has completed.
   */
  private var isLibraryEmpty = true
  private val subscription = SerialSubscription()
  /**
   * Holds the latest state; each pipeline reads it through withLatestFrom, and new subscribers to
   * results get its current value at once.
   */
  private val currentState = BehaviorRelay.create<LibraryListState>()

  /**
   * distinctUntilChanged prevents an equal state from being queried again, for example when back
   * is pressed while already at top level.
   */
  override val results: Observable<LibraryListResults> = currentState
      .distinctUntilChanged()
      .doOnNext { Timber.d("Running query: $it") }
      .flatMapSingle { state ->
        val searchText = state.searchQuery.searchText
        // Every query kind receives the configured placeholders, not only the top-level one.
        val showTopLevelPlaceholders = configuration.topLevelPlaceholders

        // Non-blank search text always selects searchByName, regardless of filter. For example, a
        // state with isTopLevel false, filter ALL_ITEMS and text "  " is blank and goes to
        // readFromFilter.
        when {
          state.isTopLevel && searchText.isBlank() -> {
            libraryListSearcher.topLevelSearch(state, showTopLevelPlaceholders)
          }
          searchText.isBlank() -> {
            libraryListSearcher.readFromFilter(state, showTopLevelPlaceholders)
          }
          else -> {
            libraryListSearcher.searchByName(state, showTopLevelPlaceholders)
          }
        }
      }
      .doOnNext { Timber.d("Query results: $it") }
      .map { results ->
        when (results) {
          is CatalogQueryResult.TopLevelResult -> {
            // Stored so that later filter and search results can report the same emptiness flag.
            this.isLibraryEmpty = results.isLibraryEmpty

            LibraryListResults(
                libraryListState = results.state,
                categories = results.categoriesAndEmpty.categoryCursor,
                placeholders = if (configuration.topLevelPlaceholders.size == 1) {
                  // A single top-level placeholder is not listed in the results.
                  emptyList()
                } else {
                  // With zero or several placeholders, the whole configured list is shown.
                  configuration.topLevelPlaceholders
                },
                isLibraryEmpty = results.isLibraryEmpty
            )
          }

          is CatalogQueryResult.FilterResult -> LibraryListResults(
              results.state,
              results.libraryCursor,
              emptyList(),
              this.isLibraryEmpty
          )

          is CatalogQueryResult.SearchByNameResult -> LibraryListResults(
              results.state,
              results.libraryCursor,
              emptyList(),
              this.isLibraryEmpty
          )
        }
      }
      .doOnNext { Timber.d("LibraryListResults: $it") }

  override fun onEnterScope(scope: MortarScope) {
    // Seeds the state so the first top-level query runs and withLatestFrom has a value. Actions
    // that arrive before the state has a value would be dropped by withLatestFrom.
    currentState.call(topLevelFilter())

    val changeStateObservables: MutableList<Observable<LibraryListState>> = mutableListOf()

    changeStateObservables += back
        .withLatestFrom(currentState, { _, state ->
          state
        })
        .map { state ->
          if (!state.isTopLevel) {
            // Any nested state, including a search or a category, resets to a fresh top-level
            // state, which drops its search text and category fields.
            topLevelFilter()
          } else {
            state
          }
        }

    changeStateObservables += catalogUpdate
        .map { it.event }
        .withLatestFrom(currentState, RxTuples.toPair<CatalogUpdateEvent, LibraryListState>())
        .map {
          val catalogUpdateEvent = it.first
          val state = it.second

          // Catalog changes only affect the state while a single category is shown. A null result
          // means no state change, and the two lines below filter it out.
          when {
            state.filter != SINGLE_CATEGORY -> {
              null
            }

            // With several update batches the current category can't be checked cheaply, so the
            // list returns to top level.
            catalogUpdateEvent.hasMultipleUpdateBatches() -> {
              topLevelFilter()
            }

            catalogUpdateEvent.hasOneOf(CatalogObjectType.ITEM_CATEGORY) -> {
              for (deletedObject in catalogUpdateEvent.deleted) {
                // Only the deletion of the category currently being viewed forces a return to top
                // level; edits to it leave the state unchanged.
                if (deletedObject.type == CatalogObjectType.ITEM_CATEGORY && deletedObject.id == state.currentCategoryId) {
                  return@map topLevelFilter()
                }
              }
              null
            }

            else -> {
              null
            }
          }
        }
        .filter { it != null }
        .map { it!! }
        .subscribeOn(mainScheduler)

    changeStateObservables += viewPlaceholder
        .withLatestFrom(currentState, RxTuples.toPair<Action.ViewPlaceholder, LibraryListState>())
        .map {
          val filter = when (it.first.placeholder) {
            Placeholder.ALL_ITEMS -> ALL_ITEMS
            Placeholder.ALL_SERVICES -> ALL_SERVICES
            Placeholder.ALL_DISCOUNTS -> ALL_DISCOUNTS
            Placeholder.ALL_GIFT_CARDS -> ALL_GIFT_CARDS
            // Callers must handle these two placeholders themselves. The thrown exception would
            // reach the merged subscription and end it, after which actions no longer change the
            // state.
            Placeholder.REWARDS_FLOW -> throw IllegalStateException("Caller must handle REWARDS FLOW!")
            Placeholder.CUSTOM_AMOUNT -> throw IllegalStateException("Caller must handle CUSTOM_AMOUNT!")
          }
          // The search query and category fields of the current state are carried over unchanged.
          it.second.copy(filter = filter, isTopLevel = false)
        }

    changeStateObservables += viewFilter
        .withLatestFrom(currentState, RxTuples.toPair<Action.ViewFilter, LibraryListState>())
        .map {
          val filter = it.first.filter
          val state = it.second
          state.copy(filter = filter, isTopLevel = false)
        }
        .doOnNext {
          // The event is logged after the new state is built, using the filter's enum name.
          analytics.logEvent(FilterEvent(it.filter))
        }

    changeStateObservables += viewCategory
        .withLatestFrom(currentState, RxTuples.toPair<Action.ViewCategory, LibraryListState>())
        .map {
          val libraryEntry = it.first.libraryEntry
          val state = it.second
          // The category's display fields are copied into the state so that results and analytics
          // can use them without a lookup.
          state.copy(
              filter = SINGLE_CATEGORY,
              currentCategoryId = libraryEntry.objectId,
              currentCategoryName = libraryEntry.name,
              currentCategoryAbbreviation = libraryEntry.abbreviation,
              currentCategoryColor = libraryEntry.color,
              isTopLevel = false
          )
        }
        .doOnNext {
          analytics.logEvent(FilterEvent(SINGLE_CATEGORY, it.currentCategoryName))
        }

    changeStateObservables += search
        .map { it.searchText }
        .withLatestFrom(currentState, RxTuples.toPair<String, LibraryListState>())
        .filter {
          val searchText = it.first
          val currentState = it.second

          // A search is dropped if its query id or its text equals the current one. For example,
          // if the current text is "tea", calling search("tea") emits nothing.
          val queryId = currentState.searchQuery.queryId

          when {
            buildQueryId(currentState, searchText) == queryId -> false // We have already executed this query
            searchText == currentState.searchQuery.searchText -> false // We have already executed this query
            else -> true
          }
        }
        .map {
          val searchText = it.first
          val currentState = it.second

          val queryId = buildQueryId(currentState, searchText)

          // isTopLevel is set to false even for an empty string. Clearing the search therefore
          // leads to readFromFilter rather than topLevelSearch.
          currentState.copy(searchQuery = SearchQuery(searchText, queryId), isTopLevel = false)
        }

    // All action pipelines feed a single subscription. Each emitted state is written back to
    // currentState, so the next action sees it.
    val subscription = Observable.merge(changeStateObservables)
        .subscribe {
          currentState.call(it)
        }

    // SerialSubscription.set unsubscribes any subscription it held before.
    this.subscription.set(subscription)
  }

  override fun onExitScope() {
    // This stops the action pipelines only; currentState keeps its last value.
    subscription.unsubscribe()
  }

  override fun goBack() {
    back.call(Action.Back)
  }

  override fun catalogUpdate(event: CatalogUpdateEvent) {
    catalogUpdate.call(Action.CatalogUpdate(event))
  }

  override fun viewFilter(filter: Filter) {
    viewFilter.call(Action.ViewFilter(filter))
  }

  override fun viewPlaceholder(placeholder: Placeholder) {
    viewPlaceholder.call(Action.ViewPlaceholder(placeholder))
  }

  override fun viewCategory(category: LibraryEntry) {
    viewCategory.call(Action.ViewCategory(category))
  }

  override fun search(searchText: String) {
    search.call(Action.Search(searchText))
  }

  /**
   * Fields not passed here take their defaults, which clears any search text and category.
   */
  private fun topLevelFilter(): LibraryListState {
    return LibraryListState(
        filter = topLevelFilter,
        isTopLevel = true
    )
  }

  /**
   * With exactly one placeholder, that placeholder's filter is used; for example, [ALL_SERVICES]
   * gives ALL_SERVICES. With zero or several, the filter depends on the device: ALL_CATEGORIES on
   * a tablet, ALL_ITEMS otherwise.
   */
  private val topLevelFilter: Filter
    get() = if (configuration.topLevelPlaceholders.size == 1) {
      when (configuration.topLevelPlaceholders.first()) {
        Placeholder.ALL_ITEMS -> ALL_ITEMS
        Placeholder.ALL_SERVICES -> ALL_SERVICES
        Placeholder.ALL_DISCOUNTS -> ALL_DISCOUNTS
        Placeholder.ALL_GIFT_CARDS -> ALL_GIFT_CARDS
        Placeholder.REWARDS_FLOW, Placeholder.CUSTOM_AMOUNT -> throw IllegalArgumentException("Can't convert ${configuration.topLevelPlaceholders.first()} to a Filter")
      }
    } else {
      if (device.isTablet) ALL_CATEGORIES else ALL_ITEMS
    }

  /**
   * Each subclass is the payload type of one relay.
   */
  private sealed class Action {
    object Back : Action()
    data class CatalogUpdate(val event: CatalogUpdateEvent) : Action()
    data class ViewPlaceholder(val placeholder: Placeholder) : Action()
    data class ViewFilter(val filter: Filter) : Action()
    data class ViewCategory(val libraryEntry: LibraryEntry) : Action()
    data class Search(val searchText: String) : Action()
  }

  class FilterEvent @JvmOverloads constructor(filter: Filter, val category_name: String? = null) :
      TapEvent(RegisterTapName.ITEM_LIBRARY_FILTER) {
    val filter: String = filter.name
  }
}
