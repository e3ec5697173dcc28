package com.squareup.activity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.activity.TransactionsLoaderMode.ALL_HISTORY
import com.squareup.activity.TransactionsLoaderMode.SEARCH_RESULTS
import com.squareup.dagger.SingleIn
import com.squareup.transactionhistory.Configuration
import com.squareup.transactionhistory.historical.HistoricalTransactionSummary
import com.squareup.ui.activity.ActivityAppletScope
import io.reactivex.Observable
import javax.inject.Inject

/**
 * This allows us to manage multiple [TransactionsHistoryLoader] instances, and
 * delegates all calls to the currently selected one.
 */
@SingleIn(ActivityAppletScope::class)
internal class DualTransactionsHistoryLoader @Inject constructor(
  @AllHistory private val allHistoryLoader: TransactionsHistoryLoader,
  @SearchResults private val searchResultsLoader: TransactionsHistoryLoader
) {

  /**
   * Switch this to change which [TransactionsHistoryLoader] this class delegates to.
   */
  private val mode = BehaviorRelay.createDefault(ALL_HISTORY)

  /**
   * Starts on the all-history loader to match the relay's default mode.
   */
  private var currentLoader: TransactionsHistoryLoader = allHistoryLoader

  /**
   * Swaps the delegate before emitting the mode, so subscribers reacting to the new mode already
   * see the matching loader.
   */
  fun setCurrentLoader(mode: TransactionsLoaderMode) {
    currentLoader = when (mode) {
      ALL_HISTORY -> allHistoryLoader
      SEARCH_RESULTS -> searchResultsLoader
    }
    this.mode.accept(mode)
  }

  /**
   * The type (all history vs search results) of transactions that we're loading.
   */
  fun mode(): Observable<TransactionsLoaderMode> = mode.distinctUntilChanged()

  /**
   * Only the search results loader takes a configuration; the all-history loader is never
   * reconfigured here.
   */
  fun configureSearchResultsLoader(configuration: Configuration) {
    searchResultsLoader.configureWith(configuration)
  }

  /**
   * Pages only the currently selected loader; the other keeps its loaded state untouched.
   */
  fun loadNext() {
    currentLoader.loadNext()
  }

  /**
   * The current state of the loader.
   */
  fun state() = mode().switchMap { internalLoaderType ->
    when (internalLoaderType) {
      // switchMap drops the previous loader's stream, so state never mixes emissions from both
      // loaders.
      ALL_HISTORY -> allHistoryLoader.state()
      SEARCH_RESULTS -> searchResultsLoader.state()
    }
  }

  /**
   *  The current un-partitioned history of loaded transactions.
   */
  fun cumulativeSummaries(): Observable<List<HistoricalTransactionSummary>> =
    mode().switchMap { internalLoaderType ->
      when (internalLoaderType) {
        // A mode change replaces the list with the newly selected loader's summaries rather than
        // merging them.
        ALL_HISTORY -> allHistoryLoader.cumulativeSummaries()
        SEARCH_RESULTS -> searchResultsLoader.cumulativeSummaries()
      }
    }
}
