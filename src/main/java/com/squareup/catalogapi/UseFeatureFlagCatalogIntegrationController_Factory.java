/*
 * Dagger factory that asks its Features provider again on every get() and passes the result to
 * newInstance, which builds the controller.
 */
package com.squareup.catalogapi;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new UseFeatureFlagCatalogIntegrationController on every get(); scoping, if any, belongs to the component.
 */
public final class UseFeatureFlagCatalogIntegrationController_Factory implements Factory<UseFeatureFlagCatalogIntegrationController> {
  private final Provider<Features> featuresProvider;

  public UseFeatureFlagCatalogIntegrationController_Factory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public UseFeatureFlagCatalogIntegrationController get() {
    return newInstance(featuresProvider.get());
  }

  /**
   * Because this factory holds a provider, each call makes a new factory wrapping it rather than
   * returning a shared one.
   */
  public static UseFeatureFlagCatalogIntegrationController_Factory create(Provider<Features> featuresProvider) {
    return new UseFeatureFlagCatalogIntegrationController_Factory(featuresProvider);
  }

  /**
   * Lets callers build the controller directly from a Features they already hold, without a
   * provider.
   */
  public static UseFeatureFlagCatalogIntegrationController newInstance(Features features) {
    return new UseFeatureFlagCatalogIntegrationController(features);
  }
}
