/*
 * Builds RewardAdapterHelper instances for Dagger from a loyalty settings provider and a
 * points-terms formatter provider. get() resolves both and delegates to newInstance(), which calls
 * the constructor. create() is the static entry that wraps the providers.
 */
package com.squareup.loyalty.ui;

import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.settings.server.LoyaltySettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardAdapterHelper_Factory implements Factory<RewardAdapterHelper> {
  private final Provider<LoyaltySettings> settingsProvider;

  private final Provider<PointsTermsFormatter> formatterProvider;

  public RewardAdapterHelper_Factory(
      Provider<LoyaltySettings> settingsProvider,
      Provider<PointsTermsFormatter> formatterProvider) {
    this.settingsProvider = settingsProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public RewardAdapterHelper get() {
    // Both providers are resolved on each call, giving a new helper every time.
    return newInstance(settingsProvider.get(), formatterProvider.get());
  }

  public static RewardAdapterHelper_Factory create(
      Provider<LoyaltySettings> settingsProvider,
      Provider<PointsTermsFormatter> formatterProvider) {
    return new RewardAdapterHelper_Factory(settingsProvider, formatterProvider);
  }

  public static RewardAdapterHelper newInstance(
      LoyaltySettings settings, PointsTermsFormatter formatter) {
    return new RewardAdapterHelper(settings, formatter);
  }
}
