/*
 * Plays sonic branding sounds by mapping card reader audio-visual ids to audio file names and
 * handing them to a wrapped BrandAudioPlayer. initialize and shutDown pass straight through, so
 * that player's lifecycle follows this one's.
 */
package com.squareup.sonicbranding

import com.squareup.brandaudio.BrandAudioPlayer
import com.squareup.cardreader.lcr.CrAudioVisualId
import com.squareup.cardreader.lcr.CrAudioVisualId.CR_AUDIO_VISUAL_MASTERCARD_SUCCESS
import com.squareup.logging.RemoteLog

import javax.inject.Inject

import shadow.timber.log.Timber

/**
 * Player that plays the sonic branding sound matching the requested id
 * through a [BrandAudioPlayer].
 */
class RealSonicBrandingAudioPlayer @Inject constructor(
  private val sonicBrandingAudioPlayer: BrandAudioPlayer
) : SonicBrandingAudioPlayer {
  override fun initialize() {
    sonicBrandingAudioPlayer.initialize()
  }

  override fun shutDown() {
    sonicBrandingAudioPlayer.shutDown()
  }

  override fun playSonicBrandingAudio(audioId: CrAudioVisualId) {
    Timber.d("SonicBranding playing audio $audioId")
    when (audioId) {
      CR_AUDIO_VISUAL_MASTERCARD_SUCCESS -> {
        sonicBrandingAudioPlayer.playBrandAudioMessage(MASTERCARD_SUCCESS)
      }
      else -> {
        // Every id other than Mastercard success plays nothing; it is reported as a remote warning
        // rather than thrown, so playback never fails the caller.
        RemoteLog.w(UnhandledAudioVisualId("Unexpected SonicBranding ID $audioId"))
      }
    }
  }

  companion object {
    private const val MASTERCARD_SUCCESS = "mastercard_success.mp3"
  }
}
