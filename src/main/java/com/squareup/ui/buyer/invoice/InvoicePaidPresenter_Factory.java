/*
 * Dagger factory that builds InvoicePaidPresenter from ten providers, one per constructor
 * argument. get pulls a value from every provider and passes them to newInstance, so each get call
 * constructs a new presenter rather than reusing one. create wraps a set of providers in a new
 * factory, and newInstance calls the constructor directly with values already resolved, which lets
 * code outside the package build the presenter through its package-private constructor.
 */
package com.squareup.ui.buyer.invoice;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so no dependency is resolved until get is called.
 */
public final class InvoicePaidPresenter_Factory implements Factory<InvoicePaidPresenter> {
  /**
   * Each field keeps the provider for the constructor argument in the same position, and the field
   * order follows the constructor order.
   */
  private final Provider<Res> resProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  /**
   * Feeds the constructor's offlineModeMonitor argument, which the presenter stores as
   * offlineMode.
   */
  private final Provider<OfflineModeMonitor> offlineModeProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  public InvoicePaidPresenter_Factory(Provider<Res> resProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Transaction> transactionProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<OfflineModeMonitor> offlineModeProvider, Provider<CardReaderHub> cardReaderHubProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider) {
    this.resProvider = resProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.transactionProvider = transactionProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.offlineModeProvider = offlineModeProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
  }

  @Override
  public InvoicePaidPresenter get() {
    // Every provider type here is distinct, so an argument passed in the wrong position fails to
    // compile rather than injecting the wrong object.
    return newInstance(resProvider.get(), transactionMetricsProvider.get(),
        buyerScopeRunnerProvider.get(), moneyFormatterProvider.get(), transactionProvider.get(),
        checkoutInformationEventLoggerProvider.get(), customerManagementSettingsProvider.get(),
        offlineModeProvider.get(), cardReaderHubProvider.get(), emvDipScreenHandlerProvider.get());
  }

  /**
   * Static entry point that only forwards the providers to the constructor and adds no other
   * logic.
   */
  public static InvoicePaidPresenter_Factory create(Provider<Res> resProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Transaction> transactionProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<OfflineModeMonitor> offlineModeProvider, Provider<CardReaderHub> cardReaderHubProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider) {
    return new InvoicePaidPresenter_Factory(resProvider, transactionMetricsProvider,
        buyerScopeRunnerProvider, moneyFormatterProvider, transactionProvider,
        checkoutInformationEventLoggerProvider, customerManagementSettingsProvider,
        offlineModeProvider, cardReaderHubProvider, emvDipScreenHandlerProvider);
  }

  /**
   * Public so callers holding the values can build the presenter directly, since the presenter's
   * own constructor is package-private.
   */
  public static InvoicePaidPresenter newInstance(Res res, TransactionMetrics transactionMetrics,
      BuyerScopeRunner buyerScopeRunner, Formatter<Money> moneyFormatter,
      Transaction transaction, CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings, OfflineModeMonitor offlineModeMonitor,
      CardReaderHub cardReaderHub, EmvDipScreenHandler emvDipScreenHandler) {
    return new InvoicePaidPresenter(res, transactionMetrics, buyerScopeRunner, moneyFormatter,
        transaction, checkoutInformationEventLogger, customerManagementSettings, offlineModeMonitor,
        cardReaderHub, emvDipScreenHandler);
  }
}
