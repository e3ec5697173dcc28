/*
 * Raises the alarm stream's volume for playback and puts it back afterwards. turnUpAudioSettings
 * records the current alarm volume before raising it, and restoreDefaultAudioSettings writes that
 * recorded value back, so restore does nothing until a turn-up has run.
 */
package com.squareup.tmn.audio

import android.media.AudioManager
import javax.inject.Inject
import shadow.timber.log.Timber

class TmnAudioSettingsController @Inject constructor(
  private val audioManager: AudioManager
) {
  private var defaultAudioState: DefaultAudioSettings? = null
  /**
   * Three quarters of the alarm stream's maximum, truncated: a maximum of 7 gives 5.25, so 5.
   */
  val maxVolume: Int get() = (audioManager.getStreamMaxVolume(STREAM_TYPE) * VOLUME_ADJUSTMENT).toInt()

  /**
   * Saves the current stream volume and turns it up to the adjusted maximum volume.
   */
  fun turnUpAudioSettings() {
    val maxVolume = maxVolume
    // Saved even when the device has fixed volume and setVolume leaves it unchanged.
    saveDefaultAudioSettings()
    setVolume(maxVolume)
    Timber.d("Turning up audio mode: volume - $maxVolume mode - $STREAM_TYPE")
  }

  fun restoreDefaultAudioSettings() {
    defaultAudioState?.let {
      Timber.d("Restoring audio mode: volume ${it.volume}")
      audioManager.setStreamVolume(STREAM_TYPE, it.volume, 0)
    }
  }

  private fun saveDefaultAudioSettings() {
    defaultAudioState = DefaultAudioSettings(audioManager.getStreamVolume(STREAM_TYPE))
  }

  private fun setVolume(volume: Int) {
    if (audioManager.isVolumeFixed) {
      Timber.d("TMN: Unable to set volume - device has fixed volume.")
      return
    }

    audioManager.setStreamVolume(STREAM_TYPE, volume, 0)
  }

  private data class DefaultAudioSettings(val volume: Int)

  companion object {
    const val STREAM_TYPE = AudioManager.STREAM_ALARM
    private const val VOLUME_ADJUSTMENT = 0.75f
  }
}
