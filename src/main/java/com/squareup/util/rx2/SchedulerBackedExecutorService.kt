/*
 * Adapts an Rx Scheduler to the ExecutorService interface, so each submitted task runs through the
 * scheduler's scheduleDirect.
 */
package com.squareup.util.rx2

import io.reactivex.Scheduler
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

class SchedulerBackedExecutorService(private val scheduler: Scheduler) : AbstractExecutorService() {
  override fun execute(command: Runnable) {
    scheduler.scheduleDirect(command)
  }
  /**
   * The executor cannot be shut down, so isShutdown and isTerminated always report false, and the
   * shutdown and termination calls throw UnsupportedOperationException.
   */
  private fun notSupported(): Nothing = throw UnsupportedOperationException()
  override fun isShutdown() = false
  override fun shutdown() = notSupported()
  override fun shutdownNow() = notSupported()
  override fun isTerminated() = false
  override fun awaitTermination(timeout: Long, unit: TimeUnit) = notSupported()
}
