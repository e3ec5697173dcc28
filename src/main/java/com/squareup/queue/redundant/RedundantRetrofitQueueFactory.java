/*
 * Opens a queue that keeps Retrofit tasks in two stores tied to the same File: a tape file queue
 * built by the inherited createFileQueue, and a SQLite queue produced by the injected function.
 * Both stores, along with the task injector and the corrupt-queue helper, go into the
 * RedundantRetrofitQueue that open returns.
 */
package com.squareup.queue.redundant;

import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitQueueFactory;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;

import java.io.File;

import rx.functions.Func1;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

public class RedundantRetrofitQueueFactory extends RetrofitQueueFactory {
  private final Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueueFactory;
  private final CorruptQueueHelper corruptQueueHelper;

  public RedundantRetrofitQueueFactory(
      Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueueFactory,
      TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> converter,
      CorruptQueueHelper corruptQueueHelper) {
    super(taskInjector, converter);
    this.sqliteQueueFactory = sqliteQueueFactory;
    this.corruptQueueHelper = corruptQueueHelper;
  }

  @Override public RetrofitQueue open(File file) {
    FileObjectQueue<RetrofitTask> fileQueue = createFileQueue(file);
    // The function is handed the same File as the file queue, so each SQLite queue it produces is
    // tied to that file's location.
    DelegatingSqliteQueue<RetrofitTask> sqliteQueue = sqliteQueueFactory.call(file);
    return new RedundantRetrofitQueue(fileQueue, sqliteQueue, taskInjector, corruptQueueHelper);
  }
}
