package com.squareup.squarewave;

import java.nio.ByteBuffer;

/**
 * Takes the audio recorded from the headset jack: started with the sample rate, then fed buffers
 * of 16-bit little-endian mono samples as they are read, then finished when recording ends.
 */
public interface AudioFilter {
  void start(int sampleRate);

  void process(ByteBuffer samples, int byteCount);

  void finish();
}
