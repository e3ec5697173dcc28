/*
 * Wires nine providers into RealEmvPaymentStarter. The constructor stores them, get() resolves
 * each one and passes the results to newInstance, and create() is the static entry that builds the
 * factory. The provider fields, the constructor, create() and newInstance all list the
 * dependencies in the same order as RealEmvPaymentStarter's constructor, from session ids through
 * the name fetch info. Adding or reordering a dependency therefore means editing all four in step.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for RealEmvPaymentStarter; every get() builds a new one. */
public final class RealEmvPaymentStarter_Factory implements Factory<RealEmvPaymentStarter> {
  /**
   * Each field holds a provider rather than the object, so a dependency is resolved only when
   * get() runs.
   */
  private final Provider<ReaderSessionIds> readerSessionIdsProvider;
  private final Provider<ReaderEventLogger> readerEventLoggerProvider;
  private final Provider<PaymentCounter> paymentCounterProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<TenderInEdit> tenderInEditProvider;
  private final Provider<ActiveCardReader> activeCardReaderProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<TenderFactory> tenderFactoryProvider;
  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

  public RealEmvPaymentStarter_Factory(Provider<ReaderSessionIds> readerSessionIdsProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<PaymentCounter> paymentCounterProvider, Provider<Clock> clockProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Transaction> transactionProvider, Provider<TenderFactory> tenderFactoryProvider,
      Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider) {
    // Only assignments happen here; no provider is called, so building the factory touches neither
    // the reader nor the transaction.
    this.readerSessionIdsProvider = readerSessionIdsProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.paymentCounterProvider = paymentCounterProvider;
    this.clockProvider = clockProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.transactionProvider = transactionProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
  }

  @Override public RealEmvPaymentStarter get() {
    // Every provider is called on each get(), in constructor order, so a provider that throws
    // aborts the build before any later provider is read.
    return newInstance(readerSessionIdsProvider.get(), readerEventLoggerProvider.get(),
        paymentCounterProvider.get(), clockProvider.get(), tenderInEditProvider.get(),
        activeCardReaderProvider.get(), transactionProvider.get(), tenderFactoryProvider.get(),
        nameFetchInfoProvider.get());
  }

  public static RealEmvPaymentStarter_Factory create(
      Provider<ReaderSessionIds> readerSessionIdsProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<PaymentCounter> paymentCounterProvider, Provider<Clock> clockProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Transaction> transactionProvider, Provider<TenderFactory> tenderFactoryProvider,
      Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider) {
    // Arguments are stored as given; a provider is first used when get() runs.
    return new RealEmvPaymentStarter_Factory(readerSessionIdsProvider, readerEventLoggerProvider,
        paymentCounterProvider, clockProvider, tenderInEditProvider, activeCardReaderProvider,
        transactionProvider, tenderFactoryProvider, nameFetchInfoProvider);
  }

  public static RealEmvPaymentStarter newInstance(ReaderSessionIds readerSessionIds,
      ReaderEventLogger readerEventLogger, PaymentCounter paymentCounter, Clock clock,
      TenderInEdit tenderInEdit, ActiveCardReader activeCardReader, Transaction transaction,
      TenderFactory tenderFactory, CardholderNameProcessor.NameFetchInfo nameFetchInfo) {
    // All nine arguments go straight to the constructor in its own order. RealEmvPaymentStarter's
    // constructor only stores them, so no reader or tender work begins until setUpEmvPayment or
    // startPaymentOnActiveReader is called.
    return new RealEmvPaymentStarter(readerSessionIds, readerEventLogger, paymentCounter, clock,
        tenderInEdit, activeCardReader, transaction, tenderFactory, nameFetchInfo);
  }
}
