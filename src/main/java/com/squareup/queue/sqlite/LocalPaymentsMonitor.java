/*
 * Monitors the local payments queue, adding counts and bill-history lookups to the generic SQLite
 * queue monitor, each exposed as an RxJava 1 Observable or Single.
 */
package com.squareup.queue.sqlite;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.queue.sqlite.shared.SqliteQueueMonitor;
import com.squareup.util.Optional;
import com.squareup.util.Res;

import java.util.List;

import rx.Observable;
import rx.Single;

/** Monitor for the state of the local payments queue. */
public interface LocalPaymentsMonitor extends SqliteQueueMonitor {
  Observable<Integer> localPaymentsCount();

  Observable<Integer> ripenedLocalPaymentsCount();

  Observable<List<BillHistory>> allLocalPaymentsAsBillHistory(Res res);

  Single<Optional<BillHistory>> fetchTransaction(Res res, String clientId);
}
