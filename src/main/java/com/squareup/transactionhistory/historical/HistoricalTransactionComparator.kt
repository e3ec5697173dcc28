package com.squareup.transactionhistory.historical

/**
 * Orders transaction summaries newest first, pending and processed together (as the bill
 * history lists do).
 */
object HistoricalTransactionComparator : Comparator<HistoricalTransactionSummary> {
  override fun compare(
    lhs: HistoricalTransactionSummary,
    rhs: HistoricalTransactionSummary
  ): Int = rhs.date.compareTo(lhs.date)
}
