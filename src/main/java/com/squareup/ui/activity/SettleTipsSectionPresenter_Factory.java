/*
 * Builds SettleTipsSectionPresenter instances for Dagger from fourteen Providers, one per
 * constructor parameter. create wraps the providers in a factory, get pulls one value from each
 * provider and passes them to newInstance, and newInstance calls the presenter's constructor
 * directly, so the argument order in all three must match that constructor. Each get call
 * constructs a new presenter; whether its dependencies are shared depends on what each provider
 * returns.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.ExpiryCalculator;
import com.squareup.activity.TransactionsHistory;
import com.squareup.analytics.Analytics;
import com.squareup.papersignature.TenderTipSettler;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class SettleTipsSectionPresenter_Factory implements Factory<SettleTipsSectionPresenter> {
  /**
   * Providers are held instead of values, so no dependency is resolved until get is called.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Res> resProvider;

  /**
   * Keyed by the generic type Formatter<Money>, which is what the presenter's constructor asks
   * for.
   */
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<TenderTipSettler> tenderSettlerProvider;

  private final Provider<ExpiryCalculator> expiryCalculatorProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<SettleTipConnectivityUtils> settleTipConnectivityUtilsProvider;

  private final Provider<CurrentBill> currentBillProvider;

  /**
   * Supplies the currency the presenter uses to turn entered cents into tip amounts.
   */
  private final Provider<CurrencyCode> currencyProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<EmployeeManagementSettings> employeeManagementSettingsProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<Flow> flowProvider;

  /**
   * Last field, matching the constructor's last parameter.
   */
  private final Provider<BillHistoryRunner> billHistoryRunnerProvider;

  /**
   * Stores the providers unchanged; no provider is called here.
   */
  public SettleTipsSectionPresenter_Factory(
      Provider<Analytics> analyticsProvider,
      Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<TenderTipSettler> tenderSettlerProvider,
      Provider<ExpiryCalculator> expiryCalculatorProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<SettleTipConnectivityUtils> settleTipConnectivityUtilsProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<CurrencyCode> currencyProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Flow> flowProvider,
      Provider<BillHistoryRunner> billHistoryRunnerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.tenderSettlerProvider = tenderSettlerProvider;
    this.expiryCalculatorProvider = expiryCalculatorProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.settleTipConnectivityUtilsProvider = settleTipConnectivityUtilsProvider;
    this.currentBillProvider = currentBillProvider;
    this.currencyProvider = currencyProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.employeeManagementSettingsProvider = employeeManagementSettingsProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.flowProvider = flowProvider;
    this.billHistoryRunnerProvider = billHistoryRunnerProvider;
  }

  @Override
  public SettleTipsSectionPresenter get() {
    // Calls each provider once per get, in constructor order; a provider that throws stops
    // construction before any presenter exists.
    return newInstance(analyticsProvider.get(), resProvider.get(), moneyFormatterProvider.get(), tenderSettlerProvider.get(), expiryCalculatorProvider.get(), transactionsHistoryProvider.get(), settleTipConnectivityUtilsProvider.get(), currentBillProvider.get(), currencyProvider.get(), permissionGatekeeperProvider.get(), employeeManagementSettingsProvider.get(), employeeManagementProvider.get(), flowProvider.get(), billHistoryRunnerProvider.get());
  }

  /**
   * Static entry point that builds the factory; it only forwards to the constructor with the same
   * argument order.
   */
  public static SettleTipsSectionPresenter_Factory create(
      Provider<Analytics> analyticsProvider,
      Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<TenderTipSettler> tenderSettlerProvider,
      Provider<ExpiryCalculator> expiryCalculatorProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<SettleTipConnectivityUtils> settleTipConnectivityUtilsProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<CurrencyCode> currencyProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Flow> flowProvider,
      Provider<BillHistoryRunner> billHistoryRunnerProvider) {
    return new SettleTipsSectionPresenter_Factory(analyticsProvider, resProvider, moneyFormatterProvider, tenderSettlerProvider, expiryCalculatorProvider, transactionsHistoryProvider, settleTipConnectivityUtilsProvider, currentBillProvider, currencyProvider, permissionGatekeeperProvider, employeeManagementSettingsProvider, employeeManagementProvider, flowProvider, billHistoryRunnerProvider);
  }

  /**
   * Lets callers that already hold the values build a presenter without providers, taking
   * arguments in the constructor's order.
   */
  public static SettleTipsSectionPresenter newInstance(
      Analytics analytics,
      Res res,
      Formatter<Money> moneyFormatter,
      TenderTipSettler tenderSettler,
      ExpiryCalculator expiryCalculator,
      TransactionsHistory transactionsHistory,
      SettleTipConnectivityUtils settleTipConnectivityUtils,
      CurrentBill currentBill,
      CurrencyCode currency,
      PermissionGatekeeper permissionGatekeeper,
      EmployeeManagementSettings employeeManagementSettings,
      EmployeeManagement employeeManagement,
      Flow flow,
      BillHistoryRunner billHistoryRunner) {
    // Returns a new presenter every time; neither this method nor the factory keeps a reference to
    // it.
    return new SettleTipsSectionPresenter(analytics, res, moneyFormatter, tenderSettler, expiryCalculator, transactionsHistory, settleTipConnectivityUtils, currentBill, currency, permissionGatekeeper, employeeManagementSettings, employeeManagement, flow, billHistoryRunner);
  }
}
