/*
 * Exposes an SqLinkSignalDecoder as a plain SignalDecoder. get takes one from its provider and
 * passes it through DecoderModule.provideR4FastSignalDecoder, which returns that same object
 * unchanged.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.m1.SqLinkSignalDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DecoderModule_ProvideR4FastSignalDecoderFactory implements Factory<SignalDecoder> {
  /**
   * The field type does not say which named link decoder it yields. create must be given the
   * provider of the r4Fast SqLinkSignalDecoder, or the fast slot of the classifying decoder
   * receives the wrong link type.
   */
  private final Provider<SqLinkSignalDecoder> sqLinkSignalDecoderProvider;

  public DecoderModule_ProvideR4FastSignalDecoderFactory(
      Provider<SqLinkSignalDecoder> sqLinkSignalDecoderProvider) {
    this.sqLinkSignalDecoderProvider = sqLinkSignalDecoderProvider;
  }

  @Override
  public SignalDecoder get() {
    return provideR4FastSignalDecoder(sqLinkSignalDecoderProvider.get());
  }

  public static DecoderModule_ProvideR4FastSignalDecoderFactory create(
      Provider<SqLinkSignalDecoder> sqLinkSignalDecoderProvider) {
    return new DecoderModule_ProvideR4FastSignalDecoderFactory(sqLinkSignalDecoderProvider);
  }

  public static SignalDecoder provideR4FastSignalDecoder(SqLinkSignalDecoder decoder) {
    // The result is the very decoder passed in, only typed as SignalDecoder. A null input
    // therefore ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(DecoderModule.provideR4FastSignalDecoder(decoder),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
