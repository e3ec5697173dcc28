package com.squareup.payment.pending

import com.squareup.billhistory.model.BillHistory
import com.squareup.payment.NonForwardedPendingTransactionsCounter
import com.squareup.transactionhistory.pending.PendingTransaction
import com.squareup.transactionhistory.pending.PendingTransactionSummary
import com.squareup.util.Optional
import rx.Observable
import rx.Single
import shadow.mortar.Scoped

/**
 * Pending transactions exposed both as the old BillHistory model and as the newer summary model;
 * callers pick the stream that matches the history screen they feed.
 */
interface PendingTransactionsStore : Scoped, NonForwardedPendingTransactionsCounter {
  /**
   * All PendingTransactions displayed as the old BillHistory based history objects.
   * Should not include ForwardedPendingTransactions.
   */
  fun allPendingTransactionsAsBillHistory(): Observable<List<BillHistory>>

  /**
   * Count of all pending transactions.
   */
  fun allPendingTransactionsCount(): Observable<Int>

  /**
   * All PendingTransactions displayed as the new history objects.
   * Should not include ForwardedPendingTransactions.
   */
  fun allTransactionSummaries(): Observable<List<PendingTransactionSummary>>

  /**
   * An observable that tracks processed ForwardedPendingTransactionSummaries.
   * It should be a subset of PendingTransactionsStore.allTransactionSummaries.
   * It is intended to represent the "processed but yet to settle" transactionSummaries.
   */
  fun onProcessedForwardedTransactionSummaries(): Observable<List<PendingTransactionSummary>>

  /**
   * An observable that tracks processed ForwardedPendingTransactions.
   * It should be a subset of PendingTransactionsStore.allPendingTransactionsAsBillHistory.
   * It is intended to represent the "processed but yet to settle" transactions.
   */
  fun onProcessedForwardedTransactionsAsBillHistory(): Observable<List<BillHistory>>

  /**
   * Return a query for a single pending Transaction given an id.
   */
  fun fetchTransaction(transactionId: String): Single<Optional<PendingTransaction>>

  /**
   * Emits true when there are PendingTransactions in flight.
   * Does not include "processing forwarded" transactions.
   */
  fun hasPendingTransactions(): Observable<Boolean>

  /**
   * Emits true while offline transactions are being processed.
   */
  fun processingOfflineTransactions(): Observable<Boolean>

  /**
   * Count of all unprocessed and [OfflineTransaction.FULLY_SYNCED] transactions.
   * Un-"ripened" state is possible in two cases:
   * -Just before a synced transaction is set to PROCESSING.
   * -When the transaction was enqueued offline.
   */
  @Suppress("FunctionName")
  fun ripenedAllPendingTransactionsCount(): Observable<Int>

  /**
   * Count of all unprocessed and [OfflineTransaction.FULLY_SYNCED] transactions that are
   * smoothed to prevent frequent emissions.
   */
  fun smoothedAllPendingTransactionsCount(): Observable<Int>

  /**
   * Count of all unprocessed and [OfflineTransaction.FULLY_SYNCED] transactions that are
   * smoothed to prevent frequent emissions and ripen to prevent emissions before the transactions
   * have been enqueued.
   */
  @Suppress("FunctionName")
  fun smoothedRipenedAllPendingTransactionsCount(): Observable<Int>

  /**
   * Returns the timestamp of the oldest Transaction stored in both PendingTransaction and
   * PendingCaptureTransaction tables.
   *
   * Returns 0 when no such transaction is stored.
   */
  fun oldestStoredTransactionOrPendingCaptureTransactionTimestamp(): Long
}
