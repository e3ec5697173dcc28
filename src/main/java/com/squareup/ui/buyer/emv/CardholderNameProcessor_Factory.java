/*
 * Builds CardholderNameProcessor instances for Dagger from eight providers, kept in the same order
 * as the processor's constructor parameters. Nothing is read when the factory is made; each get()
 * asks every provider for a value and passes them to newInstance, so each call makes a new
 * processor. Whether the dependencies are shared between processors depends on each provider's
 * binding. create is a static way to build the factory, and newInstance builds a processor from
 * values the caller already holds.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the cardholder name processor; each get() builds a new one. */
public final class CardholderNameProcessor_Factory implements Factory<CardholderNameProcessor> {
  /**
   * There is one provider per constructor parameter, in the same order as
   * CardholderNameProcessor's constructor.
   */
  private final Provider<CardReaderListeners> cardReaderListenersProvider;
  private final Provider<TenderInEdit> tenderInEditProvider;
  private final Provider<ActiveCardReader> activeCardReaderProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;
  private final Provider<DippedCardTracker> dippedCardTrackerProvider;
  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;
  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public CardholderNameProcessor_Factory(Provider<CardReaderListeners> cardReaderListenersProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<Transaction> transactionProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<DippedCardTracker> dippedCardTrackerProvider, Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider, Provider<ReaderEventLogger> readerEventLoggerProvider) {
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.transactionProvider = transactionProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
  }

  @Override
  public CardholderNameProcessor get() {
    // The providers are called in parameter order on every call, and nothing is cached, so two
    // calls return two processors.
    return newInstance(cardReaderListenersProvider.get(), tenderInEditProvider.get(), activeCardReaderProvider.get(), transactionProvider.get(), nameFetchInfoProvider.get(), dippedCardTrackerProvider.get(), smartPaymentFlowStarterProvider.get(), readerEventLoggerProvider.get());
  }

  public static CardholderNameProcessor_Factory create(Provider<CardReaderListeners> cardReaderListenersProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<Transaction> transactionProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<DippedCardTracker> dippedCardTrackerProvider, Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider, Provider<ReaderEventLogger> readerEventLoggerProvider) {
    return new CardholderNameProcessor_Factory(cardReaderListenersProvider, tenderInEditProvider, activeCardReaderProvider, transactionProvider, nameFetchInfoProvider, dippedCardTrackerProvider, smartPaymentFlowStarterProvider, readerEventLoggerProvider);
  }

  /**
   * The arguments are positional and must follow CardholderNameProcessor's constructor order; if
   * that constructor changes, this call must change with it.
   */
  public static CardholderNameProcessor newInstance(CardReaderListeners cardReaderListeners, TenderInEdit tenderInEdit, ActiveCardReader activeCardReader, Transaction transaction, CardholderNameProcessor.NameFetchInfo nameFetchInfo, DippedCardTracker dippedCardTracker, SmartPaymentFlowStarter smartPaymentFlowStarter, ReaderEventLogger readerEventLogger) {
    return new CardholderNameProcessor(cardReaderListeners, tenderInEdit, activeCardReader, transaction, nameFetchInfo, dippedCardTracker, smartPaymentFlowStarter, readerEventLogger);
  }
}
