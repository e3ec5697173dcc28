/*
 * Gives Dagger AudioRingBuffer instances, and every create() call returns the one shared factory.
 */
package com.squareup.squarewave.wav;

import dagger.internal.Factory;

public final class AudioRingBuffer_Factory implements Factory<AudioRingBuffer> {
  @Override
  public AudioRingBuffer get() {
    // Makes a new buffer on each call, because this factory keeps none.
    return newInstance();
  }

  public static AudioRingBuffer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioRingBuffer newInstance() {
    return new AudioRingBuffer();
  }

  /**
   * The JVM builds INSTANCE once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final AudioRingBuffer_Factory INSTANCE = new AudioRingBuffer_Factory();
  }
}
