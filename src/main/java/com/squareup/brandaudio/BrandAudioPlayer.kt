/*
 * Contract for preparing, playing, looping and stopping brand audio files.
 */
package com.squareup.brandaudio

interface BrandAudioPlayer {
  fun initialize()

  fun shutDown()

  fun playBrandAudioMessage(brandAudioFilePath: String, shouldLoop: Boolean = false)

  fun stopAudio()

  fun prepareAudio(filePath: String)
}
