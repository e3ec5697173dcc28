/*
 * Supplies the r4Fast SqLinkSignalDecoder. On every get call it asks its provider for an R4Decoder
 * and hands it to DecoderModule.provideFastSqLinkSignalDecoder, which tags the new decoder with
 * the R4_FAST link type.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.m1.R4Decoder;
import com.squareup.squarewave.m1.SqLinkSignalDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DecoderModule_ProvideFastSqLinkSignalDecoderFactory implements Factory<SqLinkSignalDecoder> {
  private final Provider<R4Decoder> r4DecoderProvider;

  public DecoderModule_ProvideFastSqLinkSignalDecoderFactory(
      Provider<R4Decoder> r4DecoderProvider) {
    this.r4DecoderProvider = r4DecoderProvider;
  }

  @Override
  public SqLinkSignalDecoder get() {
    // Nothing is cached here: each call asks for an R4Decoder and the module builds a fresh
    // SqLinkSignalDecoder around it.
    return provideFastSqLinkSignalDecoder(r4DecoderProvider.get());
  }

  public static DecoderModule_ProvideFastSqLinkSignalDecoderFactory create(
      Provider<R4Decoder> r4DecoderProvider) {
    return new DecoderModule_ProvideFastSqLinkSignalDecoderFactory(r4DecoderProvider);
  }

  public static SqLinkSignalDecoder provideFastSqLinkSignalDecoder(
      R4Decoder r4Decoder) {
    // A null from the module method becomes a NullPointerException with this message instead of a
    // null result.
    return Preconditions.checkNotNull(DecoderModule.provideFastSqLinkSignalDecoder(r4Decoder),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
