/*
 * Builds TimecardsSummaryPayloadFactory instances for the dagger.internal.Factory contract from
 * twelve injected providers. The providers are stored at construction; each get() resolves eleven
 * of them and hands the Locale provider over unresolved, so the built object reads the locale
 * itself whenever it needs it. create() only wraps the providers in this factory, while
 * newInstance() calls the target constructor directly with already-resolved values.
 */
package com.squareup.print.payload;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.receiptinfoprovider.ReceiptInfoProvider;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Clock;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Holds no state beyond the provider references, so one instance can serve any number of get()
 * calls.
 */
public final class TimecardsSummaryPayloadFactory_Factory
    implements Factory<TimecardsSummaryPayloadFactory> {
  private final Provider<Res> resProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Kept as a Provider and forwarded as one rather than resolved, unlike the other dependencies
   * here.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<Formatter<Percentage>> percentageFormatterProvider;

  /**
   * Has the same type as percentageFormatterProvider, so the compiler cannot catch the two being
   * swapped; their position in every argument list below must stay matched to the target
   * constructor.
   */
  private final Provider<Formatter<Percentage>> taxFormatterProvider;

  private final Provider<PhoneNumberHelper> phoneNumbersProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<ReceiptInfoProvider> receiptInfoProvider;

  private final Provider<Clock> clockProvider;

  public TimecardsSummaryPayloadFactory_Factory(Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<ReceiptInfoProvider> receiptInfoProvider,
      Provider<Clock> clockProvider) {
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.taxFormatterProvider = taxFormatterProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.receiptInfoProvider = receiptInfoProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public TimecardsSummaryPayloadFactory get() {
    // Resolves the providers on every call and always constructs a new
    // TimecardsSummaryPayloadFactory through newInstance, so nothing is cached between calls; only
    // the locale is passed through as its provider.
    return newInstance(resProvider.get(), settingsProvider.get(), featuresProvider.get(),
        localeProvider, employeeManagementProvider.get(), voidCompSettingsProvider.get(),
        percentageFormatterProvider.get(), taxFormatterProvider.get(), phoneNumbersProvider.get(),
        moneyFormatterProvider.get(), receiptInfoProvider.get(), clockProvider.get());
  }

  /**
   * Static entry point that stores the same twelve providers in a new factory without resolving
   * any of them.
   */
  public static TimecardsSummaryPayloadFactory_Factory create(Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<ReceiptInfoProvider> receiptInfoProvider,
      Provider<Clock> clockProvider) {
    return new TimecardsSummaryPayloadFactory_Factory(resProvider, settingsProvider,
        featuresProvider, localeProvider, employeeManagementProvider, voidCompSettingsProvider,
        percentageFormatterProvider, taxFormatterProvider, phoneNumbersProvider,
        moneyFormatterProvider, receiptInfoProvider, clockProvider);
  }

  /**
   * Bypasses the providers entirely, so callers with concrete values, such as tests, can build the
   * target while keeping the argument order in one place.
   */
  public static TimecardsSummaryPayloadFactory newInstance(Res res,
      AccountStatusSettings settings, Features features, Provider<Locale> localeProvider,
      EmployeeManagement employeeManagement, VoidCompSettings voidCompSettings,
      Formatter<Percentage> percentageFormatter, Formatter<Percentage> taxFormatter,
      PhoneNumberHelper phoneNumbers, Formatter<Money> moneyFormatter,
      ReceiptInfoProvider receiptInfoProvider, Clock clock) {
    return new TimecardsSummaryPayloadFactory(res, settings, features, localeProvider,
        employeeManagement, voidCompSettings, percentageFormatter, taxFormatter, phoneNumbers,
        moneyFormatter, receiptInfoProvider, clock);
  }
}
