package com.squareup.tmn

/** One timed event of a tap-to-beep transaction: what happened, in which phase, and when. */
data class Event(
  val what: What,
  val phase: Phase,
  val startedAtNanos: Long
)
