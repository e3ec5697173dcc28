/*
 * Builds PointsTermsFormatter instances for Dagger from settings, locale and resource providers.
 * Each get() resolves the settings and Res providers but hands the Locale provider over
 * unresolved. The formatter therefore receives a way to obtain the locale rather than one fixed
 * value.
 */
package com.squareup.loyalty;

import com.squareup.settings.server.LoyaltySettings;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class PointsTermsFormatter_Factory implements Factory<PointsTermsFormatter> {
  private final Provider<LoyaltySettings> settingsProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Res> resProvider;

  public PointsTermsFormatter_Factory(
      Provider<LoyaltySettings> settingsProvider,
      Provider<Locale> localeProvider,
      Provider<Res> resProvider) {
    this.settingsProvider = settingsProvider;
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
  }

  @Override
  public PointsTermsFormatter get() {
    // localeProvider is passed as is, without get(), to match newInstance()'s Provider<Locale>
    // parameter.
    return newInstance(settingsProvider.get(), localeProvider, resProvider.get());
  }

  public static PointsTermsFormatter_Factory create(
      Provider<LoyaltySettings> settingsProvider,
      Provider<Locale> localeProvider,
      Provider<Res> resProvider) {
    return new PointsTermsFormatter_Factory(settingsProvider, localeProvider, resProvider);
  }

  public static PointsTermsFormatter newInstance(
      LoyaltySettings settings, Provider<Locale> localeProvider, Res res) {
    return new PointsTermsFormatter(settings, localeProvider, res);
  }
}
