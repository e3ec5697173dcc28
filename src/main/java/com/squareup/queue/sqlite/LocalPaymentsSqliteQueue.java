/*
 * Adds monitoring of the local payments table on top of a SQLite queue of Retrofit tasks. Queue
 * operations go to the wrapped queue through DelegatingSqliteQueue. The monitor methods query the
 * store directly, convert RxJava 2 streams to RxJava 1, and turn stored entries into BillHistory
 * objects using the converter. Each monitor method confines its caller to the main thread before
 * building the stream.
 */
package com.squareup.queue.sqlite;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueue;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Optional;
import com.squareup.util.Res;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import rx.Observable;
import rx.Single;

public class LocalPaymentsSqliteQueue extends DelegatingSqliteQueue<RetrofitTask>
    implements LocalPaymentsMonitor {
  private final LocalPaymentSqliteStore store;
  private final LocalPaymentConverter converter;
  private final ThreadEnforcer mainThreadEnforcer;

  public LocalPaymentsSqliteQueue(SqliteQueue<RetrofitTask> queue,
      LocalPaymentSqliteStore store,
      LocalPaymentConverter converter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    super(queue);
    this.store = store;
    this.converter = converter;
    this.mainThreadEnforcer = mainThreadEnforcer;
  }

  @Override public Observable<Integer> localPaymentsCount() {
    mainThreadEnforcer.confine();
    // BackpressureStrategy.ERROR makes the RxJava 1 stream signal an error, rather than buffer, if
    // a subscriber requests fewer counts than arrive.
    return RxJavaInterop.toV1Observable(store.count(), BackpressureStrategy.ERROR);
  }

  @Override public Observable<Integer> ripenedLocalPaymentsCount() {
    mainThreadEnforcer.confine();
    return RxJavaInterop.toV1Observable(store.ripenedCount(), BackpressureStrategy.ERROR);
  }

  @Override public Observable<List<BillHistory>> allLocalPaymentsAsBillHistory(Res res) {
    mainThreadEnforcer.confine();
    // The count stream is composed with the stream of all entries and a ToBillHistory conversion
    // through SqliteQueues.convertStreamAndBuffer.
    return localPaymentsCount().compose(SqliteQueues.convertStreamAndBuffer(
        RxJavaInterop.toV1Observable(store.allLocalPaymentEntriesAsStream(), BackpressureStrategy.ERROR),
        new SqliteQueues.ToBillHistory<>(res, converter)));
  }

  @Override public Single<Optional<BillHistory>> fetchTransaction(Res res, String localPaymentUuid) {
    mainThreadEnforcer.confine();
    // A new ToBillHistory is built inside the map for each emitted result, converting the stored
    // entry with this queue's converter.
    return RxJavaInterop.toV1Single(store.fetchEntry(localPaymentUuid)
        .map(optional -> {
          SqliteQueues.ToBillHistory toBillHistory =
              new SqliteQueues.ToBillHistory<>(res, converter);
          return optional.map(toBillHistory::call);
        }));
  }
}
