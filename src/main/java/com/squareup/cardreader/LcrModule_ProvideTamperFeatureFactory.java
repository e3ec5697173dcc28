/*
 * Produces a TamperFeatureLegacy from a session provider and the native interface. get() resolves
 * the native interface on every call and hands the session provider over unresolved. The static
 * provideTamperFeature delegates to LcrModule and turns a null result into NullPointerException.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideTamperFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideTamperFeatureFactory implements Factory<TamperFeatureLegacy> {
  /**
   * Kept as a Provider, so this factory never fetches the CardReaderPointer itself.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<TamperFeatureNativeInterface> nativeInterfaceFeatureProvider;

  public LcrModule_ProvideTamperFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<TamperFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
  }

  /**
   * No caching: two calls yield two results from LcrModule, each with a fresh lookup of the native
   * interface.
   */
  @Override
  public TamperFeatureLegacy get() {
    return provideTamperFeature(
        sessionProvider,
        nativeInterfaceFeatureProvider.get());
  }

  public static LcrModule_ProvideTamperFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<TamperFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    return new LcrModule_ProvideTamperFeatureFactory(
        sessionProvider,
        nativeInterfaceFeatureProvider);
  }

  /**
   * Static entry point for callers that already hold the native interface; the argument order
   * matches LcrModule.provideTamperFeature.
   */
  public static TamperFeatureLegacy provideTamperFeature(
      Provider<CardReaderPointer> session,
      TamperFeatureNativeInterface nativeInterfaceFeature) {
    return Preconditions.checkNotNull(
        LcrModule.provideTamperFeature(session, nativeInterfaceFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
