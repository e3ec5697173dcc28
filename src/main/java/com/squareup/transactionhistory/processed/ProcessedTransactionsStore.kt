/*
 * Declares a store that takes a Configuration, loads the next batch of summaries, and fetches one
 * transaction by server id, both loads returning Single.
 */
package com.squareup.transactionhistory.processed

import com.squareup.transactionhistory.Configuration
import io.reactivex.Single

interface ProcessedTransactionsStore {
  fun configureWith(configuration: Configuration): Boolean
  fun fetchNextSummaries(): Single<FetchNextSummariesResult>
  fun fetchTransaction(transactionServerId: String): Single<FetchTransactionResult>
}
