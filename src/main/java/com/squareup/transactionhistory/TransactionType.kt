package com.squareup.transactionhistory

/** Whether a transaction in the history took money in or gave it back. */
enum class TransactionType {
  SALE,
  REFUND
}
