package com.squareup.wavpool.swipe;

/**
 * Plays the tones the native audio backend sends to the reader through the headset jack, and tells
 * the backend when the reader may be sent to and when a transmission has been played out.
 */
public interface AudioPlayer {
  /** Drops the queued tones and stops the one playing. */
  void reset();

  /** Tells the backend that transmission to the reader may start. */
  void enableTransmission();

  /** Queues the samples to play, once or looped until the next tone or a stop. */
  void forwardToReader(boolean loop, short[] samples);

  /** Tells the backend that the tone it sent has been played out. */
  void notifyTransmissionComplete();

  /** Stops the tone that is playing. */
  void stopSendingToReader();
}
