/*
 * Dagger factory for SampleFeeder: get resolves the SampleProcessor provider and calls
 * AudioModule.provideSampleFeeder, which builds a new feeder on every call. The static method
 * checks the result, so a null fails with a NullPointerException.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.SampleFeeder;
import com.squareup.squarewave.gum.SampleProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioModule_ProvideSampleFeederFactory implements Factory<SampleFeeder> {
  private final Provider<SampleProcessor> sampleProcessorProvider;

  public AudioModule_ProvideSampleFeederFactory(Provider<SampleProcessor> sampleProcessorProvider) {
    this.sampleProcessorProvider = sampleProcessorProvider;
  }

  @Override
  public SampleFeeder get() {
    // No caching: repeated calls return separate feeders unless the graph scopes this binding.
    return provideSampleFeeder(sampleProcessorProvider.get());
  }

  public static AudioModule_ProvideSampleFeederFactory create(Provider<SampleProcessor> sampleProcessorProvider) {
    return new AudioModule_ProvideSampleFeederFactory(sampleProcessorProvider);
  }

  public static SampleFeeder provideSampleFeeder(SampleProcessor sampleProcessor) {
    return Preconditions.checkNotNull(AudioModule.provideSampleFeeder(sampleProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
