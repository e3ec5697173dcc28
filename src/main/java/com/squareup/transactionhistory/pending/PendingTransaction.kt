package com.squareup.transactionhistory.pending

/**
 * Represents a pending transaction that hasn't been successfully processed by the server yet.
 */
data class PendingTransaction(
  val billHistory: Any
)
