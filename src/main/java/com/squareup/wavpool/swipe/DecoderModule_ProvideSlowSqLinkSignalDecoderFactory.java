/*
 * Supplies the r4Slow SqLinkSignalDecoder. On every get call it asks its provider for an R4Decoder
 * and hands it to DecoderModule.provideSlowSqLinkSignalDecoder, which tags the new decoder with
 * the R4_SLOW link type.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.m1.R4Decoder;
import com.squareup.squarewave.m1.SqLinkSignalDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DecoderModule_ProvideSlowSqLinkSignalDecoderFactory implements Factory<SqLinkSignalDecoder> {
  private final Provider<R4Decoder> r4DecoderProvider;

  public DecoderModule_ProvideSlowSqLinkSignalDecoderFactory(
      Provider<R4Decoder> r4DecoderProvider) {
    this.r4DecoderProvider = r4DecoderProvider;
  }

  @Override
  public SqLinkSignalDecoder get() {
    // No caching here: every call fetches an R4Decoder and the module wraps it in a new
    // SqLinkSignalDecoder.
    return provideSlowSqLinkSignalDecoder(r4DecoderProvider.get());
  }

  public static DecoderModule_ProvideSlowSqLinkSignalDecoderFactory create(
      Provider<R4Decoder> r4DecoderProvider) {
    return new DecoderModule_ProvideSlowSqLinkSignalDecoderFactory(r4DecoderProvider);
  }

  public static SqLinkSignalDecoder provideSlowSqLinkSignalDecoder(
      R4Decoder r4Decoder) {
    // A null from the module method is turned into a NullPointerException carrying this message
    // rather than returned.
    return Preconditions.checkNotNull(DecoderModule.provideSlowSqLinkSignalDecoder(r4Decoder),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
