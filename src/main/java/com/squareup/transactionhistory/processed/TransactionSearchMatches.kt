package com.squareup.transactionhistory.processed

/** The match of a summary that matched no search: no property, empty range. */
val EMPTY_SEARCH_MATCH: TransactionSearchMatch =
  TransactionSearchMatch.newTransactionSearchMatch("", 0, 0)
