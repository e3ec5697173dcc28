/*
 * Provider for RealOnlineStoreRestrictions. Each get reads feature flags and account status
 * settings from its providers and builds a new restrictions object from them.
 */
package com.squareup.onlinestore.restrictions;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealOnlineStoreRestrictions_Factory implements Factory<RealOnlineStoreRestrictions> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  public RealOnlineStoreRestrictions_Factory(Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> settingsProvider) {
    this.featuresProvider = featuresProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RealOnlineStoreRestrictions get() {
    // Nothing is cached here, so every get makes a new object. Any single-instance behaviour has
    // to come from the scoping of the injected providers.
    return newInstance(featuresProvider.get(), settingsProvider.get());
  }

  public static RealOnlineStoreRestrictions_Factory create(Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> settingsProvider) {
    return new RealOnlineStoreRestrictions_Factory(featuresProvider, settingsProvider);
  }

  public static RealOnlineStoreRestrictions newInstance(Features features,
      AccountStatusSettings settings) {
    return new RealOnlineStoreRestrictions(features, settings);
  }
}
