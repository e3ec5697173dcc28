/*
 * Builds OpenTicketEnabledSetting instances for dependency injection from four providers. get()
 * resolves the features and preference providers at once, but it hands the account-status and
 * saved-carts providers through unresolved, and the setting reads them itself later. Each get()
 * makes a new instance. create builds the factory, and newInstance builds the setting directly.
 */
package com.squareup.tickets;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenTicketEnabledSetting_Factory implements Factory<OpenTicketEnabledSetting> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<Preference<Boolean>> openTicketsEnabledProvider;

  private final Provider<Boolean> openTicketsAsSavedCartsProvider;

  public OpenTicketEnabledSetting_Factory(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> openTicketsEnabledProvider,
      Provider<Boolean> openTicketsAsSavedCartsProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.openTicketsEnabledProvider = openTicketsEnabledProvider;
    this.openTicketsAsSavedCartsProvider = openTicketsAsSavedCartsProvider;
  }

  @Override
  public OpenTicketEnabledSetting get() {
    // Because only two providers are resolved here, account status is read when a value is
    // requested, not when the setting is built.
    return newInstance(
        featuresProvider.get(),
        accountStatusProvider,
        openTicketsEnabledProvider.get(),
        openTicketsAsSavedCartsProvider);
  }

  /**
   * Only wraps the given providers; nothing is resolved until get().
   */
  public static OpenTicketEnabledSetting_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> openTicketsEnabledProvider,
      Provider<Boolean> openTicketsAsSavedCartsProvider) {
    return new OpenTicketEnabledSetting_Factory(
        featuresProvider,
        accountStatusProvider,
        openTicketsEnabledProvider,
        openTicketsAsSavedCartsProvider);
  }

  /**
   * Bypasses the factory's providers and passes the given values and providers straight to the
   * constructor.
   */
  public static OpenTicketEnabledSetting newInstance(
      Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> openTicketsEnabled,
      Provider<Boolean> openTicketsAsSavedCarts) {
    return new OpenTicketEnabledSetting(
        features, accountStatusProvider, openTicketsEnabled, openTicketsAsSavedCarts);
  }
}
