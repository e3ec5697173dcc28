/*
 * Builds TransactionsHistoryListPresenter instances for Dagger from seventeen injected providers.
 * The constructor and create() only store the providers, so nothing is resolved until get() runs.
 * Each get() call resolves sixteen of the providers and passes them to newInstance(), which calls
 * the presenter constructor with the arguments in the same fixed order. The Locale provider is the
 * exception: it is handed to the presenter as a Provider rather than as a resolved Locale.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.ExpiryCalculator;
import com.squareup.activity.TransactionsHistory;
import com.squareup.instantdeposit.InstantDepositAnalytics;
import com.squareup.instantdeposit.InstantDepositRunner;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.DayAndDateFormatter;
import com.squareup.text.Formatter;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class TransactionsHistoryListPresenter_Factory
    implements Factory<TransactionsHistoryListPresenter> {
  /**
   * One provider per presenter constructor argument, declared in the same order as the constructor
   * parameters; all are final and set once in the constructor.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<InstantDepositAnalytics> analyticsProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<PerUnitFormatter> perUnitFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<CurrentBill> currentBillProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<InstantDepositRunner> instantDepositRunnerProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  /**
   * Supplies the controller passed as the presenter's showFullHistoryPermission argument, which is
   * distinct from the general PermissionGatekeeper above.
   */
  private final Provider<ShowFullHistoryPermissionController>
      showFullHistoryPermissionProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<ExpiryCalculator> expiryCalculatorProvider;

  private final Provider<DayAndDateFormatter> dayAndDateFormatterProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Only stores references; no provider's get() is called here, so building the factory does not
   * create any dependency.
   */
  public TransactionsHistoryListPresenter_Factory(
      Provider<Flow> flowProvider,
      Provider<Device> deviceProvider,
      Provider<InstantDepositAnalytics> analyticsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<Res> resProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<Locale> localeProvider,
      Provider<InstantDepositRunner> instantDepositRunnerProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<ShowFullHistoryPermissionController>
          showFullHistoryPermissionProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<ExpiryCalculator> expiryCalculatorProvider,
      Provider<DayAndDateFormatter> dayAndDateFormatterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Features> featuresProvider) {
    // Assignments follow the parameter order, which matches the argument order in get() and
    // newInstance(); reordering any of these lists must keep all of them in step.
    this.flowProvider = flowProvider;

    this.deviceProvider = deviceProvider;
    this.analyticsProvider = analyticsProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.resProvider = resProvider;
    this.currentBillProvider = currentBillProvider;
    this.localeProvider = localeProvider;
    this.instantDepositRunnerProvider = instantDepositRunnerProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.showFullHistoryPermissionProvider =
        showFullHistoryPermissionProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.expiryCalculatorProvider = expiryCalculatorProvider;
    this.dayAndDateFormatterProvider = dayAndDateFormatterProvider;
    this.settingsProvider = settingsProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Creates a new presenter on every call; whether its dependencies are shared between presenters
   * depends on the scoping of the providers supplied.
   */
  @Override
  public TransactionsHistoryListPresenter get() {
    // localeProvider is passed without get() because newInstance declares a Provider<Locale>
    // parameter, so the presenter receives the provider itself and no Locale is resolved at this
    // point.
    return newInstance(flowProvider.get(), deviceProvider.get(),
        analyticsProvider.get(), moneyFormatterProvider.get(), perUnitFormatterProvider.get(),
        resProvider.get(), currentBillProvider.get(), localeProvider,
        instantDepositRunnerProvider.get(), permissionGatekeeperProvider.get(),
        showFullHistoryPermissionProvider.get(), transactionsHistoryProvider.get(),
        expiryCalculatorProvider.get(), dayAndDateFormatterProvider.get(),
        settingsProvider.get(), employeeManagementProvider.get(),
        featuresProvider.get());
  }

  /**
   * Static entry point that generated component code can use in place of the constructor; it has
   * the same effect as calling the constructor directly.
   */
  public static TransactionsHistoryListPresenter_Factory create(
      Provider<Flow> flowProvider,
      Provider<Device> deviceProvider,
      Provider<InstantDepositAnalytics> analyticsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<Res> resProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<Locale> localeProvider,
      Provider<InstantDepositRunner> instantDepositRunnerProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<ShowFullHistoryPermissionController>
          showFullHistoryPermissionProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<ExpiryCalculator> expiryCalculatorProvider,
      Provider<DayAndDateFormatter> dayAndDateFormatterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Features> featuresProvider) {
    return new TransactionsHistoryListPresenter_Factory(flowProvider, deviceProvider,
        analyticsProvider, moneyFormatterProvider, perUnitFormatterProvider, resProvider,
        currentBillProvider, localeProvider, instantDepositRunnerProvider,
        permissionGatekeeperProvider, showFullHistoryPermissionProvider, transactionsHistoryProvider,
        expiryCalculatorProvider, dayAndDateFormatterProvider, settingsProvider,
        employeeManagementProvider, featuresProvider);
  }

  /**
   * Builds a presenter from already-resolved dependencies, so callers that hold the objects
   * themselves can skip the providers; the Locale argument alone stays a Provider.
   */
  public static TransactionsHistoryListPresenter newInstance(Flow flow, Device device,
      InstantDepositAnalytics analytics, Formatter<Money> moneyFormatter,
      PerUnitFormatter perUnitFormatter, Res res, CurrentBill currentBill, Provider<Locale> localeProvider,
      InstantDepositRunner instantDepositRunner, PermissionGatekeeper permissionGatekeeper,
      ShowFullHistoryPermissionController showFullHistoryPermission,
      TransactionsHistory transactionsHistory, ExpiryCalculator expiryCalculator,
      DayAndDateFormatter dayAndDateFormatter, AccountStatusSettings settings,
      EmployeeManagement employeeManagement, Features features) {
    return new TransactionsHistoryListPresenter(flow, device, analytics, moneyFormatter,
        perUnitFormatter, res, currentBill, localeProvider, instantDepositRunner,
        permissionGatekeeper, showFullHistoryPermission, transactionsHistory, expiryCalculator,
        dayAndDateFormatter, settings, employeeManagement, features);
  }
}
