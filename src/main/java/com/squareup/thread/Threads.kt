/*
 * Builds ThreadFactory instances whose threads carry a "Sq-" prefixed name plus a counter kept per
 * factory. Each factory can optionally run a hook on the new thread before its task. The
 * background factory uses that hook to lower the thread's priority.
 */
package com.squareup.thread

import android.os.Process
import android.os.Process.THREAD_PRIORITY_BACKGROUND
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

/**
 * Defines common threading defaults for Square libraries and apps.
 */
object Threads {

  const val SQUARE_THREAD_NAME_PREFIX = "Sq-"

  /** Returns a thread factory for making background threads.  */
  @JvmStatic fun backgroundThreadFactory(threadName: String): ThreadFactory {
    return namedThreadFactory(threadName) {
      try {
        Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND)
      } catch (e: UnsatisfiedLinkError) {
        // Rethrows the link failure as a RuntimeException whose message tells tests to mock their
        // Executors, keeping the original error as the cause.
        throw RuntimeException(
            "UnsatisfiedLinkError caught when trying to set background thread priority. "
            + "Your code-under-test should mock out its Executors.", e)
      }
    }
  }

  /** Returns a thread factory for a named thread. */
  @JvmStatic @JvmOverloads fun namedThreadFactory(
    threadName: String,
    preRun: (()->Unit)? = null
  ): ThreadFactory {
    return object : ThreadFactory {
      private val threadCounter = AtomicInteger(0)

      override fun newThread(runnable: Runnable): Thread {
        // Names run Sq-<threadName>-0, then -1 and so on, per factory; for example,
        // namedThreadFactory("Cache") first yields "Sq-Cache-0". The thread is returned unstarted,
        // leaving the caller to start it.
        val thread = thread(
            start = false,
            name = "$SQUARE_THREAD_NAME_PREFIX$threadName-${threadCounter.getAndIncrement()}"
        ) {
          // Runs on the new thread itself, so a priority change made here applies to that thread
          // and not to the caller.
          preRun?.invoke()
          runnable.run()
        }
        return thread
      }
    }
  }
}
