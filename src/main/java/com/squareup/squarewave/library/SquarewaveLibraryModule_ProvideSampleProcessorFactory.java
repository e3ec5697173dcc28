/*
 * Lets SquarewaveLibraryModule pick the SampleProcessor, given a MessengerSampleProcessor. Each
 * get takes a processor from processorProvider, then passes it to the module, and rejects null. In
 * the component, this provider feeds the cached sample feeder and is also handed straight to the
 * decoder.
 */
package com.squareup.squarewave.library;

import com.squareup.squarewave.gum.MessengerSampleProcessor;
import com.squareup.squarewave.gum.SampleProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SquarewaveLibraryModule_ProvideSampleProcessorFactory implements Factory<SampleProcessor> {
  private final SquarewaveLibraryModule module;
  private final Provider<MessengerSampleProcessor> processorProvider;

  public SquarewaveLibraryModule_ProvideSampleProcessorFactory(SquarewaveLibraryModule module,
      Provider<MessengerSampleProcessor> processorProvider) {
    this.module = module;
    this.processorProvider = processorProvider;
  }

  @Override
  public SampleProcessor get() {  
    // The processor is fetched on every get, so each call may give the module a different
    // MessengerSampleProcessor, depending on processorProvider.
    return Preconditions.checkNotNull(
        module.provideSampleProcessor(processorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SquarewaveLibraryModule_ProvideSampleProcessorFactory create(SquarewaveLibraryModule module,
      Provider<MessengerSampleProcessor> processorProvider) {
    return new SquarewaveLibraryModule_ProvideSampleProcessorFactory(module, processorProvider);
  }

  /**
   * Same null-checked module call for callers that already have a processor.
   */
  public static SampleProcessor provideSampleProcessor(SquarewaveLibraryModule instance,
      MessengerSampleProcessor processor) {
    return Preconditions.checkNotNull(
        instance.provideSampleProcessor(processor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
