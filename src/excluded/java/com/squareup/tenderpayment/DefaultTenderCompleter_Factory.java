package com.squareup.tenderpayment;

import com.squareup.analytics.Analytics;
import com.squareup.api.ApiTransactionController;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cashdrawer.CashDrawerTracker;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.payment.PaymentAccuracyLogger;
import com.squareup.payment.PostReceiptOperations;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.receipt.ReceiptSender;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.tenderpayment.ui.tender.SynchronousLocalPaymentPresenter;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.ui.seller.InstrumentOnFileSellerWorkflow;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a DefaultTenderCompleter from twenty-five providers. It holds
 * providers, not instances, so nothing is resolved until get() is called, and each call resolves
 * every dependency again.
 */
public final class DefaultTenderCompleter_Factory implements Factory<DefaultTenderCompleter> {
  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  private final Provider<CashDrawerTracker> cashDrawerTrackerProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<InstrumentOnFileSellerWorkflow> instrumentOnFileSellerWorkflowProvider;

  private final Provider<NfcProcessor> nfcProcessorProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<PostReceiptOperations> postReceiptOperationsProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;

  private final Provider<SynchronousLocalPaymentPresenter>
      synchronousLocalPaymentPresenterProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

  private final Provider<OrderPrintingDispatcher> printingDispatcherProvider;

  private final Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  /**
   * Parameter order here differs from field declaration order: nfcProcessorProvider comes before
   * instrumentOnFileSellerWorkflowProvider. Callers must follow this parameter list, not the field
   * list, or two providers of different types will not line up and the code will fail to compile.
   */
  public DefaultTenderCompleter_Factory(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<CashDrawerTracker> cashDrawerTrackerProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<InstrumentOnFileSellerWorkflow> instrumentOnFileSellerWorkflowProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<PostReceiptOperations> postReceiptOperationsProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<SynchronousLocalPaymentPresenter> synchronousLocalPaymentPresenterProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<OrderPrintingDispatcher> printingDispatcherProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<Features> featuresProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    // Each provider is stored as given, with no null check. A null provider fails only later, when
    // get() dereferences it.
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.analyticsProvider = analyticsProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.cashDrawerTrackerProvider = cashDrawerTrackerProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.instrumentOnFileSellerWorkflowProvider = instrumentOnFileSellerWorkflowProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.postReceiptOperationsProvider = postReceiptOperationsProvider;
    this.receiptSenderProvider = receiptSenderProvider;
    this.settingsProvider = settingsProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
    this.synchronousLocalPaymentPresenterProvider = synchronousLocalPaymentPresenterProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.transactionProvider = transactionProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.printingDispatcherProvider = printingDispatcherProvider;
    this.loyaltyDeviceSettingsProvider = loyaltyDeviceSettingsProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.featuresProvider = featuresProvider;
    this.paymentAccuracyLoggerProvider = paymentAccuracyLoggerProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
  }

