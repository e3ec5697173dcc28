package com.squareup.util

import android.os.Looper
import com.squareup.logging.RemoteLog

/**
 * Can be used to assert a function is confined to the main thread. It is recommended to inject the
 * [ThreadEnforcer] qualified with [Main] instead of using this object directly.
 *
 * @see ThreadEnforcer
 */
object AndroidMainThreadEnforcer : ThreadEnforcer {
  /**
   * Identity check: threads with no looper give null and so are never the main thread.
   */
  override fun isTargetThread() = mainLooper === Looper.myLooper()

  @Deprecated(message = "Inject @Main ThreadEnforcer")
  @JvmStatic
  val isMainThread get() = isTargetThread()

  /** Throws an [IllegalThreadStateException] if not on the main thread.  */
  @Deprecated(
      message = "Inject @Main ThreadEnforcer and call confine()."
  )
  @JvmStatic
  @JvmOverloads
  fun checkMainThread(message: String = "Current thread must be Main thread.") = confine(
      message
  )

  /** Throws an [IllegalThreadStateException] if on the main thread. */
  @Deprecated(
      message = "Inject @Main ThreadEnforcer and call forbid()."
  )
  @JvmStatic
  @JvmOverloads
  fun checkNotMainThread(
    message: String = "Operation must not be performed on the main thread!"
  ) = forbid(message)

  /**
   * Logs off-main-thread calls remotely instead of throwing, so callers keep running.
   */
  @JvmStatic fun logIfNotMainThread() {
    try {
      confine()
    } catch (e: IllegalThreadStateException) {
      RemoteLog.w(e)
    }
  }

  /**
   * Captured once when the object is initialised and reused by every check.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  private val mainLooper = Looper.getMainLooper()
}
