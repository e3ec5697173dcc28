/*
 * Holds the process-wide coroutine dispatchers. Main and main-immediate share one Handler on the
 * main looper, while io and computation defer to Dispatchers.IO and Dispatchers.Default on each
 * read.
 */
package com.squareup.thread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher

/** Common coroutine [CoroutineDispatcher]s. */
object CoroutineDispatchers {
  private val mainHandlerDispatcher = Handler(Looper.getMainLooper()).asCoroutineDispatcher("main")

  val main: CoroutineDispatcher = mainHandlerDispatcher

  val mainImmediate: CoroutineDispatcher = mainHandlerDispatcher.immediate

  val io: CoroutineDispatcher
    get() = Dispatchers.IO

  val computation: CoroutineDispatcher
    get() = Dispatchers.Default
}
