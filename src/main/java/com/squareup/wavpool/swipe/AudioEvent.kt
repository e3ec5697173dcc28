package com.squareup.wavpool.swipe

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** An `AudioTrack` for a tone to the reader could not be created. */
class AudiotrackNotCreatedEvent(
  val attempt: Int,
  val state: Int,
  val length: Int
) : EventStreamEvent(EventStream.Name.READER, "AudioTrack Not Created")

fun audiotrackNotCreatedEvent(
  attempt: Int,
  state: Int,
  length: Int
): EventStreamEvent = AudiotrackNotCreatedEvent(attempt, state, length)
