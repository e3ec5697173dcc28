/*
 * Supplies TenderPaymentWorkflow instances to Dagger from sixteen providers. They cover
 * transaction and account state, connectivity and offline monitoring, card reader and feature
 * checks, tender helpers, several child workflows and passcode employee management. The
 * constructor and the static create only store the providers. Each get() asks every provider for a
 * value and passes all sixteen, in constructor order, to newInstance, which invokes the
 * TenderPaymentWorkflow constructor. No value is cached, so every get() builds a new workflow, and
 * whether its collaborators are shared comes from each provider's own scoping.
 */
package com.squareup.tenderpayment;

import com.squareup.api.ApiTransactionState;
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.checkoutflow.payother.PayOtherTenderCompleter;
import com.squareup.checkoutflow.payother.PayOtherWorkflow;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedWorkflow;
import com.squareup.tenderpayment.separatetender.SeparateTenderHandler;
import com.squareup.tenderpayment.separatetender.SeparateTenderV2Workflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderPaymentWorkflow_Factory implements Factory<TenderPaymentWorkflow> {
  /**
   * Every field is a Provider rather than the dependency itself, so nothing is resolved until
   * get() runs, and a dependency may be resolved again on each later call.
   */
  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<SeparateTenderHandler> separateTenderHandlerProvider;

  /**
   * TenderOptionMap is also injected into SelectMethodWorkflowRenderer; whether both receive the
   * same map depends on how that binding is scoped.
   */
  private final Provider<TenderOptionMap> tenderOptionMapProvider;

  private final Provider<PayOtherTenderCompleter> payOtherTenderCompleterProvider;

  /**
   * Named without a version suffix but typed as BuyerCheckoutV2Workflow; the select-method and
   * separate-tender workflow providers below follow the same pattern.
   */
  private final Provider<BuyerCheckoutV2Workflow> buyerCheckoutWorkflowProvider;

  private final Provider<SelectMethodV2Workflow> selectMethodWorkflowProvider;

  private final Provider<PayOtherWorkflow> payOtherWorkflowProvider;

  /**
   * Despite the quick-cash name, this provides SoloSellerCashReceivedWorkflow and is passed on as
   * the sellerQuickCashWorkflow argument.
   */
  private final Provider<SoloSellerCashReceivedWorkflow> sellerQuickCashWorkflowProvider;

  private final Provider<SeparateTenderV2Workflow> separateTenderWorkflowProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  /**
   * Stores the sixteen providers without calling any of them, so building the factory never
   * constructs a dependency. create and get() rely on this parameter order.
   */
  public TenderPaymentWorkflow_Factory(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<Features> featuresProvider,
      Provider<SeparateTenderHandler> separateTenderHandlerProvider,
      Provider<TenderOptionMap> tenderOptionMapProvider,
      Provider<PayOtherTenderCompleter> payOtherTenderCompleterProvider,
      Provider<BuyerCheckoutV2Workflow> buyerCheckoutWorkflowProvider,
      Provider<SelectMethodV2Workflow> selectMethodWorkflowProvider,
      Provider<PayOtherWorkflow> payOtherWorkflowProvider,
      Provider<SoloSellerCashReceivedWorkflow> sellerQuickCashWorkflowProvider,
      Provider<SeparateTenderV2Workflow> separateTenderWorkflowProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider) {
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.transactionProvider = transactionProvider;
    this.settingsProvider = settingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.featuresProvider = featuresProvider;
    this.separateTenderHandlerProvider = separateTenderHandlerProvider;
    this.tenderOptionMapProvider = tenderOptionMapProvider;
    this.payOtherTenderCompleterProvider = payOtherTenderCompleterProvider;
    this.buyerCheckoutWorkflowProvider = buyerCheckoutWorkflowProvider;
    this.selectMethodWorkflowProvider = selectMethodWorkflowProvider;
    this.payOtherWorkflowProvider = payOtherWorkflowProvider;
    this.sellerQuickCashWorkflowProvider = sellerQuickCashWorkflowProvider;
    this.separateTenderWorkflowProvider = separateTenderWorkflowProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
  }

  @Override
  public TenderPaymentWorkflow get() {
    // Each provider is called exactly once per get(), left to right. All sixteen parameter types
    // are distinct, so a misordered argument fails to compile instead of silently swapping
    // dependencies. A provider that throws aborts the build before the workflow constructor runs.
    return newInstance(apiTransactionStateProvider.get(), transactionProvider.get(), settingsProvider.get(), offlineModeMonitorProvider.get(), connectivityMonitorProvider.get(), cardReaderHubUtilsProvider.get(), featuresProvider.get(), separateTenderHandlerProvider.get(), tenderOptionMapProvider.get(), payOtherTenderCompleterProvider.get(), buyerCheckoutWorkflowProvider.get(), selectMethodWorkflowProvider.get(), payOtherWorkflowProvider.get(), sellerQuickCashWorkflowProvider.get(), separateTenderWorkflowProvider.get(), passcodeEmployeeManagementProvider.get());
  }

  /**
   * Static counterpart to the constructor, with the same parameter order; it adds no checks and
   * simply returns a new factory.
   */
  public static TenderPaymentWorkflow_Factory create(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<Features> featuresProvider,
      Provider<SeparateTenderHandler> separateTenderHandlerProvider,
      Provider<TenderOptionMap> tenderOptionMapProvider,
      Provider<PayOtherTenderCompleter> payOtherTenderCompleterProvider,
      Provider<BuyerCheckoutV2Workflow> buyerCheckoutWorkflowProvider,
      Provider<SelectMethodV2Workflow> selectMethodWorkflowProvider,
      Provider<PayOtherWorkflow> payOtherWorkflowProvider,
      Provider<SoloSellerCashReceivedWorkflow> sellerQuickCashWorkflowProvider,
      Provider<SeparateTenderV2Workflow> separateTenderWorkflowProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider) {
    return new TenderPaymentWorkflow_Factory(apiTransactionStateProvider, transactionProvider, settingsProvider, offlineModeMonitorProvider, connectivityMonitorProvider, cardReaderHubUtilsProvider, featuresProvider, separateTenderHandlerProvider, tenderOptionMapProvider, payOtherTenderCompleterProvider, buyerCheckoutWorkflowProvider, selectMethodWorkflowProvider, payOtherWorkflowProvider, sellerQuickCashWorkflowProvider, separateTenderWorkflowProvider, passcodeEmployeeManagementProvider);
  }

  /**
   * Builds the workflow from values that are already resolved, bypassing the providers. get()
   * routes through here, so both paths call the constructor the same way. Null arguments are not
   * checked here and go straight to the constructor.
   */
  public static TenderPaymentWorkflow newInstance(ApiTransactionState apiTransactionState,
      Transaction transaction, AccountStatusSettings settings,
      OfflineModeMonitor offlineModeMonitor, ConnectivityMonitor connectivityMonitor,
      CardReaderHubUtils cardReaderHubUtils, Features features,
      SeparateTenderHandler separateTenderHandler, TenderOptionMap tenderOptionMap,
      PayOtherTenderCompleter payOtherTenderCompleter,
      BuyerCheckoutV2Workflow buyerCheckoutWorkflow,
      SelectMethodV2Workflow selectMethodWorkflow, PayOtherWorkflow payOtherWorkflow,
      SoloSellerCashReceivedWorkflow sellerQuickCashWorkflow,
      SeparateTenderV2Workflow separateTenderWorkflow,
      PasscodeEmployeeManagement passcodeEmployeeManagement) {
    // The child workflows are passed in as constructed objects, so each TenderPaymentWorkflow
    // holds whatever instances the providers returned for this call.
    return new TenderPaymentWorkflow(apiTransactionState, transaction, settings, offlineModeMonitor, connectivityMonitor, cardReaderHubUtils, features, separateTenderHandler, tenderOptionMap, payOtherTenderCompleter, buyerCheckoutWorkflow, selectMethodWorkflow, payOtherWorkflow, sellerQuickCashWorkflow, separateTenderWorkflow, passcodeEmployeeManagement);
  }
}
