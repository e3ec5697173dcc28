package com.squareup.squarewave.library

import com.squareup.squarewave.EventDataListener
import com.squareup.wavpool.swipe.Recorder

import javax.inject.Inject

/**
 * A squarewave object exported for consumption by other components. It holds
 * a [Recorder] to start and stop audio recording,
 * as well as a [EventDataListener] so that other components can hook listeners
 * into the audio processing and event pipeline.
 */
data class SquarewaveLibrary @Inject constructor(
  val recorder: Recorder,
  val eventDataListener: EventDataListener
)
