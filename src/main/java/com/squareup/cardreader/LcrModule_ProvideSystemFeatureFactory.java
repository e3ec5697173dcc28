/*
 * Produces a SystemFeatureLegacy from a session provider and the native interface. get() resolves
 * only the native interface and passes the session provider through untouched. The static
 * provideSystemFeature then delegates to LcrModule with a null check.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideSystemFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideSystemFeatureFactory implements Factory<SystemFeatureLegacy> {
  /**
   * Never resolved here, so obtaining the CardReaderPointer is left to the code that receives it.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<SystemFeatureNativeInterface> nativeInterfaceFeatureProvider;

  public LcrModule_ProvideSystemFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<SystemFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
  }

  /**
   * Each call resolves the native interface provider again and builds a new feature; nothing is
   * kept between calls.
   */
  @Override
  public SystemFeatureLegacy get() {
    return provideSystemFeature(
        sessionProvider,
        nativeInterfaceFeatureProvider.get());
  }

  public static LcrModule_ProvideSystemFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<SystemFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    return new LcrModule_ProvideSystemFeatureFactory(
        sessionProvider,
        nativeInterfaceFeatureProvider);
  }

  /**
   * Throws NullPointerException if LcrModule.provideSystemFeature returns null; static so a caller
   * holding the native interface can skip the factory.
   */
  public static SystemFeatureLegacy provideSystemFeature(
      Provider<CardReaderPointer> session,
      SystemFeatureNativeInterface nativeInterfaceFeature) {
    return Preconditions.checkNotNull(
        LcrModule.provideSystemFeature(session, nativeInterfaceFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
