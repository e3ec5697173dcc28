package com.squareup.queue.sqlite;

import com.squareup.queue.QueueServiceStarter;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.retrofit.RetrofitTaskQueue;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueueMonitor;
import com.squareup.util.Optional;

import java.util.List;

import shadow.com.squareup.tape.ObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

/**
 * A task queue kept in SQLite alone (its store beside the queue's file). It is used on the main
 * thread, where its store answers at once (the legacy main scheduler), so each call returns the
 * queue's state. A task read back is injected again; a task added starts the queue service.
 */
public class SqliteRetrofitQueue implements RetrofitQueue, MonitorSqliteQueue {
  private final DelegatingSqliteQueue<RetrofitTask> sqliteQueue;
  private final TaskInjector<RetrofitTask> taskInjector;
  private final QueueServiceStarter queueServiceStarter;
  private final RetrofitTaskQueue.DelayableCloser closer;
  private ObjectQueue.Listener<RetrofitTask> listener;

  public SqliteRetrofitQueue(DelegatingSqliteQueue<RetrofitTask> sqliteQueue,
      TaskInjector<RetrofitTask> taskInjector, QueueServiceStarter queueServiceStarter) {
    this.sqliteQueue = sqliteQueue;
    this.taskInjector = taskInjector;
    this.queueServiceStarter = queueServiceStarter;
    this.closer = new RetrofitTaskQueue.DelayableCloser(() -> sqliteQueue.close().subscribe());
  }

  @Override public int size() {
    return sqliteQueue.size().blockingFirst();
  }

  @Override public void add(RetrofitTask task) {
    sqliteQueue.add(task).blockingAwait();
    if (listener != null) {
      listener.onAdd(this, task);
    }
    queueServiceStarter.start("Task added to the SQLite queue");
  }

  @Override public RetrofitTask peek() {
    Optional<RetrofitTask> head = sqliteQueue.firstEntry().blockingFirst();
    RetrofitTask task = head.getValue();
    if (task != null) {
      taskInjector.injectMembers(task);
    }
    return task;
  }

  @Override public void remove() {
    sqliteQueue.removeFirst().blockingGet();
    if (listener != null) {
      listener.onRemove(this);
    }
  }

  @Override public void setListener(ObjectQueue.Listener<RetrofitTask> listener) {
    this.listener = listener;
  }

  @Override public void close() {
    closer.close();
  }

  @Override public void delayClose(boolean value) {
    closer.delayClose(value);
  }

  @Override @Deprecated public List<RetrofitTask> asList() {
    return sqliteQueue.allEntries().blockingFirst();
  }

  @Override public SqliteQueueMonitor getSqliteQueueMonitor() {
    return sqliteQueue;
  }
}
