/*
 * Builds ButtonFlowStarter objects for dependency injection from fourteen javax.inject Providers,
 * one per constructor argument. create wraps the providers in a factory. get then resolves each
 * provider and hands the results to newInstance, which calls the ButtonFlowStarter constructor.
 * That constructor has no access modifier, so it is package-private, and this factory must sit in
 * the same package to reach it.
 */
package com.squareup.ui.main.errors;

import android.app.Application;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.NfcProcessorInterface;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.BrowserLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Every get call builds a distinct ButtonFlowStarter. Whether its collaborators are shared between
 * instances depends on the providers supplied.
 */
public final class ButtonFlowStarter_Factory implements Factory<ButtonFlowStarter> {
  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<NfcProcessorInterface> nfcProcessorProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  /**
   * Supplies the value passed as ButtonFlowStarter's orderEntryAppletGateway argument, despite the
   * differing field name.
   */
  private final Provider<OrderEntryAppletGateway> posAppletProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<ReaderStatusMonitor> readerMonitorProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * Resolved on every get call like all the other providers, so an Application binding must exist
   * in the graph for get to succeed.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OnboardingDiverter> onboardingDiverterProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  private final Provider<BrowserLauncher> browserLauncherProvider;

  /**
   * Stores the providers without calling them, so building the factory never triggers creation of
   * any dependency. Argument order matches the ButtonFlowStarter constructor.
   */
  public ButtonFlowStarter_Factory(
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<NfcProcessorInterface> nfcProcessorProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<OrderEntryAppletGateway> posAppletProvider,
      Provider<Flow> flowProvider,
      Provider<ReaderStatusMonitor> readerMonitorProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Application> applicationProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider,
      Provider<BrowserLauncher> browserLauncherProvider) {
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.posAppletProvider = posAppletProvider;
    this.flowProvider = flowProvider;
    this.readerMonitorProvider = readerMonitorProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.transactionProvider = transactionProvider;
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
    this.onboardingDiverterProvider = onboardingDiverterProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
    this.browserLauncherProvider = browserLauncherProvider;
  }

  @Override
  public ButtonFlowStarter get() {
    // Resolves the fourteen providers in constructor-parameter order at call time. If a provider
    // throws, construction stops before any ButtonFlowStarter exists, and providers later in the
    // list are never called.
    return newInstance(
        apiReaderSettingsControllerProvider.get(),
        apiTransactionStateProvider.get(),
        nfcProcessorProvider.get(),
        permissionGatekeeperProvider.get(),
        posAppletProvider.get(),
        flowProvider.get(),
        readerMonitorProvider.get(),
        tenderStarterProvider.get(),
        transactionProvider.get(),
        settingsProvider.get(),
        applicationProvider.get(),
        onboardingDiverterProvider.get(),
        paymentProcessingEventSinkProvider.get(),
        browserLauncherProvider.get());
  }

  /**
   * Forwards its providers unchanged to the constructor. Two factories created from the same
   * providers behave identically but are separate objects.
   */
  public static ButtonFlowStarter_Factory create(
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<NfcProcessorInterface> nfcProcessorProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<OrderEntryAppletGateway> posAppletProvider,
      Provider<Flow> flowProvider,
      Provider<ReaderStatusMonitor> readerMonitorProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Application> applicationProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider,
      Provider<BrowserLauncher> browserLauncherProvider) {
    return new ButtonFlowStarter_Factory(apiReaderSettingsControllerProvider, apiTransactionStateProvider, nfcProcessorProvider, permissionGatekeeperProvider, posAppletProvider, flowProvider, readerMonitorProvider, tenderStarterProvider, transactionProvider, settingsProvider, applicationProvider, onboardingDiverterProvider, paymentProcessingEventSinkProvider, browserLauncherProvider);
  }

  /**
   * Lets callers with already-resolved dependencies build a ButtonFlowStarter without providers.
   * get funnels through here, so there is a single construction path, and the argument list
   * mirrors the package-private constructor one to one.
   */
  public static ButtonFlowStarter newInstance(
      ApiReaderSettingsController apiReaderSettingsController,
      ApiTransactionState apiTransactionState, NfcProcessorInterface nfcProcessor,
      PermissionGatekeeper permissionGatekeeper, OrderEntryAppletGateway orderEntryAppletGateway,
      Flow flow, ReaderStatusMonitor readerMonitor, TenderStarter tenderStarter,
      Transaction transaction, AccountStatusSettings settings, Application application,
      OnboardingDiverter onboardingDiverter,
      PaymentProcessingEventSink paymentProcessingEventSink, BrowserLauncher browserLauncher) {
    // When reached through get, the orderEntryAppletGateway argument here is the value that
    // posAppletProvider supplied.
    return new ButtonFlowStarter(apiReaderSettingsController, apiTransactionState, nfcProcessor, permissionGatekeeper, orderEntryAppletGateway, flow, readerMonitor, tenderStarter, transaction, settings, application, onboardingDiverter, paymentProcessingEventSink, browserLauncher);
  }
}
