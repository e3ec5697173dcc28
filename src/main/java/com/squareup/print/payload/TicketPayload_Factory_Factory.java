/*
 * Builds TicketPayload.Factory instances for the dagger.internal.Factory contract from seven
 * providers. get() resolves six of them and passes the Locale provider through unresolved, so
 * TicketPayload.Factory reads the current locale each time it builds item sections. create()
 * stores the providers, and newInstance() constructs the target from concrete values.
 */
package com.squareup.print.payload;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.ReceiptFormatter;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class TicketPayload_Factory_Factory implements Factory<TicketPayload.Factory> {
  private final Provider<ReceiptFormatter> formatterProvider;

  private final Provider<LocalSetting<String>> deviceNameSettingProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Forwarded as a Provider instead of a Locale, matching the Provider<Locale> parameter of the
   * TicketPayload.Factory constructor.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Res> resProvider;

  public TicketPayload_Factory_Factory(Provider<ReceiptFormatter> formatterProvider,
      Provider<LocalSetting<String>> deviceNameSettingProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider) {
    this.formatterProvider = formatterProvider;
    this.deviceNameSettingProvider = deviceNameSettingProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
  }

  @Override
  public TicketPayload.Factory get() {
    // Resolves the providers and always builds a new TicketPayload.Factory, so each call returns a
    // separate instance; the argument order must follow the target constructor.
    return newInstance(formatterProvider.get(), deviceNameSettingProvider.get(),
        featuresProvider.get(), localeProvider, employeeManagementProvider.get(),
        settingsProvider.get(), resProvider.get());
  }

  /**
   * Only stores the providers; none is resolved until get() is called.
   */
  public static TicketPayload_Factory_Factory create(Provider<ReceiptFormatter> formatterProvider,
      Provider<LocalSetting<String>> deviceNameSettingProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider) {
    return new TicketPayload_Factory_Factory(formatterProvider, deviceNameSettingProvider,
        featuresProvider, localeProvider, employeeManagementProvider, settingsProvider, resProvider);
  }

  /**
   * Lets callers with concrete values build the target without providers.
   */
  public static TicketPayload.Factory newInstance(ReceiptFormatter formatter,
      LocalSetting<String> deviceNameSetting, Features features,
      Provider<Locale> localeProvider, EmployeeManagement employeeManagement,
      AccountStatusSettings settings, Res res) {
    return new TicketPayload.Factory(formatter, deviceNameSetting, features, localeProvider,
        employeeManagement, settings, res);
  }
}
