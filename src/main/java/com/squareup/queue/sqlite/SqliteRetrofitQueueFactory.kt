/*
 * Opens a SQLite-backed RetrofitQueue for a file. The injected function builds a
 * DelegatingSqliteQueue for that file, which is wrapped in SqliteRetrofitQueue.
 */
package com.squareup.queue.sqlite

import com.squareup.queue.QueueServiceStarter
import com.squareup.queue.retrofit.RetrofitQueue
import com.squareup.queue.retrofit.RetrofitQueueFactory
import com.squareup.queue.retrofit.RetrofitTask
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue
import java.io.File
import rx.functions.Func1
import shadow.com.squareup.tape.FileObjectQueue
import shadow.com.squareup.tape.TaskInjector

class SqliteRetrofitQueueFactory(
  private val sqliteQueueFactory: Func1<File, DelegatingSqliteQueue<RetrofitTask<*>>>,
  taskInjector: TaskInjector<RetrofitTask<*>>,
  converter: FileObjectQueue.Converter<RetrofitTask<*>>,
  private val queueServiceStarter: QueueServiceStarter
) : RetrofitQueueFactory(taskInjector, converter) {

  override fun open(file: File): RetrofitQueue {
    // The converter only goes to the superclass constructor, and taskInjector below is the
    // inherited member.
    val queue = sqliteQueueFactory.call(file)
    return SqliteRetrofitQueue(queue, taskInjector, queueServiceStarter)
  }
}
