/*
 * Writes every Tape queue change through to an SQLite copy. Add and remove hit the Tape queue
 * first through the superclass, then start an asynchronous SQLite call whose subscription is held
 * in a SerialDisposable. Reads such as size, peek and asList come from Tape alone. Closing
 * disposes those subscriptions and closes SQLite through a DelayableCloser, whose delayClose gets
 * the same keepQueuesOpen flag as the Tape side.
 */
package com.squareup.queue.redundant;

import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.retrofit.RetrofitTaskQueue;
import com.squareup.queue.sqlite.MonitorSqliteQueue;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueueMonitor;

import io.reactivex.disposables.SerialDisposable;

import java.util.List;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.ObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

/**
 * Implementation of a RetrofitTaskQueue which keeps a file based and an SQLite based queue
 * in sync, such that adds and removes go to both.
 */
public class RedundantRetrofitQueue extends RetrofitTaskQueue implements MonitorSqliteQueue {

  private final SerialDisposable addDisposable = new SerialDisposable();
  private final SerialDisposable removeDisposable = new SerialDisposable();
  private final DelegatingSqliteQueue<RetrofitTask> sqliteQueue;
  private final CorruptQueueHelper corruptQueueHelper;
  private final DelayableCloser sqliteCloser;

  RedundantRetrofitQueue(FileObjectQueue<RetrofitTask> tape,
      DelegatingSqliteQueue<RetrofitTask> sqlite,
      TaskInjector<RetrofitTask> injector,
      CorruptQueueHelper corruptQueueHelper) {
    super(tape, injector);
    this.sqliteQueue = sqlite;
    this.corruptQueueHelper = corruptQueueHelper;
    // Closing SQLite is itself asynchronous; the closer only subscribes to sqliteQueue.close().
    this.sqliteCloser = new DelayableCloser(() -> sqliteQueue.close().subscribe());
  }

  @Override public void add(RetrofitTask taskRetrofitTask) {
    super.add(taskRetrofitTask);

    // Tasks that corruptQueueHelper rejects stay in Tape only, so the two queues can differ in
    // size by those tasks.
    if (corruptQueueHelper.allowInSqliteQueue(taskRetrofitTask)) {
      // A SerialDisposable keeps only the latest add's subscription; replacing it leaves the
      // earlier one running.
      addDisposable.replace(sqliteQueue.add(taskRetrofitTask).subscribe());
    }
  }

  @Override public void remove() {
    super.remove();
    // Removes the SQLite head to match the Tape removal, and the removal result is passed to
    // RedundantQueues.verifyRemoval.
    removeDisposable.replace(sqliteQueue.removeFirst().subscribe(RedundantQueues::verifyRemoval));
  }

  @Override public void close() {
    super.close();
    // Disposing after super.close() ends the most recent tracked SQLite add or remove before
    // SQLite itself is closed.
    addDisposable.dispose();
    removeDisposable.dispose();
    sqliteCloser.close();
  }

  @Override public void delayClose(boolean keepQueuesOpen) {
    super.delayClose(keepQueuesOpen);
    sqliteCloser.delayClose(keepQueuesOpen);
  }

  /**
   * Reads come from the Tape queue only; SQLite is not consulted.
   */
  @Override public int size() {
    return super.size();
  }

  @Override public RetrofitTask peek() {
    return super.peek();
  }

  @Override @Deprecated public List<RetrofitTask> asList() {
    return super.asList();
  }

  @Override public void setListener(ObjectQueue.Listener<RetrofitTask> listener) {
    super.setListener(listener);
  }

  @Override public SqliteQueueMonitor getSqliteQueueMonitor() {
    return sqliteQueue;
  }

  SqliteQueue<RetrofitTask> getSqliteQueue() {
    return sqliteQueue;
  }

  FileObjectQueue<RetrofitTask> getTapeQueue() {
    return backingFileQueue;
  }
}
