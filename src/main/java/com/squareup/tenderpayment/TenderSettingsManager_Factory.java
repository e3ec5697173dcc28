/*
 * A Dagger Factory for TenderSettingsManager built from three providers: account status settings,
 * features and online store restrictions. create stores them, and get resolves all three and hands
 * them to newInstance, which calls the constructor in that parameter order.
 */
package com.squareup.tenderpayment;

import com.squareup.onlinestore.restrictions.OnlineStoreRestrictions;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderSettingsManager_Factory implements Factory<TenderSettingsManager> {
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<OnlineStoreRestrictions> onlineStoreRestrictionsProvider;

  public TenderSettingsManager_Factory(Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<OnlineStoreRestrictions> onlineStoreRestrictionsProvider) {
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.onlineStoreRestrictionsProvider = onlineStoreRestrictionsProvider;
  }

  /**
   * Each call resolves the providers again and returns a new TenderSettingsManager; this class
   * caches nothing.
   */
  @Override
  public TenderSettingsManager get() {
    return newInstance(accountStatusSettingsProvider.get(), featuresProvider.get(), onlineStoreRestrictionsProvider.get());
  }

  public static TenderSettingsManager_Factory create(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<OnlineStoreRestrictions> onlineStoreRestrictionsProvider) {
    return new TenderSettingsManager_Factory(accountStatusSettingsProvider, featuresProvider, onlineStoreRestrictionsProvider);
  }

  /**
   * For callers that already hold the three dependencies; the argument order matches the
   * constructor's.
   */
  public static TenderSettingsManager newInstance(AccountStatusSettings accountStatusSettings,
      Features features, OnlineStoreRestrictions onlineStoreRestrictions) {
    return new TenderSettingsManager(accountStatusSettings, features, onlineStoreRestrictions);
  }
}
