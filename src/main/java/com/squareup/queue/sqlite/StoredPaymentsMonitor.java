package com.squareup.queue.sqlite;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.sqlite.shared.SqliteQueueMonitor;
import com.squareup.util.Optional;
import com.squareup.util.Res;

import java.util.List;

import rx.Observable;
import rx.Single;

/**
 * Read-only views of stored payments, on top of the queue monitor.
 */
public interface StoredPaymentsMonitor extends SqliteQueueMonitor {
    /**
     * Counts entry ids, not rows, so repeated stores of one payment count once.
     */
    Observable<Integer> distinctStoredPaymentsCount();

    Observable<List<BillHistory>> allDistinctStoredPaymentsAsBillHistory(Res res);

    Observable<List<String>> allDistinctStoredPaymentIds();

    Observable<Optional<StoredPayment>> oldestStoredPayment();

    /**
     * Fetches the stored payment with the given id as a bill history, or an empty optional if
     * there isn't one.
     */
    Single<Optional<BillHistory>> fetchTransaction(Res res, String invoiceId);
}
