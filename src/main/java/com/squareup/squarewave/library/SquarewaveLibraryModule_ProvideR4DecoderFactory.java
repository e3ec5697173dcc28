/*
 * Turns a MessengerR4Decoder into whichever R4Decoder SquarewaveLibraryModule returns. Each get
 * first pulls a decoder from decoderProvider, then passes it to the module, and rejects a null
 * result. The component feeds this provider into both the fast and the slow SqLink decoder chains.
 */
package com.squareup.squarewave.library;

import com.squareup.squarewave.m1.MessengerR4Decoder;
import com.squareup.squarewave.m1.R4Decoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SquarewaveLibraryModule_ProvideR4DecoderFactory implements Factory<R4Decoder> {
  private final SquarewaveLibraryModule module;
  private final Provider<MessengerR4Decoder> decoderProvider;

  public SquarewaveLibraryModule_ProvideR4DecoderFactory(SquarewaveLibraryModule module,
      Provider<MessengerR4Decoder> decoderProvider) {
    this.module = module;
    this.decoderProvider = decoderProvider;
  }

  @Override
  public R4Decoder get() {  
    // The decoder is fetched before the module is called, so a failure inside decoderProvider
    // surfaces here, before provideR4Decoder runs.
    return Preconditions.checkNotNull(
        module.provideR4Decoder(decoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SquarewaveLibraryModule_ProvideR4DecoderFactory create(SquarewaveLibraryModule module,
      Provider<MessengerR4Decoder> decoderProvider) {
    return new SquarewaveLibraryModule_ProvideR4DecoderFactory(module, decoderProvider);
  }

  /**
   * Same null-checked call for a caller that already holds a decoder instance.
   */
  public static R4Decoder provideR4Decoder(SquarewaveLibraryModule instance,
      MessengerR4Decoder decoder) {
    return Preconditions.checkNotNull(
        instance.provideR4Decoder(decoder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
