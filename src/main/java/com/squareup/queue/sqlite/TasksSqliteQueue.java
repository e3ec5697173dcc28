/*
 * Exposes the task queue's local payment data to RxJava 1 callers. Each monitor method first
 * checks that it runs on the main thread. It then converts an RxJava 2 stream or single from the
 * SQLite store into its RxJava 1 form. Queue operations such as add go straight to the wrapped
 * delegate queue.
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
import io.reactivex.Completable;

import java.util.List;

import rx.Observable;
import rx.Single;

public class TasksSqliteQueue extends DelegatingSqliteQueue<RetrofitTask> implements LocalPaymentsMonitor {

  private final TasksSqliteStore store;
  private final TasksConverter converter;
  private final ThreadEnforcer mainThreadEnforcer;

  public TasksSqliteQueue(SqliteQueue<RetrofitTask> delegate,
      TasksSqliteStore store,
      TasksConverter converter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    super(delegate);
    this.store = store;
    this.converter = converter;
    this.mainThreadEnforcer = mainThreadEnforcer;
  }

  @Override
  public Completable add(RetrofitTask task) {
    return super.add(task);
  }

  @Override public Observable<Integer> localPaymentsCount() {
    // The thread check runs when the method is called, not when the returned Observable is
    // subscribed.
    mainThreadEnforcer.confine();
    // BackpressureStrategy.ERROR makes the RxJava 1 stream fail, rather than buffer or drop, if a
    // subscriber falls behind the count updates.
    return RxJavaInterop.toV1Observable(store.localPaymentsCount(), BackpressureStrategy.ERROR);
  }

  @Override public Observable<Integer> ripenedLocalPaymentsCount() {
    mainThreadEnforcer.confine();
    return RxJavaInterop.toV1Observable(store.ripenedLocalPaymentsCount(), BackpressureStrategy.ERROR);
  }

  @Override
  public Observable<List<BillHistory>> allLocalPaymentsAsBillHistory(Res res) {
    mainThreadEnforcer.confine();
    // The count stream is transformed by SqliteQueues.convertStreamAndBuffer, which is given the
    // store's entry stream and a ToBillHistory built from res and converter.
    return localPaymentsCount().compose(
        SqliteQueues.convertStreamAndBuffer(RxJavaInterop.toV1Observable(
            store.allLocalPaymentEntriesAsStream(), BackpressureStrategy.ERROR),
            new SqliteQueues.ToBillHistory<>(res, converter)));
  }

  @Override
  public Single<Optional<BillHistory>> fetchTransaction(Res res, String id) {
    mainThreadEnforcer.confine();
    // An empty Optional from the store stays empty, and a present entry is turned into a
    // BillHistory through ToBillHistory.call.
    return RxJavaInterop.toV1Single(store.fetchEntry(id)
        .map(optional -> optional.map(
            new SqliteQueues.ToBillHistory<>(res, converter)::call)));
  }
}
