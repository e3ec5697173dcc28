/*
 * Dagger factory for X2SystemFeature. It holds providers for the two constructor dependencies and
 * resolves them again on every get, so each call builds a new instance from whatever the providers
 * return at that time.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class X2SystemFeature_Factory implements Factory<X2SystemFeature> {
  private final Provider<SystemFeatureLegacy> systemFeatureProvider;

  private final Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider;

  public X2SystemFeature_Factory(
      Provider<SystemFeatureLegacy> systemFeatureProvider,
      Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider) {
    this.systemFeatureProvider = systemFeatureProvider;
    this.systemFeatureNativeProvider = systemFeatureNativeProvider;
  }

  @Override
  public X2SystemFeature get() {
    // Providers are resolved in the constructor's parameter order, and nothing is cached or scoped
    // here.
    return new X2SystemFeature(
        systemFeatureProvider.get(),
        systemFeatureNativeProvider.get());
  }

  /**
   * create only wraps the two providers; nothing is resolved until get is called.
   */
  public static X2SystemFeature_Factory create(
      Provider<SystemFeatureLegacy> systemFeatureProvider,
      Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider) {
    return new X2SystemFeature_Factory(systemFeatureProvider, systemFeatureNativeProvider);
  }

  /** Proxies {@link X2SystemFeature#X2SystemFeature(SystemFeatureLegacy, SystemFeatureNativeInterface)}. */
  public static X2SystemFeature newInstance(SystemFeatureLegacy systemFeature,
      SystemFeatureNativeInterface systemFeatureNative) {
    // newInstance bypasses the providers for a caller that already holds both dependencies, and
    // builds the object the same way get does.
    return new X2SystemFeature(systemFeature, systemFeatureNative);
  }
}
