/*
 * Builds RealBuyerFlowReceiptManager from eight providers that cover settings, the transaction,
 * printing, receipt sending and Separated Printouts. The constructor only stores the providers,
 * and get() resolves all eight and passes them to newInstance(), which calls the manager's
 * constructor. create() builds the factory from the same providers, and newInstance() takes ready
 * values when no providers are at hand.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.Transaction;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrinterStations;
import com.squareup.receipt.ReceiptSender;
import com.squareup.receipt.ReceiptValidator;
import com.squareup.separatedprintouts.api.HasSeparatedPrintouts;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new manager, and this factory keeps no instance between calls.
 */
public final class RealBuyerFlowReceiptManager_Factory implements Factory<RealBuyerFlowReceiptManager> {
  private final Provider<Features> featuresProvider;

  /**
   * The Transaction provider is resolved once per get(), so each manager keeps whichever
   * Transaction the binding gives at the moment it is built.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

  private final Provider<OrderPrintingDispatcher> printingDispatcherProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  private final Provider<ReceiptValidator> receiptValidatorProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<HasSeparatedPrintouts> hasSeparatedPrintoutsProvider;

  public RealBuyerFlowReceiptManager_Factory(Provider<Features> featuresProvider, Provider<Transaction> transactionProvider, Provider<PaperSignatureSettings> paperSignatureSettingsProvider, Provider<OrderPrintingDispatcher> printingDispatcherProvider, Provider<ReceiptSender> receiptSenderProvider, Provider<ReceiptValidator> receiptValidatorProvider, Provider<PrinterStations> printerStationsProvider, Provider<HasSeparatedPrintouts> hasSeparatedPrintoutsProvider) {
    this.featuresProvider = featuresProvider;
    this.transactionProvider = transactionProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.printingDispatcherProvider = printingDispatcherProvider;
    this.receiptSenderProvider = receiptSenderProvider;
    this.receiptValidatorProvider = receiptValidatorProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.hasSeparatedPrintoutsProvider = hasSeparatedPrintoutsProvider;
  }

  @Override
  public RealBuyerFlowReceiptManager get() {
    // The providers are resolved in constructor order on every call. A provider that builds new
    // objects gives each manager its own dependency, while one bound to a shared instance hands
    // every manager that same instance.
    return newInstance(featuresProvider.get(), transactionProvider.get(), paperSignatureSettingsProvider.get(), printingDispatcherProvider.get(), receiptSenderProvider.get(), receiptValidatorProvider.get(), printerStationsProvider.get(), hasSeparatedPrintoutsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order.
   */
  public static RealBuyerFlowReceiptManager_Factory create(Provider<Features> featuresProvider, Provider<Transaction> transactionProvider, Provider<PaperSignatureSettings> paperSignatureSettingsProvider, Provider<OrderPrintingDispatcher> printingDispatcherProvider, Provider<ReceiptSender> receiptSenderProvider, Provider<ReceiptValidator> receiptValidatorProvider, Provider<PrinterStations> printerStationsProvider, Provider<HasSeparatedPrintouts> hasSeparatedPrintoutsProvider) {
    return new RealBuyerFlowReceiptManager_Factory(featuresProvider, transactionProvider, paperSignatureSettingsProvider, printingDispatcherProvider, receiptSenderProvider, receiptValidatorProvider, printerStationsProvider, hasSeparatedPrintoutsProvider);
  }

  /**
   * Argument order must follow RealBuyerFlowReceiptManager's constructor, and get() and create()
   * use that same order, so a change to the constructor needs all three changed together.
   */
  public static RealBuyerFlowReceiptManager newInstance(Features features, Transaction transaction, PaperSignatureSettings paperSignatureSettings, OrderPrintingDispatcher printingDispatcher, ReceiptSender receiptSender, ReceiptValidator receiptValidator, PrinterStations printerStations, HasSeparatedPrintouts hasSeparatedPrintouts) {
    return new RealBuyerFlowReceiptManager(features, transaction, paperSignatureSettings, printingDispatcher, receiptSender, receiptValidator, printerStations, hasSeparatedPrintouts);
  }
}
