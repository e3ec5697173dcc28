/*
 * Adapts the platform MediaPlayer to the AudioPlayer interface, with each override delegating to
 * the superclass. The completion callback is wrapped so a plain Kotlin lambda can be passed in,
 * and clearing it sets the platform listener to null.
 */
package com.squareup.brandaudio

import android.media.MediaPlayer
import java.io.FileDescriptor

class RealAudioPlayer : MediaPlayer(), AudioPlayer {
  override fun isPlaying(): Boolean {
    return super.isPlaying()
  }

  override fun prepare() {
    super.prepare()
  }

  override fun release() {
    super.release()
  }

  override fun reset() {
    super.reset()
  }

  override fun setAudioStreamType(streamType: Int) {
    super.setAudioStreamType(streamType)
  }

  override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
    super.setDataSource(fd, offset, length)
  }

  override fun start() {
    super.start()
  }

  override fun setLooping(setLooping: Boolean) {
    super.setLooping(setLooping)
  }

  override fun setOnCompletionListener(completionListener: () -> Unit) {
    // The MediaPlayer argument passed by the platform is ignored.
    super.setOnCompletionListener { completionListener() }
  }

  override fun clearOnCompletionListener() {
    super.setOnCompletionListener(null)
  }
}
