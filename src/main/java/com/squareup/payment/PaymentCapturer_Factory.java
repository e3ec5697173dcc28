/*
 * Supplies PaymentCapturer instances for dependency injection. It keeps one Provider per
 * constructor dependency. get resolves all six and hands them to newInstance, which calls the
 * package-private constructor, and create simply wraps the providers in a new factory. Nothing is
 * cached here, so each get builds a new PaymentCapturer.
 */
package com.squareup.payment;

import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.print.PrinterStations;
import com.squareup.print.TicketAutoIdentifiers;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCapturer_Factory implements Factory<PaymentCapturer> {
  /**
   * Each provider field corresponds to one constructor parameter; the factory keeps the providers
   * rather than their values, so resolution happens at each get call.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<AutoCaptureControl> autoCaptureControlProvider;

  private final Provider<TicketAutoIdentifiers> ticketAutoIdentifiersProvider;

  private final Provider<LocalSetting<Boolean>> completedCaptureProvider;

  private final Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider;

  public PaymentCapturer_Factory(
      Provider<Transaction> transactionProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<AutoCaptureControl> autoCaptureControlProvider,
      Provider<TicketAutoIdentifiers> ticketAutoIdentifiersProvider,
      Provider<LocalSetting<Boolean>> completedCaptureProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider) {
    this.transactionProvider = transactionProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.autoCaptureControlProvider = autoCaptureControlProvider;
    this.ticketAutoIdentifiersProvider = ticketAutoIdentifiersProvider;
    this.completedCaptureProvider = completedCaptureProvider;
    this.paymentAccuracyLoggerProvider = paymentAccuracyLoggerProvider;
  }

  @Override
  public PaymentCapturer get() {
    // Every call asks each provider again, so whether capturers share dependencies depends on how
    // the providers themselves are scoped. Arguments go in the constructor's order: transaction,
    // printer stations, auto capture control, ticket identifiers, completed-capture flag, accuracy
    // logger.
    return newInstance(
        transactionProvider.get(),
        printerStationsProvider.get(),
        autoCaptureControlProvider.get(),
        ticketAutoIdentifiersProvider.get(),
        completedCaptureProvider.get(),
        paymentAccuracyLoggerProvider.get());
  }

  public static PaymentCapturer_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<AutoCaptureControl> autoCaptureControlProvider,
      Provider<TicketAutoIdentifiers> ticketAutoIdentifiersProvider,
      Provider<LocalSetting<Boolean>> completedCaptureProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider) {
    return new PaymentCapturer_Factory(
        transactionProvider,
        printerStationsProvider,
        autoCaptureControlProvider,
        ticketAutoIdentifiersProvider,
        completedCaptureProvider,
        paymentAccuracyLoggerProvider);
  }

  /**
   * Being in the same package as PaymentCapturer, this method can reach the package-private
   * constructor, and it gives code outside the package a public way to build a capturer from
   * already-resolved dependencies.
   */
  public static PaymentCapturer newInstance(
      Transaction transaction,
      PrinterStations printerStations,
      AutoCaptureControl autoCaptureControl,
      TicketAutoIdentifiers ticketAutoIdentifiers,
      LocalSetting<Boolean> completedCapture,
      PaymentAccuracyLogger paymentAccuracyLogger) {
    return new PaymentCapturer(
        transaction,
        printerStations,
        autoCaptureControl,
        ticketAutoIdentifiers,
        completedCapture,
        paymentAccuracyLogger);
  }
}
