/*
 * Builds PredefinedTicketsEnabledSetting instances for dependency injection. It holds one provider
 * per constructor argument, and each get() resolves them and calls the constructor through
 * newInstance.
 */
package com.squareup.tickets;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PredefinedTicketsEnabledSetting_Factory implements Factory<PredefinedTicketsEnabledSetting> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider;

  private final Provider<Preference<Boolean>> predefinedTicketsEnabledProvider;

  public PredefinedTicketsEnabledSetting_Factory(Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider,
      Provider<Preference<Boolean>> predefinedTicketsEnabledProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.openTicketEnabledSettingProvider = openTicketEnabledSettingProvider;
    this.predefinedTicketsEnabledProvider = predefinedTicketsEnabledProvider;
  }

  @Override
  public PredefinedTicketsEnabledSetting get() {
    // Every argument except the account status is resolved here. The account status provider is
    // passed through unresolved because the setting's constructor takes a Provider and calls it on
    // each device-profile read. Each call to get() builds a new setting object.
    return newInstance(featuresProvider.get(), accountStatusProvider, openTicketEnabledSettingProvider.get(), predefinedTicketsEnabledProvider.get());
  }

  /**
   * Wraps the four providers in a factory without calling any of them; nothing is resolved until
   * get() runs.
   */
  public static PredefinedTicketsEnabledSetting_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider,
      Provider<Preference<Boolean>> predefinedTicketsEnabledProvider) {
    return new PredefinedTicketsEnabledSetting_Factory(featuresProvider, accountStatusProvider, openTicketEnabledSettingProvider, predefinedTicketsEnabledProvider);
  }

  /**
   * Constructs the setting directly from resolved values, skipping the providers, except for the
   * account status, which stays a Provider.
   */
  public static PredefinedTicketsEnabledSetting newInstance(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      OpenTicketEnabledSetting openTicketEnabledSetting,
      Preference<Boolean> predefinedTicketsEnabled) {
    return new PredefinedTicketsEnabledSetting(features, accountStatusProvider, openTicketEnabledSetting, predefinedTicketsEnabled);
  }
}
