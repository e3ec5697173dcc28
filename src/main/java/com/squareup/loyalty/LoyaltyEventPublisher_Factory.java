/*
 * Supplies LoyaltyEventPublisher to dependency injection from four providers: loyalty settings,
 * device settings, a String and feature flags. get resolves every provider on each call and
 * forwards the values through newInstance to the constructor, so nothing is cached between calls.
 */
package com.squareup.loyalty;

import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyEventPublisher_Factory implements Factory<LoyaltyEventPublisher> {
  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

  /**
   * Supplies the plain String argument that is passed third to the constructor.
   */
  private final Provider<String> stringProvider;

  private final Provider<Features> featuresProvider;

  public LoyaltyEventPublisher_Factory(
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<String> stringProvider,
      Provider<Features> featuresProvider) {
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.loyaltyDeviceSettingsProvider = loyaltyDeviceSettingsProvider;
    this.stringProvider = stringProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public LoyaltyEventPublisher get() {
    // The String is taken from stringProvider on each get, just like the other three values.
    return newInstance(
        loyaltySettingsProvider.get(),
        loyaltyDeviceSettingsProvider.get(),
        stringProvider.get(),
        featuresProvider.get());
  }

  /**
   * Only stores the providers; none is resolved until get runs.
   */
  public static LoyaltyEventPublisher_Factory create(
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<String> stringProvider,
      Provider<Features> featuresProvider) {
    return new LoyaltyEventPublisher_Factory(
        loyaltySettingsProvider,
        loyaltyDeviceSettingsProvider,
        stringProvider,
        featuresProvider);
  }

  public static LoyaltyEventPublisher newInstance(
      LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      String string,
      Features features) {
    // Arguments reach the constructor in the order settings, device settings, string, features.
    return new LoyaltyEventPublisher(loyaltySettings, loyaltyDeviceSettings, string, features);
  }
}
