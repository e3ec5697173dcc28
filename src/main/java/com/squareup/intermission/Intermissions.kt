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

/**
 * Gap time turned on splits the service into an initial part of its whole [duration] and an empty
 * gap; turned off, the service has no intermissions. The length stays [duration].
 */
fun gapTimeToggled(duration: Duration, checked: Boolean): Pair<List<Intermission>, Duration> =
  if (checked) {
    listOf(Intermission.Builder().initial_duration(duration.toMillis()).gap_duration(0L).build()) to duration
  } else {
    emptyList<Intermission>() to duration
  }

/** A new initial part; the final part stays, so the length becomes the sum of the three parts. */
fun updateInitialTime(
  intermission: Intermission,
  initialDuration: Duration,
  duration: Duration
): Pair<Intermission, Duration> {
  val finalDuration = intermission.getFinalDuration(duration)
  val updated = intermission.newBuilder().initial_duration(initialDuration.toMillis()).build()
  return updated to initialDuration.plus(updated.getGapDuration()).plus(finalDuration)
}

/** A new gap; the initial and final parts stay, so the length becomes the sum of the three parts. */
fun updateGapTime(
  intermission: Intermission,
  gapDuration: Duration,
  duration: Duration
): Pair<Intermission, Duration> {
  val finalDuration = intermission.getFinalDuration(duration)
  val updated = intermission.newBuilder().gap_duration(gapDuration.toMillis()).build()
  return updated to updated.getInitialDuration().plus(gapDuration).plus(finalDuration)
}

/** A new final part: the intermission stays and the length is its two parts and [finalDuration]. */
fun updateFinalTime(intermission: Intermission, finalDuration: Duration): Pair<Intermission, Duration> =
  intermission to intermission.getInitialDuration().plus(intermission.getGapDuration()).plus(finalDuration)
