/*
 * Dagger factory for RealDebitCardSettings, fed by account status settings, the instant deposits
 * service, a failure message factory and instant deposit analytics. The four providers are kept as
 * given and read only in get(), which passes the results in constructor order to newInstance.
 * create() mirrors the constructor.
 */
package com.squareup.bankaccount;

import com.squareup.receiving.FailureMessageFactory;
import com.squareup.server.instantdeposits.InstantDepositsService;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealDebitCardSettings_Factory implements Factory<RealDebitCardSettings> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<InstantDepositsService> instantDepositsServiceProvider;

  private final Provider<FailureMessageFactory> messageFactoryProvider;

  /**
   * This is typed as InstantDepositAnalytics rather than a concrete class, so the implementation
   * comes from whichever binding the graph provides.
   */
  private final Provider<InstantDepositAnalytics> analyticsProvider;

  public RealDebitCardSettings_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<InstantDepositsService> instantDepositsServiceProvider,
      Provider<FailureMessageFactory> messageFactoryProvider,
      Provider<InstantDepositAnalytics> analyticsProvider) {
    this.settingsProvider = settingsProvider;
    this.instantDepositsServiceProvider = instantDepositsServiceProvider;
    this.messageFactoryProvider = messageFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealDebitCardSettings get() {
    // Each get() produces a new RealDebitCardSettings, and the providers are queried again every
    // time, in the order listed.
    return newInstance(
        settingsProvider.get(),
        instantDepositsServiceProvider.get(),
        messageFactoryProvider.get(),
        analyticsProvider.get());
  }

  public static RealDebitCardSettings_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<InstantDepositsService> instantDepositsServiceProvider,
      Provider<FailureMessageFactory> messageFactoryProvider,
      Provider<InstantDepositAnalytics> analyticsProvider) {
    return new RealDebitCardSettings_Factory(
        settingsProvider,
        instantDepositsServiceProvider,
        messageFactoryProvider,
        analyticsProvider);
  }

  /**
   * Builds the settings directly from values, with no provider lookups.
   */
  public static RealDebitCardSettings newInstance(
      AccountStatusSettings settings,
      InstantDepositsService instantDepositsService,
      FailureMessageFactory messageFactory,
      InstantDepositAnalytics analytics) {
    return new RealDebitCardSettings(
        settings,
        instantDepositsService,
        messageFactory,
        analytics);
  }
}
