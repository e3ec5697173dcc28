/*
 * Builds OpenTicketsAsHomeScreenSetting instances for dependency injection. On each call, get()
 * resolves the features, preference and predefined-tickets setting providers. It passes the
 * account-status provider through unresolved, so the setting reads account status later itself.
 * Each get() yields a new setting instance.
 */
package com.squareup.tickets;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenTicketsAsHomeScreenSetting_Factory
    implements Factory<OpenTicketsAsHomeScreenSetting> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<Preference<Boolean>> openTicketAsHomeScreenEnabledProvider;

  private final Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledSettingProvider;

  public OpenTicketsAsHomeScreenSetting_Factory(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> openTicketAsHomeScreenEnabledProvider,
      Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledSettingProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.openTicketAsHomeScreenEnabledProvider = openTicketAsHomeScreenEnabledProvider;
    this.predefinedTicketsEnabledSettingProvider = predefinedTicketsEnabledSettingProvider;
  }

  @Override
  public OpenTicketsAsHomeScreenSetting get() {
    // The predefined-tickets setting is resolved on each call, so whether instances share one
    // depends on that provider.
    return newInstance(
        featuresProvider.get(),
        accountStatusProvider,
        openTicketAsHomeScreenEnabledProvider.get(),
        predefinedTicketsEnabledSettingProvider.get());
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static OpenTicketsAsHomeScreenSetting_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> openTicketAsHomeScreenEnabledProvider,
      Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledSettingProvider) {
    return new OpenTicketsAsHomeScreenSetting_Factory(
        featuresProvider,
        accountStatusProvider,
        openTicketAsHomeScreenEnabledProvider,
        predefinedTicketsEnabledSettingProvider);
  }

  /**
   * The last parameter is typed Object and cast to PredefinedTicketsEnabledSetting below; any
   * other object fails there with ClassCastException, while null passes the cast.
   */
  public static OpenTicketsAsHomeScreenSetting newInstance(
      Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> openTicketAsHomeScreenEnabled,
      Object predefinedTicketsEnabledSetting) {
    return new OpenTicketsAsHomeScreenSetting(
        features, accountStatusProvider, openTicketAsHomeScreenEnabled,
        (PredefinedTicketsEnabledSetting) predefinedTicketsEnabledSetting);
  }
}
