/*
 * Supplies X2SystemFeatureLegacy instances to a Dagger graph. The two providers held since
 * construction are read only inside get(), so each instance receives whatever they return at that
 * moment; create() wires the providers, while newInstance() takes ready-made arguments.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dependencies are resolved lazily from the providers, and get() builds a new
 * X2SystemFeatureLegacy on every call.
 */
public final class X2SystemFeatureLegacy_Factory implements Factory<X2SystemFeatureLegacy> {
  private final Provider<SystemFeatureLegacy> systemFeatureProvider;

  private final Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider;

  public X2SystemFeatureLegacy_Factory(
      Provider<SystemFeatureLegacy> systemFeatureProvider,
      Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider) {
    this.systemFeatureProvider = systemFeatureProvider;
    this.systemFeatureNativeProvider = systemFeatureNativeProvider;
  }

  @Override
  public X2SystemFeatureLegacy get() {
    // Arguments follow the constructor's order, legacy system feature first and native interface
    // second.
    return new X2SystemFeatureLegacy(
        systemFeatureProvider.get(),
        systemFeatureNativeProvider.get());
  }

  public static X2SystemFeatureLegacy_Factory create(
      Provider<SystemFeatureLegacy> systemFeatureProvider,
      Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider) {
    // Nothing is read from the providers here; they are first used when get() runs.
    return new X2SystemFeatureLegacy_Factory(systemFeatureProvider, systemFeatureNativeProvider);
  }

  /** Proxies the @Inject constructor of {@link X2SystemFeatureLegacy}. */
  public static X2SystemFeatureLegacy newInstance(SystemFeatureLegacy systemFeature,
      SystemFeatureNativeInterface systemFeatureNative) {
    return new X2SystemFeatureLegacy(systemFeature, systemFeatureNative);
  }
}
