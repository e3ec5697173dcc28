package com.squareup.thread.executor

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps every stoppable executor the app creates, so that all of them can be stopped at once. */
object ExecutorRegistry {
  private val executors = CopyOnWriteArrayList<StoppableSerialExecutor>()

  @JvmStatic fun <T : StoppableSerialExecutor> register(executor: T): T {
    executors += executor
    return executor
  }
}
