/*
 * Provides main-thread coroutine dispatchers built on a Handler for the main looper, with Main and
 * MainImmediate sharing one dispatcher.
 */
package com.squareup.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Returns the correct [kotlinx.coroutines.android.HandlerDispatcher] for the main thread.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
object BuckProofAndroidCoroutineDispatcher {
  /**
   * In PUBLICATION mode, concurrent first reads may each build a dispatcher, but only one value is
   * kept and returned to every caller.
   */
  private val mainHandlerDispatcher: HandlerDispatcher by lazy(LazyThreadSafetyMode.PUBLICATION) {
    Handler(Looper.getMainLooper()).asCoroutineDispatcher("main")
  }
  @JvmStatic
  @get:JvmName("getInstance")
  val Main: CoroutineDispatcher get() = mainHandlerDispatcher
  @JvmStatic
  @get:JvmName("getImmediateInstance")
  val MainImmediate: CoroutineDispatcher
    get() = mainHandlerDispatcher.immediate
}
