/*
 * Supplies PosCofDippedCardInfoProcessor objects to Dagger. The constructor, or create(), only
 * stores nine providers. Each get() asks every provider for one value and hands the nine values to
 * newInstance, which passes them unchanged to the processor's constructor. The factory keeps no
 * state besides the providers. Whether two processors share a dependency therefore depends only on
 * what each provider returns.
 */
package com.squareup.ui.crm.emv;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.log.ReaderSessionIds;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.util.Clock;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for PosCofDippedCardInfoProcessor; each get() builds a new one. */
public final class PosCofDippedCardInfoProcessor_Factory implements Factory<PosCofDippedCardInfoProcessor> {
  /**
   * The providers are only stored, never called at construction. No dependency is resolved until
   * get() asks for a processor.
   */
  private final Provider<ActiveCardReader> activeCardReaderProvider;
  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;
  private final Provider<ReaderSessionIds> readerSessionIdsProvider;
  private final Provider<PaymentCounter> paymentCounterProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<CardReaderListeners> cardReaderListenersProvider;
  private final Provider<DippedCardTracker> dippedCardTrackerProvider;
  private final Provider<CardReaderHub> cardReaderHubProvider;

  /**
   * There are no null checks here. A null provider surfaces only later, as a NullPointerException
   * from get().
   */
  public PosCofDippedCardInfoProcessor_Factory(Provider<ActiveCardReader> activeCardReaderProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<ReaderSessionIds> readerSessionIdsProvider, Provider<PaymentCounter> paymentCounterProvider, Provider<Clock> clockProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<CardReaderListeners> cardReaderListenersProvider, Provider<DippedCardTracker> dippedCardTrackerProvider, Provider<CardReaderHub> cardReaderHubProvider) {
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.readerSessionIdsProvider = readerSessionIdsProvider;
    this.paymentCounterProvider = paymentCounterProvider;
    this.clockProvider = clockProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in the constructor's
   * parameter order. If one throws, the later ones are never asked and no processor is made.
   */
  @Override public PosCofDippedCardInfoProcessor get() {
    return newInstance(activeCardReaderProvider.get(), nameFetchInfoProvider.get(), readerSessionIdsProvider.get(), paymentCounterProvider.get(), clockProvider.get(), emvDipScreenHandlerProvider.get(), cardReaderListenersProvider.get(), dippedCardTrackerProvider.get(), cardReaderHubProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. Callers can build the factory
   * without naming it with new.
   */
  public static PosCofDippedCardInfoProcessor_Factory create(Provider<ActiveCardReader> activeCardReaderProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<ReaderSessionIds> readerSessionIdsProvider, Provider<PaymentCounter> paymentCounterProvider, Provider<Clock> clockProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<CardReaderListeners> cardReaderListenersProvider, Provider<DippedCardTracker> dippedCardTrackerProvider, Provider<CardReaderHub> cardReaderHubProvider) {
    return new PosCofDippedCardInfoProcessor_Factory(activeCardReaderProvider, nameFetchInfoProvider, readerSessionIdsProvider, paymentCounterProvider, clockProvider, emvDipScreenHandlerProvider, cardReaderListenersProvider, dippedCardTrackerProvider, cardReaderHubProvider);
  }

  /**
   * The processor can be built here directly from ready objects, with no providers involved. All
   * nine parameter types differ, so passing arguments in the wrong order fails to compile rather
   * than silently swapping dependencies.
   */
  public static PosCofDippedCardInfoProcessor newInstance(ActiveCardReader activeCardReader, CardholderNameProcessor.NameFetchInfo nameFetchInfo, ReaderSessionIds readerSessionIds, PaymentCounter paymentCounter, Clock clock, EmvDipScreenHandler emvDipScreenHandler, CardReaderListeners cardReaderListeners, DippedCardTracker dippedCardTracker, CardReaderHub cardReaderHub) {
    return new PosCofDippedCardInfoProcessor(activeCardReader, nameFetchInfo, readerSessionIds, paymentCounter, clock, emvDipScreenHandler, cardReaderListeners, dippedCardTracker, cardReaderHub);
  }
}
