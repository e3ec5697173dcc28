/*
 * Supplies LoyaltyDeviceSettings to dependency injection from three preference providers. create
 * wraps the providers in a factory, get resolves each provider and passes the results to
 * newInstance, and newInstance calls the constructor directly. No instance is cached, so each get
 * builds a new settings object around whatever preferences the providers return.
 */
package com.squareup.loyalty;

import com.f2prateek.rx.preferences2.Preference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyDeviceSettings_Factory
    implements Factory<LoyaltyDeviceSettings> {
  private final Provider<Preference<Boolean>> loyaltyScreensEnabledProvider;

  private final Provider<Preference<Boolean>> showNonQualifyingLoyaltyEventsProvider;

  private final Provider<Preference<Long>> loyaltyScreenTimeoutSecondsProvider;

  public LoyaltyDeviceSettings_Factory(
      Provider<Preference<Boolean>> loyaltyScreensEnabledProvider,
      Provider<Preference<Boolean>> showNonQualifyingLoyaltyEventsProvider,
      Provider<Preference<Long>> loyaltyScreenTimeoutSecondsProvider) {
    this.loyaltyScreensEnabledProvider = loyaltyScreensEnabledProvider;
    this.showNonQualifyingLoyaltyEventsProvider = showNonQualifyingLoyaltyEventsProvider;
    this.loyaltyScreenTimeoutSecondsProvider = loyaltyScreenTimeoutSecondsProvider;
  }

  @Override
  public LoyaltyDeviceSettings get() {
    // Providers are resolved in constructor order: screens enabled, show non-qualifying events,
    // then timeout seconds. Swapping the two Boolean providers would still compile but would mix
    // up the settings.
    return newInstance(
        loyaltyScreensEnabledProvider.get(),
        showNonQualifyingLoyaltyEventsProvider.get(),
        loyaltyScreenTimeoutSecondsProvider.get());
  }

  public static LoyaltyDeviceSettings_Factory create(
      Provider<Preference<Boolean>> loyaltyScreensEnabledProvider,
      Provider<Preference<Boolean>> showNonQualifyingLoyaltyEventsProvider,
      Provider<Preference<Long>> loyaltyScreenTimeoutSecondsProvider) {
    return new LoyaltyDeviceSettings_Factory(
        loyaltyScreensEnabledProvider,
        showNonQualifyingLoyaltyEventsProvider,
        loyaltyScreenTimeoutSecondsProvider);
  }

  /**
   * Static, so callers that already hold the preferences can build the object without a factory.
   */
  public static LoyaltyDeviceSettings newInstance(
      Preference<Boolean> loyaltyScreensEnabled,
      Preference<Boolean> showNonQualifyingLoyaltyEvents,
      Preference<Long> loyaltyScreenTimeoutSeconds) {
    return new LoyaltyDeviceSettings(
        loyaltyScreensEnabled,
        showNonQualifyingLoyaltyEvents,
        loyaltyScreenTimeoutSeconds);
  }
}
