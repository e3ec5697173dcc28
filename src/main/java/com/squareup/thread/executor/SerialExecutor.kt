package com.squareup.thread.executor

import java.util.concurrent.Executor

/** Runs its tasks one at a time, in the order they were given, on one thread. */
interface SerialExecutor : Executor {
  /** Queues [runnable] behind the tasks already given. */
  fun post(runnable: Runnable)

  /** Runs [runnable] once [delayMs] milliseconds have passed. */
  fun executeDelayed(runnable: Runnable, delayMs: Long)

  /** Drops every queued or delayed run of [runnable] that has not started; null drops nothing. */
  fun cancel(runnable: Runnable?)
}
