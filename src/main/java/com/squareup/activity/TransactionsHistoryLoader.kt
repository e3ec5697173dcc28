/*
 * Tracks the paging state of historical transaction loading on top of a shared transactions store.
 * Fetch requests come from loadNext or from a reconnect after a retryable failure, and flow
 * through one relay into store fetches. Each fetch sets a loading state when it starts, then
 * LOADED or ERROR when it returns. State lives in a relay that is exposed on the main scheduler,
 * while summaries come straight from the store. Public calls must run on the main thread, and
 * requests only take effect between onEnterScope and scope exit.
 */
package com.squareup.activity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.activity.TransactionsLoaderState.ERROR
import com.squareup.activity.TransactionsLoaderState.LOADED
import com.squareup.activity.TransactionsLoaderState.LOADING_INITIAL_REQUEST
import com.squareup.activity.TransactionsLoaderState.LOADING_NEXT_REQUEST
import com.squareup.activity.TransactionsLoaderState.START
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.internet.InternetState.CONNECTED
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.transactionhistory.Configuration
import com.squareup.transactionhistory.historical.FetchNextSummariesResult.Failure
import com.squareup.transactionhistory.historical.FetchNextSummariesResult.Success
import com.squareup.transactionhistory.historical.HistoricalTransactionSummary
import com.squareup.transactionhistory.historical.HistoricalTransactionsStore

import io.reactivex.Observable
import io.reactivex.Scheduler

import javax.inject.Inject

import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Loads recent, historical activity.
 *
 * It uses [HistoricalTransactionsStore] under the hood, but it keeps track
 * of its own individual loading state.
 */
class TransactionsHistoryLoader
@Inject constructor(
  @Main private val mainThread: ThreadEnforcer,
  @Main private val mainScheduler: Scheduler,
  private val connectivityMonitor: ConnectivityMonitor,
  private val transactionsStore: HistoricalTransactionsStore
) : Scoped {

  // PublishRelay keeps no events, so a loadNext sent before onEnterScope subscribes starts no
  // fetch.
  private val onFetchRequested = PublishRelay.create<Unit>()

  init {
    // The store gets the default configuration at construction, before any call to configureWith.
    transactionsStore.configureWith(DEFAULT_CONFIGURATION)
  }

  private val state = BehaviorRelay.createDefault<TransactionsLoaderState>(START)
  // Every assignment goes through the relay, so state() subscribers see each change.
  private var currentState: TransactionsLoaderState
    get() = state.value ?: throw IllegalArgumentException("Required value was null.")
    set(value) {
      state.accept(value)
    }
  // Used only to decide whether a reconnect should retry, and cleared after a success.
  private var lastError: Failure? = null
  // Picks LOADING_INITIAL_REQUEST while false and LOADING_NEXT_REQUEST while true.
  private var hasCompletedInitialLoad: Boolean = false

  override fun onEnterScope(scope: MortarScope) {
    // skip(1) drops the first emission, so only later changes to CONNECTED can trigger a retry.
    connectivityMonitor.internetState()
        .skip(1)
        .filter { it == CONNECTED }
        .subscribe { retryIfNeeded() }
        .disposeOnExit(scope)
    onFetchRequested
        .switchMap {
          transactionsStore.fetchNextSummaries()
              .toObservable()
              .doOnSubscribe { currentState = nextLoadingState() }
        }
        .subscribe {
          when (it) {
            is Success -> {
              currentState = LOADED
              // After the first success, later fetches report LOADING_NEXT_REQUEST.
              setNextLoadingState(completedInitialLoad = true)
              lastError = null
            }
            is Failure -> {
              currentState = ERROR
              lastError = it
            }
          }
        }
        .disposeOnExit(scope)
  }

  override fun onExitScope() = Unit

  fun configureWith(configuration: Configuration) {
    mainThread.confine()
    val didReconfigure = transactionsStore.configureWith(configuration)
    if (didReconfigure) {
      // A changed configuration means the next fetch counts as an initial one again, and observers
      // see START.
      setNextLoadingState(completedInitialLoad = false)
      currentState = START
    }
  }

  fun loadNext() {
    mainThread.confine()
    onFetchRequested.accept(Unit)
  }

  fun state(): Observable<TransactionsLoaderState> {
    // Equal values in a row are dropped, so two consecutive ERROR assignments emit once.
    return state
        .observeOn(mainScheduler)
        .distinctUntilChanged()
  }

  /**
   * Returns a list of new [HistoricalTransactionSummary] items appended to a list of previous
   * [HistoricalTransactionSummary] objects.
   */
  fun cumulativeSummaries(): Observable<List<HistoricalTransactionSummary>> {
    return transactionsStore.cumulativeSummaries()
        .observeOn(mainScheduler)
  }

  private fun nextLoadingState() = when {
    hasCompletedInitialLoad -> LOADING_NEXT_REQUEST
    else -> LOADING_INITIAL_REQUEST
  }

  private fun setNextLoadingState(completedInitialLoad: Boolean) {
    this.hasCompletedInitialLoad = completedInitialLoad
  }

  private fun retryIfNeeded() {
    if (inRetryableErrorState()) {
      onFetchRequested.accept(Unit)
    }
  }

  // For example, an ERROR whose failure message is not retryable is left alone on reconnect.
  private fun inRetryableErrorState() = currentState == ERROR && lastError.isRetryable()

  private fun Failure?.isRetryable() = this != null && failureMessage.retryable
}
