/*
 * Dagger factory that turns an SpeBackend into the LcrBackend binding by passing it through the
 * module's provider and rejecting null.
 */
package com.squareup.cardreader.squid.common;

import com.squareup.cardreader.LcrBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the SPE backend the provider gives as the reader's LCR backend.
 */
public final class SpeCardReaderModule_ProvideLcrBackendFactory implements Factory<LcrBackend> {
  /**
   * The provider is kept and called only inside get(), not when the factory is built.
   */
  private final Provider<SpeBackend> backendProvider;

  public SpeCardReaderModule_ProvideLcrBackendFactory(Provider<SpeBackend> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public LcrBackend get() {
    // Calls backendProvider.get() on every call, so whether callers share one SpeBackend depends
    // on that provider's scope, not on this factory.
    return provideLcrBackend(backendProvider.get());
  }

  public static SpeCardReaderModule_ProvideLcrBackendFactory create(
      Provider<SpeBackend> backendProvider) {
    // Unlike the factories that take no arguments, each create() builds a new factory, because the
    // factory holds a provider.
    return new SpeCardReaderModule_ProvideLcrBackendFactory(backendProvider);
  }

  /** Proxies {@link SpeCardReaderModule#provideLcrBackend(SpeBackend)}. */
  public static LcrBackend provideLcrBackend(SpeBackend backend) {
    return Preconditions.checkNotNull(SpeCardReaderModule.provideLcrBackend(backend), "Cannot return null from a non-@Nullable @Provides method");
  }
}
