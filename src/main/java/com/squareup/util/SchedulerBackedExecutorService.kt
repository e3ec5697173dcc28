package com.squareup.util

import io.reactivex.Scheduler
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

/**
 * Adapts a [Scheduler] to an [ExecutorService].
 *
 * This is an incomplete adaptation. Some operations are unsupported, see below.
 */
class SchedulerBackedExecutorService(private val scheduler: Scheduler) : AbstractExecutorService() {

  /**
   * Each command runs directly on the scheduler, with no queue or tracking, which is why shutdown
   * and termination cannot be offered.
   */
  override fun execute(command: Runnable) {
    scheduler.scheduleDirect(command)
  }

  override fun shutdown() = notSupported()

  override fun shutdownNow(): MutableList<Runnable> = notSupported()

  override fun isShutdown(): Boolean {
    // Shutdown isn't supported, this scheduler is assumed to live forever.
    return false
  }

  /**
   * Nothing is ever shut down, so termination is never reached.
   */
  override fun isTerminated(): Boolean = false

  override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = notSupported()

  private fun notSupported(): Nothing = throw UnsupportedOperationException()
}
