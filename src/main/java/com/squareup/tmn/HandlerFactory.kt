package com.squareup.tmn

import android.os.Handler
import android.os.HandlerThread
import javax.inject.Inject

/**
 * Makes the handler that the TMN timings record on: a thread of its own, so the events are kept in
 * the order they were posted, off the main thread.
 */
class HandlerFactory @Inject constructor() {
  fun create(): Handler {
    val thread = HandlerThread("Sq-tmn_timings")
    thread.start()
    return Handler(thread.looper)
  }
}
