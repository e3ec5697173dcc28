/*
 * Builds CustomerManagementUseCardOnFileSetting instances for the Dagger graph from three
 * providers. get() resolves Features and the Boolean preference on every call, but hands over the
 * account-status Provider itself rather than a resolved value. The constructed setting therefore
 * holds a provider, not a snapshot of the account status. create() only wraps the providers, and
 * newInstance() is the plain constructor call that get() delegates to.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CustomerManagementUseCardOnFileSetting_Factory
    implements Factory<CustomerManagementUseCardOnFileSetting> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<Preference<Boolean>> settingEnabledProvider;

  public CustomerManagementUseCardOnFileSetting_Factory(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabledProvider = settingEnabledProvider;
  }

  @Override
  public CustomerManagementUseCardOnFileSetting get() {
    // Each call builds a new setting, because no instance is cached here. accountStatusProvider is
    // deliberately passed without .get().
    return newInstance(
        featuresProvider.get(), accountStatusProvider, settingEnabledProvider.get());
  }

  public static CustomerManagementUseCardOnFileSetting_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    return new CustomerManagementUseCardOnFileSetting_Factory(
        featuresProvider, accountStatusProvider, settingEnabledProvider);
  }

  public static CustomerManagementUseCardOnFileSetting newInstance(Features features,
      Provider<AccountStatusResponse> accountStatus, Preference<Boolean> settingEnabled) {
    return new CustomerManagementUseCardOnFileSetting(features, accountStatus, settingEnabled);
  }
}
