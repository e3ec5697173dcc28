/*
 * Dagger factory for the CardReader binding of an X2 context. get() pulls a LocalCardReader and an
 * X2SystemFeatureLegacy from its two providers, in that order, and passes them to the module. The
 * module's provider wraps them in a new X2CardReader, and a null result is rejected. Nothing is
 * cached, so how much is shared depends on the providers' scopes.
 */
package com.squareup.cardreader.squid.x2;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.LocalCardReader;
import com.squareup.cardreader.X2SystemFeatureLegacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the X2 reader, made from the local reader and the X2 system feature.
 */
public final class X2LocalCardReaderModule_ProvideCardReaderFactory implements Factory<CardReader> {
  /**
   * Both provider fields are final and set once in the constructor, so a factory's wiring cannot
   * change after it is built.
   */
  private final Provider<LocalCardReader> localCardReaderProvider;

  private final Provider<X2SystemFeatureLegacy> x2SystemFeatureProvider;

  public X2LocalCardReaderModule_ProvideCardReaderFactory(
      Provider<LocalCardReader> localCardReaderProvider,
      Provider<X2SystemFeatureLegacy> x2SystemFeatureProvider) {
    this.localCardReaderProvider = localCardReaderProvider;
    this.x2SystemFeatureProvider = x2SystemFeatureProvider;
  }

  @Override public CardReader get() {
    // Java evaluates arguments left to right, so the local reader provider runs before the system
    // feature provider. If the providers are unscoped, each call gets new collaborators.
    return provideCardReader(localCardReaderProvider.get(), x2SystemFeatureProvider.get());
  }

  public static X2LocalCardReaderModule_ProvideCardReaderFactory create(
      Provider<LocalCardReader> localCardReaderProvider,
      Provider<X2SystemFeatureLegacy> x2SystemFeatureProvider) {
    // Each create() returns a new factory holding the given providers. None of them is called yet.
    return new X2LocalCardReaderModule_ProvideCardReaderFactory(localCardReaderProvider, x2SystemFeatureProvider);
  }

  /** Proxies {@link X2LocalCardReaderModule#provideCardReader}. */
  public static CardReader provideCardReader(LocalCardReader localCardReader,
      X2SystemFeatureLegacy x2SystemFeature) {
    // The module builds its result with new, which never yields null, so this check does not throw
    // here.
    return Preconditions.checkNotNull(X2LocalCardReaderModule.provideCardReader(localCardReader, x2SystemFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
