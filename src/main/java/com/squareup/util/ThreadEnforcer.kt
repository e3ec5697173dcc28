/*
 * Defines a thread check whose confine methods throw IllegalThreadStateException off the target
 * thread, and whose forbid methods throw on it.
 */
package com.squareup.util

/**
 * Checks whether the calling code runs on a target thread.
 */
interface ThreadEnforcer {
  fun isTargetThread(): Boolean

  fun confine() = confine("Operation not performed on required thread!")

  fun confine(message: String) {
    if (!isTargetThread()) throw IllegalThreadStateException(message)
  }

  fun forbid() = forbid("Operation not allowed on this thread!")

  fun forbid(message: String) {
    if (isTargetThread()) throw IllegalThreadStateException(message)
  }

  /**
   * confine always passes and forbid always throws.
   */
  object NoopThreadEnforcer : ThreadEnforcer {
    override fun isTargetThread(): Boolean = true
  }

  companion object {
    operator fun invoke(targetThread: () -> Thread): ThreadEnforcer {
      return object : ThreadEnforcer {
        /**
         * The comparison is by reference, and the provider is called again on every check.
         */
        override fun isTargetThread(): Boolean = Thread.currentThread() === targetThread()
      }
    }
  }
}
