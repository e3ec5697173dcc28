package com.squareup.thread.executor

import android.os.Handler
import android.os.HandlerThread
import com.squareup.thread.Threads
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory

object Executors {
  /** A single background thread named after [name]; its tasks run one at a time. */
  @JvmStatic fun newSingleThreadExecutor(name: String): ExecutorService =
    java.util.concurrent.Executors.newSingleThreadExecutor(Threads.backgroundThreadFactory(name))

  /** A pool that makes threads with [threadFactory] as tasks need them and reuses idle ones. */
  @JvmStatic fun newCachedThreadPool(threadFactory: ThreadFactory): ExecutorService =
    java.util.concurrent.Executors.newCachedThreadPool(threadFactory)

  /**
   * Starts a new looper thread named after [name] with [priority] and returns its executor;
   * [quitLooperOnShutdown] makes shutdown also end the thread.
   */
  @JvmStatic fun stoppableNamedThreadExecutor(
    name: String,
    priority: Int,
    quitLooperOnShutdown: Boolean
  ): StoppableSerialExecutor {
    val thread = HandlerThread("${Threads.SQUARE_THREAD_NAME_PREFIX}$name", priority)
    thread.start()
    return ExecutorRegistry.register(
        StoppableHandlerExecutor(Handler(thread.looper), quitLooperOnShutdown)
    )
  }
}
