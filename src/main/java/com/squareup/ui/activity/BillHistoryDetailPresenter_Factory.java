/*
 * Supplies BillHistoryDetailPresenter instances to Dagger by holding one Provider per constructor
 * argument and drawing a value from all ten each time a presenter is requested. create wraps a set
 * of providers into a factory. get resolves the providers and passes their values to newInstance,
 * which calls the presenter's package-private constructor. The argument order is the same in the
 * constructor, create, get and newInstance. Adding or reordering a presenter dependency means
 * changing all of them together.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.ExpiryCalculator;
import com.squareup.activity.TransactionsHistory;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class BillHistoryDetailPresenter_Factory implements Factory<BillHistoryDetailPresenter> {
  /**
   * None of the providers is read in the constructor. Each one is read only inside get, so nothing
   * is resolved until a presenter is requested.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<CurrentBill> currentBillProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<SettleTipsSectionPresenter> settleTipsPresenterProvider;

  private final Provider<ExpiryCalculator> expiryCalculatorProvider;

  private final Provider<BillHistoryRunner> billHistoryRunnerProvider;

  public BillHistoryDetailPresenter_Factory(Provider<Flow> flowProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<Device> deviceProvider,
      Provider<SettleTipsSectionPresenter> settleTipsPresenterProvider,
      Provider<ExpiryCalculator> expiryCalculatorProvider,
      Provider<BillHistoryRunner> billHistoryRunnerProvider) {
    this.flowProvider = flowProvider;
    this.currentBillProvider = currentBillProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.deviceProvider = deviceProvider;
    this.settleTipsPresenterProvider = settleTipsPresenterProvider;
    this.expiryCalculatorProvider = expiryCalculatorProvider;
    this.billHistoryRunnerProvider = billHistoryRunnerProvider;
  }

  /**
   * Every call builds a new presenter. Whether its dependencies are shared with earlier presenters
   * depends on how each Provider is scoped, not on this method.
   */
  @Override public BillHistoryDetailPresenter get() {
    return newInstance(flowProvider.get(), currentBillProvider.get(),
        moneyFormatterProvider.get(), resProvider.get(), settingsProvider.get(),
        transactionsHistoryProvider.get(), deviceProvider.get(),
        settleTipsPresenterProvider.get(), expiryCalculatorProvider.get(),
        billHistoryRunnerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. Dagger's wiring can use it without
   * calling new directly.
   */
  public static BillHistoryDetailPresenter_Factory create(Provider<Flow> flowProvider,
      Provider<CurrentBill> currentBillProvider, Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<Device> deviceProvider,
      Provider<SettleTipsSectionPresenter> settleTipsPresenterProvider,
      Provider<ExpiryCalculator> expiryCalculatorProvider,
      Provider<BillHistoryRunner> billHistoryRunnerProvider) {
    return new BillHistoryDetailPresenter_Factory(flowProvider, currentBillProvider,
        moneyFormatterProvider, resProvider, settingsProvider, transactionsHistoryProvider,
        deviceProvider, settleTipsPresenterProvider, expiryCalculatorProvider,
        billHistoryRunnerProvider);
  }

  /**
   * Lets code that already holds all the dependencies build a presenter without providers. It can
   * reach the constructor, which is not public, because it sits in the same package.
   */
  public static BillHistoryDetailPresenter newInstance(Flow flow, CurrentBill currentBill,
      Formatter<Money> moneyFormatter, Res res, AccountStatusSettings settings,
      TransactionsHistory transactionsHistory, Device device,
      SettleTipsSectionPresenter settleTipsPresenter, ExpiryCalculator expiryCalculator,
      BillHistoryRunner billHistoryRunner) {
    return new BillHistoryDetailPresenter(flow, currentBill, moneyFormatter, res, settings,
        transactionsHistory, device, settleTipsPresenter, expiryCalculator, billHistoryRunner);
  }
}
