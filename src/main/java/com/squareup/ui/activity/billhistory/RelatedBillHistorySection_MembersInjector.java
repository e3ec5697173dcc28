/*
 * Dagger members injector that fills the injected fields of RelatedBillHistorySection. It holds
 * one provider per field, and injectMembers pulls a value from each and writes it into the
 * section's package-visible fields. The static inject methods do one field each, so callers can
 * set fields individually. The locale is handed over as its Provider, not as a value, so the
 * section resolves the locale each time it formats a name.
 */
package com.squareup.ui.activity.billhistory;

import com.squareup.permissions.Employees;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

public final class RelatedBillHistorySection_MembersInjector
    implements MembersInjector<RelatedBillHistorySection> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resourcesProvider;

  private final Provider<Employees> employeesProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<BillHistoryRowFactory> billHistoryRowFactoryProvider;

  private final Provider<Features> featuresProvider;

  public RelatedBillHistorySection_MembersInjector(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resourcesProvider,
      Provider<Employees> employeesProvider,
      Provider<Locale> localeProvider,
      Provider<BillHistoryRowFactory> billHistoryRowFactoryProvider,
      Provider<Features> featuresProvider) {
    this.settingsProvider = settingsProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.employeesProvider = employeesProvider;
    this.localeProvider = localeProvider;
    this.billHistoryRowFactoryProvider = billHistoryRowFactoryProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same seven providers in the same
   * order.
   */
  public static MembersInjector<RelatedBillHistorySection> create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resourcesProvider,
      Provider<Employees> employeesProvider,
      Provider<Locale> localeProvider,
      Provider<BillHistoryRowFactory> billHistoryRowFactoryProvider,
      Provider<Features> featuresProvider) {
    return new RelatedBillHistorySection_MembersInjector(settingsProvider, moneyFormatterProvider,
        resourcesProvider, employeesProvider, localeProvider, billHistoryRowFactoryProvider,
        featuresProvider);
  }

  /**
   * Each call asks every provider for a fresh get() result, except the locale, which is stored as
   * the provider itself.
   */
  @Override
  public void injectMembers(RelatedBillHistorySection instance) {
    injectSettings(instance, settingsProvider.get());
    injectMoneyFormatter(instance, moneyFormatterProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectEmployees(instance, employeesProvider.get());
    // Passes the provider rather than calling get(), matching the section's Provider<Locale>
    // field.
    injectLocaleProvider(instance, localeProvider);
    injectBillHistoryRowFactory(instance, billHistoryRowFactoryProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  public static void injectSettings(RelatedBillHistorySection instance,
      AccountStatusSettings settings) {
    instance.settings = settings;
  }

  public static void injectMoneyFormatter(RelatedBillHistorySection instance,
      Formatter<Money> moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectResources(RelatedBillHistorySection instance, Res resources) {
    instance.resources = resources;
  }

  public static void injectEmployees(RelatedBillHistorySection instance, Employees employees) {
    instance.employees = employees;
  }

  public static void injectLocaleProvider(RelatedBillHistorySection instance,
      Provider<Locale> localeProvider) {
    instance.localeProvider = localeProvider;
  }

  /**
   * The parameter is typed Object and cast on assignment. Passing anything other than a
   * BillHistoryRowFactory throws ClassCastException here.
   */
  public static void injectBillHistoryRowFactory(RelatedBillHistorySection instance,
      Object billHistoryRowFactory) {
    instance.billHistoryRowFactory = (BillHistoryRowFactory) billHistoryRowFactory;
  }

  public static void injectFeatures(RelatedBillHistorySection instance, Features features) {
    instance.features = features;
  }
}
