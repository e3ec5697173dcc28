/*
 * Dagger factory that builds TestReceiptPayloadFactory objects from twelve dependency providers.
 * The static create method wraps the providers in a factory object. get then resolves eleven of
 * them and passes those values, plus the unresolved locale provider, to newInstance, which calls
 * the constructor directly. Nothing is cached, so each get call returns a new
 * TestReceiptPayloadFactory.
 */
package com.squareup.print.payload;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.receiptinfoprovider.ReceiptInfoProvider;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the generated graph can call get whenever it needs a
 * TestReceiptPayloadFactory.
 */
public final class TestReceiptPayloadFactory_Factory implements Factory<TestReceiptPayloadFactory> {
  /**
   * Each field holds one constructor dependency as a provider, and none is resolved until get
   * runs.
   */
  private final Provider<Res> resProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<ReceiptFormatter> formatterProvider;
  private final Provider<Features> featuresProvider;
  /**
   * Kept as a provider and passed on unresolved, because the target constructor takes
   * Provider<Locale> and createPayload reads the locale only when it builds a payload.
   */
  private final Provider<Locale> localeProvider;
  private final Provider<EmployeeManagement> employeeManagementProvider;
  private final Provider<VoidCompSettings> voidCompSettingsProvider;
  /**
   * This field and taxFormatterProvider share the type Formatter<Percentage>, so only their
   * position in the argument lists tells the plain formatter from the tax-percentage one. Swapping
   * them would still compile, but the tax formatter would then sit in the wrong slot.
   */
  private final Provider<Formatter<Percentage>> percentageFormatterProvider;
  private final Provider<Formatter<Percentage>> taxFormatterProvider;
  private final Provider<PhoneNumberHelper> phoneNumbersProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<ReceiptInfoProvider> receiptInfoProvider;

  /**
   * Only stores the providers and resolves nothing, so building the factory does not touch any
   * dependency.
   */
  public TestReceiptPayloadFactory_Factory(
      Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ReceiptFormatter> formatterProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<ReceiptInfoProvider> receiptInfoProvider) {
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
    this.formatterProvider = formatterProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.taxFormatterProvider = taxFormatterProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.receiptInfoProvider = receiptInfoProvider;
  }

  /**
   * On every call, resolves each provider except the locale one and builds a new
   * TestReceiptPayloadFactory. Two calls give two distinct objects, and each holds whatever values
   * its providers returned at that moment.
   */
  @Override
  public TestReceiptPayloadFactory get() {
    return newInstance(
        resProvider.get(),
        settingsProvider.get(),
        formatterProvider.get(),
        featuresProvider.get(),
        localeProvider,
        employeeManagementProvider.get(),
        voidCompSettingsProvider.get(),
        percentageFormatterProvider.get(),
        taxFormatterProvider.get(),
        phoneNumbersProvider.get(),
        moneyFormatterProvider.get(),
        receiptInfoProvider.get());
  }

  /**
   * Static entry point that wraps the twelve providers. It does the same as calling the
   * constructor.
   */
  public static TestReceiptPayloadFactory_Factory create(
      Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ReceiptFormatter> formatterProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<ReceiptInfoProvider> receiptInfoProvider) {
    return new TestReceiptPayloadFactory_Factory(
        resProvider,
        settingsProvider,
        formatterProvider,
        featuresProvider,
        localeProvider,
        employeeManagementProvider,
        voidCompSettingsProvider,
        percentageFormatterProvider,
        taxFormatterProvider,
        phoneNumbersProvider,
        moneyFormatterProvider,
        receiptInfoProvider);
  }

  public static TestReceiptPayloadFactory newInstance(
      Res res,
      AccountStatusSettings settings,
      ReceiptFormatter formatter,
      Features features,
      Provider<Locale> localeProvider,
      EmployeeManagement employeeManagement,
      VoidCompSettings voidCompSettings,
      Formatter<Percentage> percentageFormatter,
      Formatter<Percentage> taxFormatter,
      PhoneNumberHelper phoneNumbers,
      Formatter<Money> moneyFormatter,
      ReceiptInfoProvider receiptInfoProvider) {
    // Arguments go through unchanged and in the same order. Any change to the constructor's
    // parameter list must be matched here and in get.
    return new TestReceiptPayloadFactory(
        res,
        settings,
        formatter,
        features,
        localeProvider,
        employeeManagement,
        voidCompSettings,
        percentageFormatter,
        taxFormatter,
        phoneNumbers,
        moneyFormatter,
        receiptInfoProvider);
  }
}
