/*
 * Writes each stored payment to its Tape file through the superclass, then to a SQLite store, and
 * removes from both in the same order. The Tape side runs synchronously, while the SQLite insert
 * and delete are subscribed to. Their latest subscriptions are kept in two SerialDisposables,
 * which close() disposes before closing the store. The conformer reads both sides through
 * getTapeQueue() and getSqliteQueue().
 */
package com.squareup.queue.redundant;

import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.ReadableFileObjectQueue;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.sqlite.MonitorSqliteQueue;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.queue.sqlite.StoredPaymentsSqliteQueue;
import com.squareup.thread.enforcer.ThreadEnforcer;

import io.reactivex.disposables.SerialDisposable;

/**
 * The stored payments kept twice, in their Tape file and in SQLite: adds and removes go to both,
 * and the SQLite side is what the screens watch.
 */
public class RedundantStoredPaymentsQueue extends StoredPaymentsQueue
    implements MonitorSqliteQueue {
  /**
   * replace() keeps only the newest subscription and does not dispose the one it displaces, so an
   * earlier insert still runs to completion.
   */
  private final SerialDisposable addDisposable = new SerialDisposable();
  private final SerialDisposable removeDisposable = new SerialDisposable();
  private final StoredPaymentsSqliteQueue sqliteQueue;
  private final CorruptQueueHelper corruptQueueHelper;

  public RedundantStoredPaymentsQueue(ReadableFileObjectQueue<StoredPayment> fileQueue,
      StoredPaymentsSqliteQueue sqliteQueue, ThreadEnforcer fileThreadEnforcer,
      CorruptQueueHelper corruptQueueHelper) {
    super(fileQueue, fileThreadEnforcer);
    this.sqliteQueue = sqliteQueue;
    this.corruptQueueHelper = corruptQueueHelper;
  }

  @Override public void add(StoredPayment storedPayment) {
    super.add(storedPayment);
    // A payment the helper rejects by its bill stays in Tape only, so the SQLite side can hold
    // fewer rows than the Tape file.
    if (corruptQueueHelper.allowInSqliteQueue(storedPayment.getCompleteBill())) {
      addDisposable.replace(sqliteQueue.add(storedPayment).subscribe());
    }
  }

  @Override public void remove() {
    super.remove();
    // verifyRemoval logs a warning when the delete count is not 1; for example, an empty table
    // gives 0.
    removeDisposable.replace(sqliteQueue.removeFirst().subscribe(RedundantQueues::verifyRemoval));
  }

  @Override public void close() {
    super.close();
    addDisposable.dispose();
    removeDisposable.dispose();
    sqliteQueue.close().subscribe();
  }

  @Override public StoredPaymentsMonitor getSqliteQueueMonitor() {
    return sqliteQueue;
  }

  StoredPaymentsSqliteQueue getSqliteQueue() {
    return sqliteQueue;
  }

  ReadableFileObjectQueue<StoredPayment> getTapeQueue() {
    return fileQueue;
  }
}
