/*
 * Dagger factory for RealDepositScheduleSettings, which receives the instant deposits service, a
 * failure message factory, feature flags and a clock. The constructor and create() store the four
 * providers. get() resolves each one once and forwards the values, in constructor order, to
 * newInstance, which can also be called directly.
 */
package com.squareup.bankaccount;

import com.squareup.receiving.FailureMessageFactory;
import com.squareup.server.instantdeposits.InstantDepositsService;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealDepositScheduleSettings_Factory implements Factory<RealDepositScheduleSettings> {
  private final Provider<InstantDepositsService> instantDepositsServiceProvider;

  private final Provider<FailureMessageFactory> messageFactoryProvider;

  private final Provider<Features> featuresProvider;

  /**
   * The clock arrives through a provider like the other dependencies, so a graph or a test can
   * supply its own Clock without changing this factory.
   */
  private final Provider<Clock> clockProvider;

  public RealDepositScheduleSettings_Factory(
      Provider<InstantDepositsService> instantDepositsServiceProvider,
      Provider<FailureMessageFactory> messageFactoryProvider,
      Provider<Features> featuresProvider,
      Provider<Clock> clockProvider) {
    this.instantDepositsServiceProvider = instantDepositsServiceProvider;
    this.messageFactoryProvider = messageFactoryProvider;
    this.featuresProvider = featuresProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RealDepositScheduleSettings get() {
    // No result is cached here: each call resolves all four providers and constructs a fresh
    // settings object.
    return newInstance(
        instantDepositsServiceProvider.get(),
        messageFactoryProvider.get(),
        featuresProvider.get(),
        clockProvider.get());
  }

  public static RealDepositScheduleSettings_Factory create(
      Provider<InstantDepositsService> instantDepositsServiceProvider,
      Provider<FailureMessageFactory> messageFactoryProvider,
      Provider<Features> featuresProvider,
      Provider<Clock> clockProvider) {
    return new RealDepositScheduleSettings_Factory(
        instantDepositsServiceProvider,
        messageFactoryProvider,
        featuresProvider,
        clockProvider);
  }

  /**
   * This is the same constructor call get() uses, for callers that already hold the dependencies.
   */
  public static RealDepositScheduleSettings newInstance(
      InstantDepositsService instantDepositsService,
      FailureMessageFactory messageFactory,
      Features features,
      Clock clock) {
    return new RealDepositScheduleSettings(
        instantDepositsService,
        messageFactory,
        features,
        clock);
  }
}
