/*
 * Builds a ClassifyingDecoder from four decoder providers. Each get call pulls one value from
 * every provider and passes them through the static provideClassifyingDecoder. That method calls
 * DecoderModule.provideClassifyingDecoder and rejects a null result.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.ClassifyingDecoder;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.gen2.Gen2SignalDecoder;
import com.squareup.squarewave.o1.O1SignalDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DecoderModule_ProvideClassifyingDecoderFactory implements Factory<ClassifyingDecoder> {
  private final Provider<O1SignalDecoder> o1SignalDecoderProvider;

  /**
   * The fast and slow fields share the type Provider<SignalDecoder>, so only position tells them
   * apart. The constructor and create expect the fast one second and the slow one third; passing
   * them the other way round still compiles but swaps the link types.
   */
  private final Provider<SignalDecoder> r4FastSignalDecoderProvider;

  private final Provider<SignalDecoder> r4SlowSignalDecoderProvider;

  private final Provider<Gen2SignalDecoder> gen2SignalDecoderProvider;

  public DecoderModule_ProvideClassifyingDecoderFactory(
      Provider<O1SignalDecoder> o1SignalDecoderProvider,
      Provider<SignalDecoder> r4FastSignalDecoderProvider,
      Provider<SignalDecoder> r4SlowSignalDecoderProvider,
      Provider<Gen2SignalDecoder> gen2SignalDecoderProvider) {
    this.o1SignalDecoderProvider = o1SignalDecoderProvider;
    this.r4FastSignalDecoderProvider = r4FastSignalDecoderProvider;
    this.r4SlowSignalDecoderProvider = r4SlowSignalDecoderProvider;
    this.gen2SignalDecoderProvider = gen2SignalDecoderProvider;
  }

  @Override
  public ClassifyingDecoder get() {
    // Arguments are evaluated left to right, so the O1 provider is called first and Gen2 last. An
    // exception from one provider stops the later ones and no decoder is built.
    return provideClassifyingDecoder(
        o1SignalDecoderProvider.get(),
        r4FastSignalDecoderProvider.get(),
        r4SlowSignalDecoderProvider.get(),
        gen2SignalDecoderProvider.get());
  }

  public static DecoderModule_ProvideClassifyingDecoderFactory create(
      Provider<O1SignalDecoder> o1SignalDecoderProvider,
      Provider<SignalDecoder> r4FastSignalDecoderProvider,
      Provider<SignalDecoder> r4SlowSignalDecoderProvider,
      Provider<Gen2SignalDecoder> gen2SignalDecoderProvider) {
    return new DecoderModule_ProvideClassifyingDecoderFactory(
        o1SignalDecoderProvider,
        r4FastSignalDecoderProvider,
        r4SlowSignalDecoderProvider,
        gen2SignalDecoderProvider);
  }

  /**
   * Can be called directly with ready decoders in the same O1, fast, slow, Gen2 order.
   * checkNotNull throws a NullPointerException with the message below if the module method returns
   * null.
   */
  public static ClassifyingDecoder provideClassifyingDecoder(O1SignalDecoder o1Decoder,
      SignalDecoder r4FastDecoder,
      SignalDecoder r4SlowDecoder,
      Gen2SignalDecoder gen2Decoder) {
    return Preconditions.checkNotNull(
        DecoderModule.provideClassifyingDecoder(o1Decoder, r4FastDecoder, r4SlowDecoder, gen2Decoder),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
