package com.squareup.transactionhistory.processed

import com.squareup.receiving.FailureMessage

/** The outcome of fetching the next page of processed transaction summaries. */
sealed class FetchNextSummariesResult {

  class Success(
    val transactionSummaries: List<ProcessedTransactionSummary>
  ) : FetchNextSummariesResult()

  class Failure(
    val failureMessage: FailureMessage
  ) : FetchNextSummariesResult()
}
