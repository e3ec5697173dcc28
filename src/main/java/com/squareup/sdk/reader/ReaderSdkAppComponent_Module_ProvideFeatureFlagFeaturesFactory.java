/*
 * Builds FeatureFlagFeatures by passing a FeatureFlagFeatures.Factory to
 * ReaderSdkAppComponent.Module.provideFeatureFlagFeatures(). Unlike the stateless factories beside
 * it, each create() makes a new instance bound to the given provider. Each get() asks that
 * provider for a factory first and then calls the module, so nothing is cached here.
 */
package com.squareup.sdk.reader;

import com.squareup.settings.server.FeatureFlagFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory
    implements Factory<FeatureFlagFeatures> {
  private final Provider<FeatureFlagFeatures.Factory> factoryProvider;

  public ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory(
      Provider<FeatureFlagFeatures.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeatureFlagFeatures get() {
    return provideFeatureFlagFeatures(factoryProvider.get());
  }

  public static ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory create(
      Provider<FeatureFlagFeatures.Factory> factoryProvider) {
    return new ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory(factoryProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException instead of passing it on.
   */
  public static FeatureFlagFeatures provideFeatureFlagFeatures(FeatureFlagFeatures.Factory factory) {
    return Preconditions.checkNotNull(ReaderSdkAppComponent.Module.provideFeatureFlagFeatures(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
