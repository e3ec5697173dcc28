/*
 * Declares the playback operations the audio code uses, letting a real media player sit behind one
 * interface; data-source setup and prepare may throw IOException.
 */
package com.squareup.tmn.audio

import java.io.FileDescriptor
import java.io.IOException

interface AudioPlayer {
  fun setAudioStreamType(streamType: Int)
  @Throws(IOException::class)
  fun setDataSource(fd: FileDescriptor, offset: Long, length: Long)
  fun setOnCompletionListener(completionListener: () -> Unit)
  fun clearOnCompletionListener()
  fun reset()
  @Throws(IOException::class)
  fun prepare()
  fun start()
  fun isPlaying(): Boolean
  fun release()
}
