package com.squareup.thread.executor

import android.os.Handler
import android.os.Looper
import com.squareup.thread.enforcer.ThreadEnforcer

/**
 * Runs tasks on the thread of [handler]'s looper. [quitLooperOnShutdown] says whether this
 * executor owns that looper, so that [shutdown] also quits it. As a [ThreadEnforcer] it targets
 * that thread.
 */
open class StoppableHandlerExecutor(
  private val handler: Handler,
  private val quitLooperOnShutdown: Boolean
) : StoppableSerialExecutor, ThreadEnforcer {
  @Volatile private var shutDown = false

  override fun execute(command: Runnable) = post(command)

  override fun post(runnable: Runnable) {
    if (!shutDown) handler.post(runnable)
  }

  override fun executeDelayed(runnable: Runnable, delayMs: Long) {
    if (!shutDown) handler.postDelayed(runnable, delayMs)
  }

  override fun cancel(runnable: Runnable?) {
    if (runnable != null) handler.removeCallbacks(runnable)
  }

  override fun shutdown() {
    shutDown = true
    handler.removeCallbacksAndMessages(null)
    if (quitLooperOnShutdown) handler.looper.quitSafely()
  }

  override fun isTargetThread(): Boolean = Looper.myLooper() === handler.looper
}
