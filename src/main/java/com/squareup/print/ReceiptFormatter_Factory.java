/*
 * Builds ReceiptFormatter instances for dependency injection from one Provider per constructor
 * argument. get() asks each provider for a value on every call and passes them to newInstance, so
 * each call makes a new formatter. The two Formatter<Percentage> providers share a type and differ
 * only by position: the third argument is the general percentage formatter and the fourth the tax
 * formatter, matching the ReceiptFormatter constructor order.
 */
package com.squareup.print;

import com.squareup.CountryCode;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.util.Percentage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider field matches one ReceiptFormatter constructor parameter of the same name.
 */
public final class ReceiptFormatter_Factory implements Factory<ReceiptFormatter> {
  private final Provider<LocaleOverrideFactory> localeOverrideFactoryProvider;
  private final Provider<PhoneNumberHelper> phoneNumbersProvider;
  private final Provider<Formatter<Percentage>> percentageFormatterProvider;
  private final Provider<Formatter<Percentage>> taxFormatterProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<CountryCode> countryCodeProvider;

  public ReceiptFormatter_Factory(
      Provider<LocaleOverrideFactory> localeOverrideFactoryProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<Features> featuresProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.localeOverrideFactoryProvider = localeOverrideFactoryProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.taxFormatterProvider = taxFormatterProvider;
    this.featuresProvider = featuresProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  /**
   * Calls every provider once per invocation, so providers that make new objects lead to
   * formatters that share none of them.
   */
  @Override
  public ReceiptFormatter get() {
    return newInstance(
        localeOverrideFactoryProvider.get(),
        phoneNumbersProvider.get(),
        percentageFormatterProvider.get(),
        taxFormatterProvider.get(),
        featuresProvider.get(),
        countryCodeProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no provider is called until get().
   */
  public static ReceiptFormatter_Factory create(
      Provider<LocaleOverrideFactory> localeOverrideFactoryProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<Features> featuresProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new ReceiptFormatter_Factory(
        localeOverrideFactoryProvider,
        phoneNumbersProvider,
        percentageFormatterProvider,
        taxFormatterProvider,
        featuresProvider,
        countryCodeProvider);
  }

  /**
   * Takes ready values and calls the constructor directly, keeping argument order in one place for
   * get() and for callers without providers.
   */
  public static ReceiptFormatter newInstance(
      LocaleOverrideFactory localeOverrideFactory,
      PhoneNumberHelper phoneNumbers,
      Formatter<Percentage> percentageFormatter,
      Formatter<Percentage> taxFormatter,
      Features features,
      CountryCode countryCode) {
    return new ReceiptFormatter(
        localeOverrideFactory, phoneNumbers, percentageFormatter, taxFormatter, features,
        countryCode);
  }
}
