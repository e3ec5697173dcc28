/*
 * Supplies FeatureFlagFeatures.Factory instances through the Factory interface, built from four
 * providers held as fields. Instances come from get() or from the static newInstance(). The static
 * create() only builds this factory around the given providers. Each get() call makes a new
 * FeatureFlagFeatures.Factory and a new Lazy wrapper, so nothing is shared between the instances
 * it returns.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.util.Device;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagFeatures_Factory_Factory implements Factory<FeatureFlagFeatures.Factory> {
  private final Provider<AccountStatusResponse> statusResponseProvider;

  private final Provider<AccountStatusProvider> accountStatusProviderProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Boolean> booleanProvider;

  public FeatureFlagFeatures_Factory_Factory(
      Provider<AccountStatusResponse> statusResponseProvider,
      Provider<AccountStatusProvider> accountStatusProviderProvider,
      Provider<Device> deviceProvider, Provider<Boolean> booleanProvider) {
    this.statusResponseProvider = statusResponseProvider;
    this.accountStatusProviderProvider = accountStatusProviderProvider;
    this.deviceProvider = deviceProvider;
    this.booleanProvider = booleanProvider;
  }

  @Override
  public FeatureFlagFeatures.Factory get() {
    // The status response goes in as the Provider itself, not as a resolved value. The account
    // status provider is wrapped in DoubleCheck.lazy, so it is looked up only on the first get()
    // of that Lazy and then reused. Device and the beta-mode boolean are resolved right away.
    return newInstance(statusResponseProvider, DoubleCheck.lazy(accountStatusProviderProvider), deviceProvider.get(), booleanProvider.get());
  }

  public static FeatureFlagFeatures_Factory_Factory create(
      Provider<AccountStatusResponse> statusResponseProvider,
      Provider<AccountStatusProvider> accountStatusProviderProvider,
      Provider<Device> deviceProvider, Provider<Boolean> booleanProvider) {
    return new FeatureFlagFeatures_Factory_Factory(statusResponseProvider, accountStatusProviderProvider, deviceProvider, booleanProvider);
  }

  public static FeatureFlagFeatures.Factory newInstance(
      Provider<AccountStatusResponse> statusResponseProvider,
      Lazy<AccountStatusProvider> accountStatusProviderProvider, Device device,
      boolean registerFeaturesBetaMode) {
    return new FeatureFlagFeatures.Factory(statusResponseProvider, accountStatusProviderProvider, device, registerFeaturesBetaMode);
  }
}
