/*
 * Exposes one compile-time string constant for other code to share.
 */
package com.squareup.ui.timecards.api

object ClockInOutIntents {
  const val CLOCK_IN_OUT_INTENT_SCREEN_EXTRA = "CLOCK_IN_OUT"
}
