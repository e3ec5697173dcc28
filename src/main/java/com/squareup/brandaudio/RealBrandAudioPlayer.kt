/*
 * Plays brand audio files from the app's assets through one player object, and runs every public
 * call as a task on a serial audio executor. As a result, the player, the prepared-path cache and
 * the loop restarts change only in queue order on that executor. initialize must be queued first:
 * it raises the audio settings and creates the player on the alarm stream. Playing reuses the
 * prepared file when the path matches, and otherwise resets and prepares the new file. Looping
 * works through a completion listener that schedules a restart one second later, and stop,
 * shutDown and non-looping play cancel that restart.
 */
package com.squareup.brandaudio

import android.app.Application
import android.media.AudioManager
import com.squareup.logging.RemoteLog
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.SerialExecutor
import com.squareup.util.AudioThread
import java.io.IOException
import javax.inject.Inject

/**
 * Plays brand audio messages, doing all player work on the audio executor.
 */
class RealBrandAudioPlayer @Inject constructor(
  private val context: Application,
  @AudioThread private val audioExecutor: SerialExecutor,
  @AudioThread private val threadEnforcer: ThreadEnforcer,
  private val brandAudioSettingsController: BrandAudioSettingsController,
  private val mediaPlayerFactory: MediaPlayerFactory
) : BrandAudioPlayer {

  /**
   * Assigned only inside the initialize task. Every other task except shutDown reads it without
   * checking, so those tasks must be queued after initialize.
   */
  private lateinit var player: AudioPlayer

  override fun initialize() {
    audioExecutor.execute {
      brandAudioSettingsController.turnUpAudioSettings()
      player = mediaPlayerFactory.create().apply {
        setAudioStreamType(AudioManager.STREAM_ALARM)
      }
    }
  }

  /**
   * Path of the file the player currently holds, so that a repeated play of the same path skips
   * re-preparing. It is cleared whenever reset or release discards that data.
   */
  private var preparedAudioPath: String? = null

  override fun playBrandAudioMessage(brandAudioFilePath: String, shouldLoop: Boolean) {
    audioExecutor.execute {
      playAudio(brandAudioFilePath, shouldLoop)
    }
  }

  override fun stopAudio() {
    audioExecutor.execute {
      preparedAudioPath = null
      player.reset()
      audioExecutor.cancel(loopRunnable)
    }
  }

  override fun shutDown() {
    audioExecutor.execute {
      brandAudioSettingsController.restoreDefaultAudioSettings()

      // shutDown checks whether the player exists, so it still restores the default settings when
      // initialize never ran.
      if (::player.isInitialized) {
        preparedAudioPath = null
        audioExecutor.cancel(loopRunnable)
        player.release()
      }
    }
  }

  /**
   * Queues the preparation as another task on the audio executor.
   */
  override fun prepareAudio(filePath: String) {
    audioExecutor.execute {
      try {
        prepare(filePath)
      } catch (e: IOException) {
        RemoteLog.w(e, "Failed to prepare brand audio for $filePath")
      }
    }
  }

  /**
   * reset comes first so the player accepts a new data source. The asset descriptor is closed by
   * use once prepare returns, and the path is recorded only after both calls succeed.
   */
  private fun prepare(filePath: String) {
    player.reset()
    context.assets.openFd(filePath).use {
      player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
      player.prepare()
    }
    preparedAudioPath = filePath
  }

  private fun playAudio(
    filePath: String,
    shouldLoop: Boolean
  ) {
    // Asserts that this code runs on the audio thread, where the player and the cache are
    // confined.
    threadEnforcer.confine()
    try {
      player.apply {
        if (filePath != preparedAudioPath) {
          prepare(filePath)
        }
        setBrandLooping(shouldLoop)
        start()
      }
    } catch (e: IOException) {
      RemoteLog.w(e, "Failed to play brand audio for $filePath")
    }
  }

  /**
   * With shouldLoop true, each playback completion posts loopRunnable with a 1000 ms delay, so the
   * clip restarts one second after it ends. With false, the listener and any pending restart are
   * removed.
   */
  private fun setBrandLooping(shouldLoop: Boolean) {
    if (!shouldLoop) {
      player.clearOnCompletionListener()
      audioExecutor.cancel(loopRunnable)
    } else {
      player.setOnCompletionListener {
        audioExecutor.executeDelayed(loopRunnable, BRAND_LOOPING_DELAY_MS)
      }
    }
  }

  private val loopRunnable = Runnable {
    player.start()
  }

  companion object {
    private const val BRAND_LOOPING_DELAY_MS = 1_000L
  }
}
