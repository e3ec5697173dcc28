package com.squareup.sonicbranding

import com.squareup.cardreader.lcr.CrAudioVisualId

/**
 * Plays sonic branding audio based send audio id from the Reader.
 */
interface SonicBrandingAudioPlayer {
  /**
   * Call this when the app is starting up
   */
  fun initialize()

  /**
   * Call this prior to app closing to give this class time to clean up
   */
  fun shutDown()

  /**
   * play sonic branding audio determined by the given [audioId].
   */
  fun playSonicBrandingAudio(audioId: CrAudioVisualId)
}
