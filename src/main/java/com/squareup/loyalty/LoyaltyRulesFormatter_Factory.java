/*
 * Builds LoyaltyRulesFormatter instances for Dagger from five providers: loyalty settings, a
 * points-terms formatter, resources, a Money formatter and a country code. create() wraps the
 * providers in a factory. Each get() then resolves every provider once, in constructor order, and
 * passes the results to newInstance(), which calls the constructor directly. Nothing is cached
 * here, so each get() yields a new formatter.
 */
package com.squareup.loyalty;

import com.squareup.CountryCode;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyRulesFormatter_Factory implements Factory<LoyaltyRulesFormatter> {
  private final Provider<LoyaltySettings> settingsProvider;

  private final Provider<PointsTermsFormatter> formatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<CountryCode> countryCodeProvider;

  public LoyaltyRulesFormatter_Factory(
      Provider<LoyaltySettings> settingsProvider,
      Provider<PointsTermsFormatter> formatterProvider,
      Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.settingsProvider = settingsProvider;
    this.formatterProvider = formatterProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public LoyaltyRulesFormatter get() {
    // Every provider is resolved again on each call, so a different value from a provider shows up
    // in the next formatter built.
    return newInstance(
        settingsProvider.get(),
        formatterProvider.get(),
        resProvider.get(),
        moneyFormatterProvider.get(),
        countryCodeProvider.get());
  }

  public static LoyaltyRulesFormatter_Factory create(
      Provider<LoyaltySettings> settingsProvider,
      Provider<PointsTermsFormatter> formatterProvider,
      Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new LoyaltyRulesFormatter_Factory(
        settingsProvider,
        formatterProvider,
        resProvider,
        moneyFormatterProvider,
        countryCodeProvider);
  }

  /**
   * Calls the constructor with ready values and bypasses the providers. get() routes through here,
   * so both paths build the formatter the same way.
   */
  public static LoyaltyRulesFormatter newInstance(
      LoyaltySettings settings,
      PointsTermsFormatter formatter,
      Res res,
      Formatter<Money> moneyFormatter,
      CountryCode countryCode) {
    return new LoyaltyRulesFormatter(settings, formatter, res, moneyFormatter, countryCode);
  }
}
