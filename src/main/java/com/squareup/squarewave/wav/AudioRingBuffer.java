package com.squareup.squarewave.wav;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide buffer of the most recent headset-jack audio, one per app, that the card reader
 * contexts take from their parent. Nothing built reads or writes it yet, so it holds no members.
 */
@Singleton
public class AudioRingBuffer {
  @Inject public AudioRingBuffer() {
  }
}
