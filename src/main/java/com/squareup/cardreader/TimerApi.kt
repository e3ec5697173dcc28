package com.squareup.cardreader

/**
 * Callbacks from the native reader library's timer api: it asks for a timer that calls its method
 * with its context after the delay, and stops one by the id it was given.
 */
interface TimerApi {
  fun startTimer(delayInMillis: Int, methodPtr: Long, contextPtr: Long): Long
  fun stopTimer(stopTimerId: Long)
}
