package com.squareup.thread.executor

import android.os.Handler
import android.os.Looper
import android.os.HandlerThread
import com.squareup.thread.Threads
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory

object Executors {
  /** A single background thread named after [name]; its tasks run one at a time. */
  @JvmStatic fun newSingleThreadExecutor(name: String): ExecutorService =
    java.util.concurrent.Executors.newSingleThreadExecutor(Threads.backgroundThreadFactory(name))

  /** Threads from [threadFactory], made as tasks need them and kept a while when idle. */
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

  /** Runs its tasks on the main thread, one at a time; shutdown leaves the main looper running. */
  @JvmStatic fun stoppableMainThreadExecutor(): StoppableSerialExecutor =
    stoppableHandlerExecutor(Handler(Looper.getMainLooper()), false)

  /**
   * Runs its tasks on [handler]'s looper thread, one at a time; [quitLooperOnShutdown] makes
   * shutdown also end that thread.
   */
  @JvmStatic fun stoppableHandlerExecutor(
    handler: Handler,
    quitLooperOnShutdown: Boolean
  ): StoppableSerialExecutor =
    ExecutorRegistry.register(StoppableHandlerExecutor(handler, quitLooperOnShutdown))
}