  /**
   * Each call resolves all providers in argument order and builds a new DefaultTenderCompleter.
   * Whether the dependencies are shared or fresh depends on each provider's scope, not on this
   * factory.
   */
  @Override
  public DefaultTenderCompleter get() {
    // The argument order must match newInstance exactly. Several parameters share no type, but
    // swapping two of the same type, such as two settings objects, would still compile and wire
    // the wrong value.
    return newInstance(
        activeCardReaderProvider.get(),
        analyticsProvider.get(),
        apiTransactionControllerProvider.get(),
        cashDrawerTrackerProvider.get(),
        checkoutInformationEventLoggerProvider.get(),
        customerManagementSettingsProvider.get(),
        nfcProcessorProvider.get(),
        instrumentOnFileSellerWorkflowProvider.get(),
        passcodeEmployeeManagementProvider.get(),
        postReceiptOperationsProvider.get(),
        receiptSenderProvider.get(),
        settingsProvider.get(),
        skipReceiptScreenSettingsProvider.get(),
        synchronousLocalPaymentPresenterProvider.get(),
        tenderFactoryProvider.get(),
        tenderInEditProvider.get(),
        transactionProvider.get(),
        transactionMetricsProvider.get(),
        tipDeterminerFactoryProvider.get(),
        printingDispatcherProvider.get(),
        loyaltyDeviceSettingsProvider.get(),
        loyaltySettingsProvider.get(),
        featuresProvider.get(),
        paymentAccuracyLoggerProvider.get(),
        paymentProcessingEventSinkProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers. It resolves none of them, so it is
   * cheap to call during graph setup.
   */
  public static DefaultTenderCompleter_Factory create(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<CashDrawerTracker> cashDrawerTrackerProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<InstrumentOnFileSellerWorkflow> instrumentOnFileSellerWorkflowProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<PostReceiptOperations> postReceiptOperationsProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<SynchronousLocalPaymentPresenter> synchronousLocalPaymentPresenterProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<OrderPrintingDispatcher> printingDispatcherProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<Features> featuresProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    return new DefaultTenderCompleter_Factory(
        activeCardReaderProvider,
        analyticsProvider,
        apiTransactionControllerProvider,
        cashDrawerTrackerProvider,
        checkoutInformationEventLoggerProvider,
        customerManagementSettingsProvider,
        nfcProcessorProvider,
        instrumentOnFileSellerWorkflowProvider,
        passcodeEmployeeManagementProvider,
        postReceiptOperationsProvider,
        receiptSenderProvider,
        settingsProvider,
        skipReceiptScreenSettingsProvider,
        synchronousLocalPaymentPresenterProvider,
        tenderFactoryProvider,
        tenderInEditProvider,
        transactionProvider,
        transactionMetricsProvider,
        tipDeterminerFactoryProvider,
        printingDispatcherProvider,
        loyaltyDeviceSettingsProvider,
        loyaltySettingsProvider,
        featuresProvider,
        paymentAccuracyLoggerProvider,
        paymentProcessingEventSinkProvider);
  }

  /**
   * Builds the completer directly from resolved instances, bypassing providers. It can be used to
   * construct one by hand with the same argument order as the DefaultTenderCompleter constructor.
   */
  public static DefaultTenderCompleter newInstance(
      ActiveCardReader activeCardReader,
      Analytics analytics,
      ApiTransactionController apiTransactionController,
      CashDrawerTracker cashDrawerTracker,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings,
      NfcProcessor nfcProcessor,
      InstrumentOnFileSellerWorkflow instrumentOnFileSellerWorkflow,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      PostReceiptOperations postReceiptOperations,
      ReceiptSender receiptSender,
      AccountStatusSettings settings,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      SynchronousLocalPaymentPresenter synchronousLocalPaymentPresenter,
      TenderFactory tenderFactory,
      TenderInEdit tenderInEdit,
      Transaction transaction,
      TransactionMetrics transactionMetrics,
      TipDeterminerFactory tipDeterminerFactory,
      OrderPrintingDispatcher printingDispatcher,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      LoyaltySettings loyaltySettings,
      Features features,
      PaymentAccuracyLogger paymentAccuracyLogger,
      PaymentProcessingEventSink paymentProcessingEventSink) {
    // Passes arguments straight through in constructor order; reordering here without changing the
    // constructor would mis-wire parameters of the same type.
    return new DefaultTenderCompleter(
        activeCardReader,
        analytics,
        apiTransactionController,
        cashDrawerTracker,
        checkoutInformationEventLogger,
        customerManagementSettings,
        nfcProcessor,
        instrumentOnFileSellerWorkflow,
        passcodeEmployeeManagement,
        postReceiptOperations,
        receiptSender,
        settings,
        skipReceiptScreenSettings,
        synchronousLocalPaymentPresenter,
        tenderFactory,
        tenderInEdit,
        transaction,
        transactionMetrics,
        tipDeterminerFactory,
        printingDispatcher,
        loyaltyDeviceSettings,
        loyaltySettings,
        features,
        paymentAccuracyLogger,
        paymentProcessingEventSink);
  }
}
