package com.squareup.wavpool.swipe;

/** Records audio from the headset jack for the audio reader; its state is posted as it changes. */
public interface Recorder {
  enum State {
    /** Recording, with a microphone input in the jack. */
    READY,
    STOPPED,
    /** A call or another app keeps the microphone. */
    BLOCKED,
    /** Blocked, and no reader with a microphone sits in the jack. */
    BLOCKED_NO_READER,
    /** Recording, but the audio comes from the device's own microphone. */
    MISROUTED_AUDIO,
    /** No sample rate is known for this device. */
    SAMPLE_RATE_UNSET
  }

  void start();

  void stop();

  State getRecordingState();
}
