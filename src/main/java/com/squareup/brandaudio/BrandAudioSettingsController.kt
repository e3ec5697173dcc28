/*
 * Temporarily raises the alarm stream volume for brand audio and puts it back afterwards.
 * turnUpAudioSettings records the current volume before setting three quarters of the stream's
 * maximum. restoreDefaultAudioSettings writes the recorded value back, and does nothing if no
 * volume was ever saved.
 */
package com.squareup.brandaudio

import android.media.AudioManager
import javax.inject.Inject
import shadow.timber.log.Timber

class BrandAudioSettingsController @Inject constructor(
  private val audioManager: AudioManager
) {
  private lateinit var defaultAudioState: DefaultAudioSettings

  fun turnUpAudioSettings() {
    val maxVolume = getMaxVolume()
    // Saved even when the volume is fixed and the set is skipped; a second call overwrites the
    // saved level with the already raised one.
    saveDefaultAudioSettings()
    setVolume(maxVolume)
    Timber.d("Turning up audio mode: volume - $maxVolume mode - $STREAM_TYPE")
  }

  fun restoreDefaultAudioSettings() {
    if (!this::defaultAudioState.isInitialized) {
      return
    }
    val defaultAudioSettings = defaultAudioState

    Timber.d("Restoring audio mode: volume ${defaultAudioSettings.volume}")
    audioManager.setStreamVolume(STREAM_TYPE, defaultAudioSettings.volume, 0)
  }

  private fun saveDefaultAudioSettings() {
    defaultAudioState = DefaultAudioSettings(audioManager.getStreamVolume(STREAM_TYPE))
  }

  private fun setVolume(volume: Int) {
    if (audioManager.isVolumeFixed) {
      Timber.d("Unable to set volume - device has fixed volume.")
      return
    }
    audioManager.setStreamVolume(STREAM_TYPE, volume, 0)
  }

  fun getMaxVolume(): Int {
    // A maximum of 7 gives 5.25, truncated to 5.
    return (audioManager.getStreamMaxVolume(STREAM_TYPE) * volumeAdjustment).toInt()
  }

  private data class DefaultAudioSettings(
    val volume: Int
  )

  companion object {
    private const val volumeAdjustment: Float = .75f
    const val STREAM_TYPE = AudioManager.STREAM_ALARM
  }
}
