/*
 * Hands out a new RealAudioPlayer on each create call, typed as AudioPlayer.
 */
package com.squareup.tmn.audio

import javax.inject.Inject

class MediaPlayerFactory @Inject constructor() {
  fun create(): AudioPlayer = RealAudioPlayer()
}
