package com.squareup.transactionhistory.historical

import com.squareup.receiving.FailureMessage

/** The outcome of fetching one transaction of the history. */
sealed class FetchTransactionResult {

  class Success(
    val transaction: HistoricalTransaction
  ) : FetchTransactionResult()

  class Failure(
    val failureMessage: FailureMessage
  ) : FetchTransactionResult()
}
