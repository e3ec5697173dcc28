/*
 * Dagger factory for the SPE backend. It pulls the native card reader interface from its provider
 * on each get() and passes it to the module's provider, which must not return null.
 */
package com.squareup.cardreader.squid.common;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() makes a new SPE backend over the card reader core that the provider gives then.
 */
public final class SpeCardReaderModule_ProvideX2BackendFactory implements Factory<SpeBackend> {
  /**
   * Read lazily, on each get(), so the native interface is not resolved when the graph is wired.
   */
  private final Provider<CardreaderNativeInterface> crniProvider;

  public SpeCardReaderModule_ProvideX2BackendFactory(Provider<CardreaderNativeInterface> crniProvider) {
    this.crniProvider = crniProvider;
  }

  @Override
  public SpeBackend get() {
    // Each call asks the provider again, so a new provider value goes into each backend the module
    // builds.
    return provideX2Backend(crniProvider.get());
  }

  public static SpeCardReaderModule_ProvideX2BackendFactory create(
      Provider<CardreaderNativeInterface> crniProvider) {
    return new SpeCardReaderModule_ProvideX2BackendFactory(crniProvider);
  }

  /** Proxies {@link SpeCardReaderModule#provideX2Backend(CardreaderNativeInterface)}. */
  public static SpeBackend provideX2Backend(CardreaderNativeInterface crni) {
    // Throws NullPointerException with this message if the module returns null for the given
    // interface.
    return Preconditions.checkNotNull(SpeCardReaderModule.provideX2Backend(crni), "Cannot return null from a non-@Nullable @Provides method");
  }
}
