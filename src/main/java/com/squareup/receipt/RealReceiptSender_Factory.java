/*
 * Dagger factory that builds a RealReceiptSender from six providers, one per constructor argument.
 * Each get() asks every provider for a value and passes them in constructor order to newInstance,
 * so each call makes a new sender. The static create obtains a factory from providers, and the
 * static newInstance builds a sender from ready values, the same way get() does.
 */
package com.squareup.receipt;

import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrinterStations;
import com.squareup.text.PhoneNumberHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealReceiptSender_Factory implements Factory<RealReceiptSender> {
  /**
   * Each provider field is read only in get(); no result is kept between calls.
   */
  private final Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

  private final Provider<ReceiptAnalytics> analyticsProvider;

  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

  private final Provider<PhoneNumberHelper> phoneNumbersProvider;

  private final Provider<ReceiptValidator> receiptValidatorProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  public RealReceiptSender_Factory(Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<ReceiptAnalytics> analyticsProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<ReceiptValidator> receiptValidatorProvider,
      Provider<PrinterStations> printerStationsProvider) {
    this.orderPrintingDispatcherProvider = orderPrintingDispatcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.receiptValidatorProvider = receiptValidatorProvider;
    this.printerStationsProvider = printerStationsProvider;
  }

  @Override
  public RealReceiptSender get() {
    // The order must match newInstance and the sender's constructor: dispatcher, analytics, paper
    // signature settings, phone numbers, validator, printer stations.
    return newInstance(orderPrintingDispatcherProvider.get(), analyticsProvider.get(), paperSignatureSettingsProvider.get(), phoneNumbersProvider.get(), receiptValidatorProvider.get(), printerStationsProvider.get());
  }

  /**
   * Same as calling the constructor; lets callers obtain a factory without naming the constructor.
   */
  public static RealReceiptSender_Factory create(Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<ReceiptAnalytics> analyticsProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<ReceiptValidator> receiptValidatorProvider,
      Provider<PrinterStations> printerStationsProvider) {
    return new RealReceiptSender_Factory(orderPrintingDispatcherProvider, analyticsProvider, paperSignatureSettingsProvider, phoneNumbersProvider, receiptValidatorProvider, printerStationsProvider);
  }

  /**
   * Builds a sender from values already in hand, with no providers involved; get() also routes
   * through here, so both paths construct it identically.
   */
  public static RealReceiptSender newInstance(OrderPrintingDispatcher orderPrintingDispatcher, ReceiptAnalytics analytics, PaperSignatureSettings paperSignatureSettings, PhoneNumberHelper phoneNumbers, ReceiptValidator receiptValidator, PrinterStations printerStations) {
    return new RealReceiptSender(orderPrintingDispatcher, analytics, paperSignatureSettings, phoneNumbers, receiptValidator, printerStations);
  }
}
