package com.squareup.intermission

import com.squareup.api.items.Intermission
import org.threeten.bp.Duration

/** The part of the service before its gap (milliseconds in the message). */
fun Intermission.getInitialDuration(): Duration = Duration.ofMillis(initial_duration ?: 0L)

/** The gap, when the client is free. */
fun Intermission.getGapDuration(): Duration = Duration.ofMillis(gap_duration ?: 0L)

/** What is left of the service's [duration] after its initial part and gap, never below zero. */
fun Intermission.getFinalDuration(duration: Duration): Duration {
  val rest = duration.minus(getInitialDuration()).minus(getGapDuration())
  return if (rest.isNegative) Duration.ZERO else rest
}
