package com.squareup.payment;

import rx.Observable;

/**
 * Tracks the number of non-forwarded pending transactions.
 */
public interface NonForwardedPendingTransactionsCounter {

  /**
   * Emits the current count of pending transactions that have not been forwarded.
   */
  Observable<Integer> nonForwardedPendingTransactionsCount();
}
