/*
 * Builds BillHistoryRunner instances for Dagger from ten providers, each supplying one constructor
 * argument in the constructor's parameter order. get() resolves every provider anew on each call
 * and passes the values to newInstance, which calls the constructor. create only wraps a set of
 * providers in a new factory, while newInstance builds a runner straight from ready values,
 * skipping the providers.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.TransactionsHistory;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.register.widgets.HudToaster;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * As a Dagger Factory it is also a Provider of BillHistoryRunner, so it can stand wherever such a
 * provider is expected.
 */
public final class BillHistoryRunner_Factory implements Factory<BillHistoryRunner> {
  private final Provider<Flow> flowProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<CurrentBill> currentBillProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Res> resProvider;

  private final Provider<ActivityIssueRefundStarter> activityIssueRefundStarterProvider;

  private final Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

  private final Provider<HudToaster> hudToasterProvider;

  public BillHistoryRunner_Factory(
      Provider<Flow> flowProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<Clock> clockProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Res> resProvider,
      Provider<ActivityIssueRefundStarter> activityIssueRefundStarterProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<HudToaster> hudToasterProvider) {
    // The providers are stored without being called, so no dependency is resolved until get()
    // runs.
    this.flowProvider = flowProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.currentBillProvider = currentBillProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.clockProvider = clockProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.resProvider = resProvider;
    this.activityIssueRefundStarterProvider = activityIssueRefundStarterProvider;
    this.orderPrintingDispatcherProvider = orderPrintingDispatcherProvider;
    this.hudToasterProvider = hudToasterProvider;
  }

  @Override
  public BillHistoryRunner get() {
    // Each call builds a new runner; whether its dependencies are shared between runners depends
    // on how each provider is scoped.
    return newInstance(
        flowProvider.get(),
        transactionsHistoryProvider.get(),
        currentBillProvider.get(),
        permissionGatekeeperProvider.get(),
        clockProvider.get(),
        connectivityMonitorProvider.get(),
        resProvider.get(),
        activityIssueRefundStarterProvider.get(),
        orderPrintingDispatcherProvider.get(),
        hudToasterProvider.get());
  }

  /**
   * Mirrors the constructor argument for argument, giving callers a static way to build the
   * factory.
   */
  public static BillHistoryRunner_Factory create(
      Provider<Flow> flowProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<Clock> clockProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Res> resProvider,
      Provider<ActivityIssueRefundStarter> activityIssueRefundStarterProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<HudToaster> hudToasterProvider) {
    return new BillHistoryRunner_Factory(
        flowProvider,
        transactionsHistoryProvider,
        currentBillProvider,
        permissionGatekeeperProvider,
        clockProvider,
        connectivityMonitorProvider,
        resProvider,
        activityIssueRefundStarterProvider,
        orderPrintingDispatcherProvider,
        hudToasterProvider);
  }

  public static BillHistoryRunner newInstance(
      Flow flow,
      TransactionsHistory transactionsHistory,
      CurrentBill currentBill,
      PermissionGatekeeper permissionGatekeeper,
      Clock clock,
      ConnectivityMonitor connectivityMonitor,
      Res res,
      ActivityIssueRefundStarter activityIssueRefundStarter,
      OrderPrintingDispatcher orderPrintingDispatcher,
      HudToaster hudToaster) {
    // The constructor is package-private, which this class can reach because both live in the same
    // package.
    return new BillHistoryRunner(
        flow,
        transactionsHistory,
        currentBill,
        permissionGatekeeper,
        clock,
        connectivityMonitor,
        res,
        activityIssueRefundStarter,
        orderPrintingDispatcher,
        hudToaster);
  }
}
