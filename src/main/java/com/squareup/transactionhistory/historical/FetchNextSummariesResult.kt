/*
 * Sealed result of fetching further transaction summaries: either a list of summaries, or a
 * failure message.
 */
package com.squareup.transactionhistory.historical

import com.squareup.receiving.FailureMessage

sealed class FetchNextSummariesResult {

  class Success(
    val transactionSummaries: List<HistoricalTransactionSummary>
  ) : FetchNextSummariesResult()

  /**
   * Besides its message, a failure may carry summaries; the list is empty unless given.
   */
  class Failure(
    val failureMessage: FailureMessage,
    val pendingSummaries: List<HistoricalTransactionSummary> = emptyList()
  ) : FetchNextSummariesResult()
}
