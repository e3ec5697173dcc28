/*
 * Supplies a new Gen2SignalDecoder from DecoderModule on each get call. It needs no dependencies,
 * so one shared factory object serves every caller.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.gen2.Gen2SignalDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DecoderModule_ProvideGen2SignalDecoderFactory implements Factory<Gen2SignalDecoder> {
  @Override
  public Gen2SignalDecoder get() {
    return provideGen2SignalDecoder();
  }

  public static DecoderModule_ProvideGen2SignalDecoderFactory create() {
    // Hands back the same factory object every time instead of allocating one, which works because
    // the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static Gen2SignalDecoder provideGen2SignalDecoder() {
    return Preconditions.checkNotNull(DecoderModule.provideGen2SignalDecoder(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This holder class is initialized only on first use of INSTANCE, and the JVM runs that
   * initialization once, even when create is called concurrently.
   */
  private static final class InstanceHolder {
    private static final DecoderModule_ProvideGen2SignalDecoderFactory INSTANCE = new DecoderModule_ProvideGen2SignalDecoderFactory();
  }
}
