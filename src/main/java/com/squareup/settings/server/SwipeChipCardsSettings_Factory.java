/*
 * Builds SwipeChipCardsSettings for Dagger. The two providers are stored at construction, and each
 * get call reads one value from each provider and passes both to newInstance. The static create
 * method makes the same factory, and newInstance builds the settings directly from values that are
 * already in hand.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SwipeChipCardsSettings_Factory implements Factory<SwipeChipCardsSettings> {
  private final Provider<AccountStatusProvider> accountStatusProviderProvider;

  private final Provider<Features> featuresProvider;

  public SwipeChipCardsSettings_Factory(Provider<AccountStatusProvider> accountStatusProviderProvider, Provider<Features> featuresProvider) {
    this.accountStatusProviderProvider = accountStatusProviderProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public SwipeChipCardsSettings get() {
    // The account status provider is read first, matching the order of the constructor's
    // parameters.
    return newInstance(accountStatusProviderProvider.get(), featuresProvider.get());
  }

  public static SwipeChipCardsSettings_Factory create(Provider<AccountStatusProvider> accountStatusProviderProvider, Provider<Features> featuresProvider) {
    return new SwipeChipCardsSettings_Factory(accountStatusProviderProvider, featuresProvider);
  }

  public static SwipeChipCardsSettings newInstance(AccountStatusProvider accountStatusProvider, Features features) {
    return new SwipeChipCardsSettings(accountStatusProvider, features);
  }
}
