package com.squareup.queue.sqlite;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.shared.SqliteQueueMonitor;
import com.squareup.util.Optional;
import com.squareup.util.Res;

import java.util.List;

import rx.Observable;
import rx.Single;

/**
 * Read-only views of the pending captures queue; the counts and lists re-emit as the queue
 * changes.
 */
public interface PendingCapturesMonitor extends SqliteQueueMonitor {
  /**
   * A stream of all entries in the queue as bill history, each emission
   * holding the whole list of entries.
   */
  Observable<List<BillHistory>> allPendingCapturesAsBillHistory(Res res);

  /** An Observable representing the number of entries in this queue. */
  Observable<Integer> pendingCapturesCount();

  /** An Observable representing the number of ripened entries in this queue. */
  Observable<Integer> ripenedPendingCapturesCount();

  /** Fetches a pending capture transaction for the specified ID. */
  Single<Optional<BillHistory>> fetchTransaction(Res res, String entryId);

  /**
   * A stream of the oldest pending capture in the queue, each emission
   * representing a single entry.
   */
  Observable<Optional<RetrofitTask>> oldestPendingCapture();
}
