/*
 * Backs AudioPlayer with Android's MediaPlayer, adapting a Kotlin lambda into a completion
 * listener; the remaining interface methods are met by MediaPlayer's own.
 */
package com.squareup.tmn.audio

import android.media.MediaPlayer

class RealAudioPlayer : MediaPlayer(), AudioPlayer {
  override fun setOnCompletionListener(completionListener: () -> Unit) {
    super.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
      override fun onCompletion(
        player: MediaPlayer
      ) = completionListener()
    })
  }

  override fun clearOnCompletionListener() {
    super.setOnCompletionListener(null)
  }
}
