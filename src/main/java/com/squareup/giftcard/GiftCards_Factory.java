/*
 * Dagger factory for GiftCards. Each get() pulls settings and features from their providers and
 * builds a new instance. newInstance builds one from dependencies that are already resolved.
 */
package com.squareup.giftcard;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCards_Factory implements Factory<GiftCards> {
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Features> featuresProvider;

  public GiftCards_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Features> featuresProvider) {

    this.settingsProvider = settingsProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public GiftCards get() {
    // Both providers are queried on every call, so repeated get() calls never share one GiftCards.
    return newInstance(settingsProvider.get(), featuresProvider.get());
  }

  public static GiftCards_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Features> featuresProvider) {

    return new GiftCards_Factory(settingsProvider, featuresProvider);
  }

  public static GiftCards newInstance(AccountStatusSettings settings,
      Features features) {

    return new GiftCards(settings, features);
  }
}
