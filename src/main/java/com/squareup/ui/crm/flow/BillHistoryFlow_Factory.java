/*
 * Dagger factory that builds BillHistoryFlow from nine providers, one for each constructor
 * argument. The constructor and create only store the providers, and nothing is resolved until get
 * is called. Each get pulls a value from every provider and hands them to newInstance, so whether
 * dependencies are shared is decided by the bindings behind those providers, not here.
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

public final class BillHistoryFlow_Factory implements Factory<BillHistoryFlow> {
  /**
   * Providers are kept unresolved so each dependency is looked up only when get runs, not when the
   * factory is built.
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

  public BillHistoryFlow_Factory(Provider<Flow> flowProvider, Provider<Res> resProvider,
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
  public BillHistoryFlow get() {
    // Arguments follow the BillHistoryFlow constructor order. All nine types differ, so a swapped
    // argument fails to compile.
    return newInstance(flowProvider.get(), resProvider.get(), billServiceProvider.get(),
        voidCompSettingsProvider.get(), moneyFormatterProvider.get(),
        orderPrintingDispatcherProvider.get(), hudToasterProvider.get(),
        refundBillHistoryWrapperProvider.get(), permissionGatekeeperProvider.get());
  }

  /**
   * Static counterpart of the constructor; it does no work beyond storing the providers.
   */
  public static BillHistoryFlow_Factory create(Provider<Flow> flowProvider,
      Provider<Res> resProvider, Provider<BillListServiceHelper> billServiceProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new BillHistoryFlow_Factory(flowProvider, resProvider, billServiceProvider,
        voidCompSettingsProvider, moneyFormatterProvider, orderPrintingDispatcherProvider,
        hudToasterProvider, refundBillHistoryWrapperProvider, permissionGatekeeperProvider);
  }

  /**
   * Builds the flow from values that are already resolved. The factory can only reach the
   * BillHistoryFlow constructor because it has no access modifier and the factory is in the same
   * package.
   */
  public static BillHistoryFlow newInstance(Flow flow, Res res,
      BillListServiceHelper billService, VoidCompSettings voidCompSettings,
      Formatter<Money> moneyFormatter, OrderPrintingDispatcher orderPrintingDispatcher,
      HudToaster hudToaster, RefundBillHistoryWrapper refundBillHistoryWrapper,
      PermissionGatekeeper permissionGatekeeper) {
    return new BillHistoryFlow(flow, res, billService, voidCompSettings, moneyFormatter,
        orderPrintingDispatcher, hudToaster, refundBillHistoryWrapper, permissionGatekeeper);
  }
}
