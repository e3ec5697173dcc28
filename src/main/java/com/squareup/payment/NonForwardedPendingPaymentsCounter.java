/*
 * Supplies a stream of the count of pending payments that are not yet forwarded.
 */
package com.squareup.payment;

import rx.Observable;

public interface NonForwardedPendingPaymentsCounter {

  /** @see PendingPayments#nonForwardedPendingPaymentsCount() */
  Observable<Integer> nonForwardedPendingPaymentsCount();
}
