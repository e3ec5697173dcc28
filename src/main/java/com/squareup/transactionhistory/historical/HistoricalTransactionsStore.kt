package com.squareup.transactionhistory.historical

import com.squareup.transactionhistory.Configuration
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Shared success result with no summaries, to be returned when there is nothing more to fetch.
 */
val EMPTY_NEXT_SUMMARIES_RESULT: FetchNextSummariesResult =
  FetchNextSummariesResult.Success(emptyList())

/**
 * Provides historical transaction summaries, configured through [configureWith].
 */
interface HistoricalTransactionsStore {
  // Call this before fetching. The Boolean result reports the outcome of configuring.
  fun configureWith(configuration: Configuration): Boolean

  /**
   * The cumulative list of summaries loaded so far.
   */
  fun cumulativeSummaries(): Observable<List<HistoricalTransactionSummary>>

  /**
   * Fetches the next page of summaries.
   */
  fun fetchNextSummaries(): Single<FetchNextSummariesResult>

  // A pending transaction is looked up by transactionId, while a processed one is looked up by its
  // server id.
  fun fetchPendingTransaction(transactionId: String): Single<FetchTransactionResult>

  fun fetchProcessedTransaction(transactionServerId: String): Single<FetchTransactionResult>
}
