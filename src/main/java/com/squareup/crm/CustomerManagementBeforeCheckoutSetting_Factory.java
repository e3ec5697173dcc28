/*
 * Dagger factory that creates a new CustomerManagementBeforeCheckoutSetting each time get is
 * called. Three dependencies are resolved from their providers at that point, and the account
 * status provider is handed over as is so the setting resolves account status itself on each read.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerManagementBeforeCheckoutSetting_Factory implements Factory<CustomerManagementBeforeCheckoutSetting> {
  private final Provider<Features> featuresProvider;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Preference<Boolean>> settingEnabledProvider;

  public CustomerManagementBeforeCheckoutSetting_Factory(Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.settingsProvider = settingsProvider;
    this.settingEnabledProvider = settingEnabledProvider;
  }

  @Override public CustomerManagementBeforeCheckoutSetting get() {
    // Resolves features, settings and preference anew on every call and returns a fresh instance
    // each time.
    return newInstance(featuresProvider.get(), accountStatusProvider, settingsProvider.get(), settingEnabledProvider.get());
  }

  /**
   * Static entry point that just wraps the four providers in a new factory.
   */
  public static CustomerManagementBeforeCheckoutSetting_Factory create(
      Provider<Features> featuresProvider, Provider<AccountStatusResponse> accountStatusProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    return new CustomerManagementBeforeCheckoutSetting_Factory(featuresProvider, accountStatusProvider, settingsProvider, settingEnabledProvider);
  }

  /**
   * Builds the setting directly from resolved values, keeping account status behind its provider.
   */
  public static CustomerManagementBeforeCheckoutSetting newInstance(Features features,
      Provider<AccountStatusResponse> accountStatusProvider, AccountStatusSettings settings,
      Preference<Boolean> settingEnabled) {
    return new CustomerManagementBeforeCheckoutSetting(features, accountStatusProvider, settings, settingEnabled);
  }
}
