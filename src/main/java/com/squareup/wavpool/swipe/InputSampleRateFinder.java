package com.squareup.wavpool.swipe;

import android.media.AudioFormat;
import android.media.AudioRecord;

/** Picks the microphone sample rate: the device's known one, else the highest mono 16-bit rate it takes. */
public final class InputSampleRateFinder {
  private static final int[] RATES = {44100, 22050, 16000, 11025, 8000};

  private InputSampleRateFinder() {
  }

  /** Returns the rate to record at, or -1 when the device takes none of them. */
  public static int find(int knownSampleRate) {
    if (knownSampleRate > 0) {
      return knownSampleRate;
    }
    for (int rate : RATES) {
      if (AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
          AudioFormat.ENCODING_PCM_16BIT) > 0) {
        return rate;
      }
    }
    return -1;
  }
}
