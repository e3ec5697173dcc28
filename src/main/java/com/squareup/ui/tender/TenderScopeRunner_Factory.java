/*
 * Dagger factory for TenderScopeRunner that keeps one Provider per constructor argument, in the
 * same order as the constructor. get() resolves every provider at that moment and hands the values
 * to newInstance, which calls the injectable constructor. create and newInstance are static entry
 * points for generated component code, the first wrapping providers and the second taking ready
 * values.
 */
package com.squareup.ui.tender;

import android.app.Application;

import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.Money;
import com.squareup.tenderpayment.ManualCardEntryScreenDataHelper;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.text.Formatter;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.ui.main.PosContainer;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Holds providers rather than values, so no dependency is resolved until get() is called.
 */
public final class TenderScopeRunner_Factory implements Factory<TenderScopeRunner> {
  /**
   * Each field matches one TenderScopeRunner constructor parameter of the same name, with Provider
   * added to the name.
   */
  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<NfcProcessor> nfcProcessorProvider;

  private final Provider<Res> resProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TouchEventMonitor> touchEventMonitorProvider;

  private final Provider<PermissionGatekeeper> gatekeeperProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider;

  private final Provider<Flow> flowProvider;

  /**
   * TenderStarter is an interface, so this provider supplies whichever implementation the
   * component binds.
   */
  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<OrderEntryAppletGateway> orderEntryAppletProvider;

  private final Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  /**
   * The generic type Formatter<Money> is part of the binding key, so the provider must be bound
   * for exactly that parameterized type.
   */
  private final Provider<Formatter<Money>> formatterProvider;

  /**
   * An Application is requested here and is stored as the runner's Context field.
   */
  private final Provider<Application> contextProvider;

  private final Provider<ManualCardEntryScreenDataHelper> manualCardEntryScreenDataHelperProvider;

  /**
   * Only stores the providers; nothing is fetched from them yet.
   */
  public TenderScopeRunner_Factory(
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<Res> resProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<Transaction> transactionProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<PermissionGatekeeper> gatekeeperProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider,
      Provider<Flow> flowProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<OrderEntryAppletGateway> orderEntryAppletProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<Formatter<Money>> formatterProvider,
      Provider<Application> contextProvider,
      Provider<ManualCardEntryScreenDataHelper> manualCardEntryScreenDataHelperProvider) {
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.resProvider = resProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.transactionProvider = transactionProvider;
    this.touchEventMonitorProvider = touchEventMonitorProvider;
    this.gatekeeperProvider = gatekeeperProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.checkoutWorkflowRunnerProvider = checkoutWorkflowRunnerProvider;
    this.flowProvider = flowProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.orderEntryAppletProvider = orderEntryAppletProvider;
    this.invoicesAppletRunnerProvider = invoicesAppletRunnerProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.formatterProvider = formatterProvider;
    this.contextProvider = contextProvider;
    this.manualCardEntryScreenDataHelperProvider = manualCardEntryScreenDataHelperProvider;
  }

  @Override
  public TenderScopeRunner get() {
    // Arguments are positional and must follow the constructor's order; because every parameter
    // type differs, a misordered argument would not compile.
    return newInstance(
        checkoutInformationEventLoggerProvider.get(),
        nfcProcessorProvider.get(),
        resProvider.get(),
        mainContainerProvider.get(),
        transactionProvider.get(),
        touchEventMonitorProvider.get(),
        gatekeeperProvider.get(),
        passcodeEmployeeManagementProvider.get(),
        checkoutWorkflowRunnerProvider.get(),
        flowProvider.get(),
        tenderStarterProvider.get(),
        orderEntryAppletProvider.get(),
        invoicesAppletRunnerProvider.get(),
        tenderCompleterProvider.get(),
        formatterProvider.get(),
        contextProvider.get(),
        manualCardEntryScreenDataHelperProvider.get());
  }

  /**
   * Static factory method equivalent to calling the constructor, taking the providers in the same
   * order.
   */
  public static TenderScopeRunner_Factory create(
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<Res> resProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<Transaction> transactionProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<PermissionGatekeeper> gatekeeperProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider,
      Provider<Flow> flowProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<OrderEntryAppletGateway> orderEntryAppletProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<Formatter<Money>> formatterProvider,
      Provider<Application> contextProvider,
      Provider<ManualCardEntryScreenDataHelper> manualCardEntryScreenDataHelperProvider) {
    return new TenderScopeRunner_Factory(
        checkoutInformationEventLoggerProvider,
        nfcProcessorProvider,
        resProvider,
        mainContainerProvider,
        transactionProvider,
        touchEventMonitorProvider,
        gatekeeperProvider,
        passcodeEmployeeManagementProvider,
        checkoutWorkflowRunnerProvider,
        flowProvider,
        tenderStarterProvider,
        orderEntryAppletProvider,
        invoicesAppletRunnerProvider,
        tenderCompleterProvider,
        formatterProvider,
        contextProvider,
        manualCardEntryScreenDataHelperProvider);
  }

  public static TenderScopeRunner newInstance(
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      NfcProcessor nfcProcessor,
      Res res,
      PosContainer mainContainer,
      Transaction transaction,
      TouchEventMonitor touchEventMonitor,
      PermissionGatekeeper gatekeeper,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      CheckoutWorkflowRunner checkoutWorkflowRunner,
      Flow flow,
      TenderStarter tenderStarter,
      OrderEntryAppletGateway orderEntryApplet,
      InvoicesAppletRunner invoicesAppletRunner,
      TenderCompleter tenderCompleter,
      Formatter<Money> formatter,
      Application context,
      ManualCardEntryScreenDataHelper manualCardEntryScreenDataHelper) {
    return new TenderScopeRunner(
        checkoutInformationEventLogger,
        nfcProcessor,
        res,
        mainContainer,
        transaction,
        touchEventMonitor,
        gatekeeper,
        passcodeEmployeeManagement,
        checkoutWorkflowRunner,
        flow,
        tenderStarter,
        orderEntryApplet,
        invoicesAppletRunner,
        tenderCompleter,
        formatter,
        context,
        manualCardEntryScreenDataHelper);
  }
}
