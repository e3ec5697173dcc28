package com.squareup.transactionhistory.processed

/**
 * Represents a successfully processed transaction that was recorded by the server.
 */
data class ProcessedTransaction(
  val billHistory: Any
)
