/*
 * Reports whether the caller runs on Android's main thread, and keeps static deprecated wrappers
 * so Java callers can reach the `confine` and `forbid` checks inherited from `ThreadEnforcer`.
 */
package com.squareup.thread.enforcer

import android.os.Looper

object AndroidMainThreadEnforcer : ThreadEnforcer {
    private val mainLooper = Looper.getMainLooper()

    /**
     * The comparison is by identity, and `myLooper()` returns null on a thread without a looper,
     * so such threads never count as main.
     */
    override fun isTargetThread(): Boolean = mainLooper === Looper.myLooper()

    @Deprecated("Inject @Main ThreadEnforcer")
    @JvmStatic
    val isMainThread: Boolean
        get() = isTargetThread()

    @Deprecated(
        message = "Inject @Main ThreadEnforcer and call confine().")
    @JvmStatic
    @JvmOverloads
    fun checkMainThread(message: String = "Current thread must be Main thread.") {
        confine(message)
    }

    @Deprecated(
        message = "Inject @Main ThreadEnforcer and call forbid().")
    @JvmStatic
    @JvmOverloads
    fun checkNotMainThread(
        message: String = "Operation must not be performed on the main thread!"
    ) {
        forbid(message)
    }
}
