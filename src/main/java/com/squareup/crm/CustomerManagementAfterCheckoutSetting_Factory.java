/*
 * Dagger factory that builds a new CustomerManagementAfterCheckoutSetting on each get call.
 * Features, account settings and the preference are resolved from their providers at that moment,
 * while the account status provider is passed through unresolved so the setting can read account
 * status when it needs it.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerManagementAfterCheckoutSetting_Factory implements Factory<CustomerManagementAfterCheckoutSetting> {
  private final Provider<Features> featuresProvider;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Preference<Boolean>> settingEnabledProvider;

  public CustomerManagementAfterCheckoutSetting_Factory(Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.settingsProvider = settingsProvider;
    this.settingEnabledProvider = settingEnabledProvider;
  }

  @Override public CustomerManagementAfterCheckoutSetting get() {
    // Each call resolves three providers afresh and builds a new instance; nothing is cached here.
    return newInstance(featuresProvider.get(), accountStatusProvider, settingsProvider.get(), settingEnabledProvider.get());
  }

  /**
   * Static entry point that only stores the four providers for later get calls.
   */
  public static CustomerManagementAfterCheckoutSetting_Factory create(
      Provider<Features> featuresProvider, Provider<AccountStatusResponse> accountStatusProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    return new CustomerManagementAfterCheckoutSetting_Factory(featuresProvider, accountStatusProvider, settingsProvider, settingEnabledProvider);
  }

  /**
   * Direct construction path taking already-resolved values, except account status, which stays a
   * provider.
   */
  public static CustomerManagementAfterCheckoutSetting newInstance(Features features,
      Provider<AccountStatusResponse> accountStatusProvider, AccountStatusSettings settings,
      Preference<Boolean> settingEnabled) {
    return new CustomerManagementAfterCheckoutSetting(features, accountStatusProvider, settings, settingEnabled);
  }
}
