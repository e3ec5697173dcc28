/*
 * Dagger members injector that fills the eight @Inject fields of BillHistoryTenderSection from
 * providers. injectMembers calls get() on each provider once per section. The locale provider is
 * the exception: it is stored as is, so the section asks it for a locale each time it formats an
 * employee name. The static inject methods assign fields directly, which works because those
 * fields are package-visible and this class shares their package.
 */
package com.squareup.ui.activity.billhistory;

import com.squareup.permissions.Employees;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Clock;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

public final class BillHistoryTenderSection_MembersInjector
    implements MembersInjector<BillHistoryTenderSection> {
  private final Provider<Res> resourcesProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<Formatter<Percentage>> percentageFormatterProvider;
  private final Provider<Employees> employeesProvider;
  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;
  /**
   * Held as a Provider like the others, but unlike them it is passed on without calling get().
   */
  private final Provider<Locale> localeProvider;
  private final Provider<BillHistoryRowFactory> billHistoryRowFactoryProvider;

  public BillHistoryTenderSection_MembersInjector(Provider<Res> resourcesProvider,
      Provider<Clock> clockProvider, Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Employees> employeesProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<Locale> localeProvider,
      Provider<BillHistoryRowFactory> billHistoryRowFactoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.clockProvider = clockProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.employeesProvider = employeesProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.localeProvider = localeProvider;
    this.billHistoryRowFactoryProvider = billHistoryRowFactoryProvider;
  }

  /**
   * Static factory that only forwards to the constructor; the argument order matches it exactly.
   */
  public static MembersInjector<BillHistoryTenderSection> create(
      Provider<Res> resourcesProvider, Provider<Clock> clockProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Employees> employeesProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<Locale> localeProvider,
      Provider<BillHistoryRowFactory> billHistoryRowFactoryProvider) {
    return new BillHistoryTenderSection_MembersInjector(resourcesProvider, clockProvider,
        moneyFormatterProvider, percentageFormatterProvider, employeesProvider,
        passcodeEmployeeManagementProvider, localeProvider, billHistoryRowFactoryProvider);
  }

  @Override
  public void injectMembers(BillHistoryTenderSection instance) {
    // Each call to get() happens per injected section, so whether sections share an instance
    // depends on how each binding is scoped. No assignment reads another field, so the order of
    // these calls does not matter.
    injectResources(instance, resourcesProvider.get());
    injectClock(instance, clockProvider.get());
    injectMoneyFormatter(instance, moneyFormatterProvider.get());
    injectPercentageFormatter(instance, percentageFormatterProvider.get());
    injectEmployees(instance, employeesProvider.get());
    injectPasscodeEmployeeManagement(instance, passcodeEmployeeManagementProvider.get());
    // The provider itself is injected so the section resolves the locale lazily.
    injectLocaleProvider(instance, localeProvider);
    injectBillHistoryRowFactory(instance, billHistoryRowFactoryProvider.get());
  }

  public static void injectResources(BillHistoryTenderSection instance, Res resources) {
    instance.resources = resources;
  }

  public static void injectClock(BillHistoryTenderSection instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectMoneyFormatter(BillHistoryTenderSection instance,
      Formatter<Money> moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectPercentageFormatter(BillHistoryTenderSection instance,
      Formatter<Percentage> percentageFormatter) {
    instance.percentageFormatter = percentageFormatter;
  }

  public static void injectEmployees(BillHistoryTenderSection instance, Employees employees) {
    instance.employees = employees;
  }

  public static void injectPasscodeEmployeeManagement(BillHistoryTenderSection instance,
      PasscodeEmployeeManagement passcodeEmployeeManagement) {
    instance.passcodeEmployeeManagement = passcodeEmployeeManagement;
  }

  public static void injectLocaleProvider(BillHistoryTenderSection instance,
      Provider<Locale> localeProvider) {
    instance.localeProvider = localeProvider;
  }

  /**
   * Accepts Object and casts, so passing a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectBillHistoryRowFactory(BillHistoryTenderSection instance,
      Object billHistoryRowFactory) {
    instance.billHistoryRowFactory = (BillHistoryRowFactory) billHistoryRowFactory;
  }
}
