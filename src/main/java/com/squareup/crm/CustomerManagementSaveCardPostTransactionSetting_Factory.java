/*
 * Dagger factory producing a new CustomerManagementSaveCardPostTransactionSetting per get call.
 * Features, account settings and the preference are resolved when get runs; the account status
 * provider is forwarded unresolved so the setting reads current account status whenever it is
 * asked for its device-profile value.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerManagementSaveCardPostTransactionSetting_Factory implements Factory<CustomerManagementSaveCardPostTransactionSetting> {
  private final Provider<Features> featuresProvider;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Preference<Boolean>> settingEnabledProvider;

  public CustomerManagementSaveCardPostTransactionSetting_Factory(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.settingsProvider = settingsProvider;
    this.settingEnabledProvider = settingEnabledProvider;
  }

  @Override public CustomerManagementSaveCardPostTransactionSetting get() {
    // Every call resolves three providers anew and constructs a separate instance; no instance is
    // reused.
    return newInstance(featuresProvider.get(), accountStatusProvider, settingsProvider.get(), settingEnabledProvider.get());
  }

  /**
   * Static entry point that stores the four providers in a new factory.
   */
  public static CustomerManagementSaveCardPostTransactionSetting_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    return new CustomerManagementSaveCardPostTransactionSetting_Factory(featuresProvider, accountStatusProvider, settingsProvider, settingEnabledProvider);
  }

  /**
   * Constructs the setting from resolved values directly, leaving account status as a provider.
   */
  public static CustomerManagementSaveCardPostTransactionSetting newInstance(Features features,
      Provider<AccountStatusResponse> accountStatusProvider, AccountStatusSettings settings,
      Preference<Boolean> settingEnabled) {
    return new CustomerManagementSaveCardPostTransactionSetting(features, accountStatusProvider, settings, settingEnabled);
  }
}
