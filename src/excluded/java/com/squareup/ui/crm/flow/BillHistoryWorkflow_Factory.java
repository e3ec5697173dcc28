/*
 * Dagger factory that builds BillHistoryWorkflow from nine providers. The constructor, or the
 * static create method, only stores the providers. Each get call asks every provider once, in the
 * workflow constructor's parameter order, and returns a new workflow, so keeping a single instance
 * is left to the component. newInstance builds a workflow from dependencies that are already
 * resolved, with no providers involved.
 */
package com.squareup.ui.crm.flow;

import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class BillHistoryWorkflow_Factory implements Factory<BillHistoryWorkflow> {
  /**
   * Providers are held rather than their values, so each get uses whatever each provider returns
   * at that moment.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  private final Provider<BillListServiceHelper> billServiceProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  /**
   * The parameter order mirrors the BillHistoryWorkflow constructor, which get and newInstance
   * both follow when they pass arguments on.
   */
  public BillHistoryWorkflow_Factory(
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<BillListServiceHelper> billServiceProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.billServiceProvider = billServiceProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.orderPrintingDispatcherProvider = orderPrintingDispatcherProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.refundBillHistoryWrapperProvider = refundBillHistoryWrapperProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
  }

  @Override
  public BillHistoryWorkflow get() {
    // Every constructor parameter has a distinct type, so a reordered argument fails to compile
    // rather than passing the wrong dependency.
    return new BillHistoryWorkflow(
        flowProvider.get(),
        resProvider.get(),
        billServiceProvider.get(),
        voidCompSettingsProvider.get(),
        moneyFormatterProvider.get(),
        orderPrintingDispatcherProvider.get(),
        hudToasterProvider.get(),
        refundBillHistoryWrapperProvider.get(),
        permissionGatekeeperProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static BillHistoryWorkflow_Factory create(
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<BillListServiceHelper> billServiceProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new BillHistoryWorkflow_Factory(flowProvider, resProvider, billServiceProvider, voidCompSettingsProvider, moneyFormatterProvider, orderPrintingDispatcherProvider, hudToasterProvider, refundBillHistoryWrapperProvider, permissionGatekeeperProvider);
  }

  /**
   * Builds the workflow straight from resolved dependencies, for callers that hold instances
   * instead of providers.
   */
  public static BillHistoryWorkflow newInstance(Flow flow, Res res,
      BillListServiceHelper billService, VoidCompSettings voidCompSettings,
      Formatter<Money> moneyFormatter, OrderPrintingDispatcher orderPrintingDispatcher,
      HudToaster hudToaster, RefundBillHistoryWrapper refundBillHistoryWrapper,
      PermissionGatekeeper permissionGatekeeper) {
    return new BillHistoryWorkflow(flow, res, billService, voidCompSettings, moneyFormatter, orderPrintingDispatcher, hudToaster, refundBillHistoryWrapper, permissionGatekeeper);
  }
}
