package com.squareup.debounce

import android.os.Handler
import android.os.Looper

/**
 * The gate that the debounced listeners share: once one of them has acted, all of them ignore
 * events until the main thread has finished its current work, so a double tap acts once.
 */
internal object Debouncing {
  private var enabled = true
  private val handler by lazy { Handler(Looper.getMainLooper()) }
  private val enableAgain = Runnable { enabled = true }

  /** True if the caller may act now; the gate then stays shut until the main thread is idle. */
  fun attempt(): Boolean {
    if (!enabled) return false
    enabled = false
    handler.post(enableAgain)
    return true
  }
}
