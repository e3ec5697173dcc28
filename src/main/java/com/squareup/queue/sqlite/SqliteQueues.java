package com.squareup.queue.sqlite;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.queue.PendingPayment;
import com.squareup.queue.sqlite.shared.SqliteQueueConverter;
import com.squareup.util.Res;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Common static methods and classes for sqlite queue implementations */
public final class SqliteQueues {
  /**
   * Placeholder id and time used in log messages when a task gives none.
   */
  static final String EMPTY_ID = "none";
  static final long EMPTY_TIME = 0L;

  /**
   * For each emitted count, converts entries from the given stream and buffers that many of them
   * into a list; a count of zero or less yields an empty list.
   */
  static <T, R> Observable.Transformer<Integer, List<R>> convertStreamAndBuffer(Observable<T> observable,
      Func1<T, R> toResult) {
    // switchMap drops the buffering for a stale count as soon as a new count arrives.
    return limitObservable -> limitObservable
        .switchMap(limit -> {
          if (limit <= 0) {
            return Observable.just(Collections.<R>emptyList());
          } else {
            return observable
                .map(toResult)
                .buffer(limit);
          }
        });
  }

  /**
   * Converts store entries into bill history.
   */
  static final class ToBillHistory<S extends QueueStoreEntry, Q> implements Func1<S, BillHistory> {
    private final Res res;
    private final SqliteQueueConverter<S, Q> converter;

    ToBillHistory(Res res, SqliteQueueConverter<S, Q> converter) {
      this.res = res;
      this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    @Override public BillHistory call(S storeEntry) {
      Q queueEntry = converter.toQueueEntry(storeEntry);
      // Throws ClassCastException if the queue entry is not a PendingPayment.
      return PendingPayment.class.cast(queueEntry).asBill(res);
    }
  }

  private SqliteQueues() {
    // Holds only static members and must never be instantiated.
    throw new AssertionError();
  }
}
