package com.squareup.transactionhistory.processed

import com.squareup.receiving.FailureMessage

/** The outcome of fetching one processed transaction by its server id. */
sealed class FetchTransactionResult {

  class Success(
    val transaction: ProcessedTransaction
  ) : FetchTransactionResult()

  class Failure(
    val failureMessage: FailureMessage
  ) : FetchTransactionResult()
}
