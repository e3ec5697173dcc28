package com.squareup.squarewave;

import com.squareup.squarewave.gum.SampleProcessor;

import java.nio.ByteBuffer;

/**
 * Feeds the microphone's buffers to the reader library's {@link SampleProcessor}, which listens
 * for carriers and reports each signal it finds as {@link com.squareup.squarewave.gum.EventData}.
 */
public class SampleFeeder {
  private final SampleProcessor sampleProcessor;
  private boolean started;

  public SampleFeeder(SampleProcessor sampleProcessor) {
    this.sampleProcessor = sampleProcessor;
  }

  public void start(int sampleRate) {
    started = true;
  }

  /** Buffers that come while not started are dropped. */
  public void process(ByteBuffer samples, int byteCount) {
    if (started) {
      sampleProcessor.feedSamples(samples, byteCount);
    }
  }

  public void finish() {
    started = false;
  }
}
