/*
 * Builds EmvPaymentInputHandler instances for Dagger from fifteen providers, one per constructor
 * parameter and in the same order. No provider is read when the factory is made, so building it
 * does not need the EMV scope's runner to exist yet. Each get() calls every provider and then
 * newInstance, so each call gives a new handler built over the EmvScope.Runner and the other
 * services the providers return at that moment. create is a static way to build the factory, and
 * newInstance builds a handler from values the caller already holds.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.Transaction;
import com.squareup.swipe.SwipeValidator;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the EMV warning screens' payment input handler; each get() builds a new one. */
public final class EmvPaymentInputHandler_Factory implements Factory<EmvPaymentInputHandler> {
  private final Provider<NfcProcessor> nfcProcessorProvider;
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<SwipeBusWhenVisible> badBusProvider;
  /**
   * The key is the concrete RealEmvDipScreenHandler type, matching the handler's parameter, so the
   * component has to provide that class itself.
   */
  private final Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;
  /**
   * The handler keeps only this dependency and passes the other fourteen to PaymentInputHandler.
   * It is resolved on each get(), so every handler is tied to the runner the provider returns at
   * that time.
   */
  private final Provider<EmvScope.Runner> emvRunnerProvider;
  private final Provider<ReaderHudManager> readerHudManagerProvider;
  private final Provider<DippedCardTracker> dippedCardTrackerProvider;
  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;
  private final Provider<Transaction> transactionProvider;
  /**
   * Like the dip screen handler, this is keyed by the concrete RealTenderStarter type that the
   * handler's constructor asks for.
   */
  private final Provider<RealTenderStarter> tenderStarterProvider;
  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;
  private final Provider<ReaderIssueNavigator> readerIssueNavigatorProvider;
  private final Provider<SwipeValidator> swipeValidatorProvider;
  private final Provider<GiftCards> giftCardsProvider;

  /**
   * Only stores the fifteen providers; none is called until get().
   */
  public EmvPaymentInputHandler_Factory(Provider<NfcProcessor> nfcProcessorProvider, Provider<MainThread> mainThreadProvider, Provider<SwipeBusWhenVisible> badBusProvider, Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider, Provider<EmvScope.Runner> emvRunnerProvider, Provider<ReaderHudManager> readerHudManagerProvider, Provider<DippedCardTracker> dippedCardTrackerProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider, Provider<Transaction> transactionProvider, Provider<RealTenderStarter> tenderStarterProvider, Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider, Provider<ReaderIssueNavigator> readerIssueNavigatorProvider, Provider<SwipeValidator> swipeValidatorProvider, Provider<GiftCards> giftCardsProvider) {
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.badBusProvider = badBusProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.emvRunnerProvider = emvRunnerProvider;
    this.readerHudManagerProvider = readerHudManagerProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.transactionProvider = transactionProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
    this.readerIssueNavigatorProvider = readerIssueNavigatorProvider;
    this.swipeValidatorProvider = swipeValidatorProvider;
    this.giftCardsProvider = giftCardsProvider;
  }

  @Override
  public EmvPaymentInputHandler get() {
    // All fifteen providers are queried in constructor order on every call and nothing is cached,
    // so each call builds a separate handler with freshly fetched dependencies.
    return newInstance(nfcProcessorProvider.get(), mainThreadProvider.get(), badBusProvider.get(), emvDipScreenHandlerProvider.get(), smartPaymentFlowStarterProvider.get(), emvRunnerProvider.get(), readerHudManagerProvider.get(), dippedCardTrackerProvider.get(), cardReaderHubUtilsProvider.get(), transactionProvider.get(), tenderStarterProvider.get(), readerIssueScreenRequestSinkProvider.get(), readerIssueNavigatorProvider.get(), swipeValidatorProvider.get(), giftCardsProvider.get());
  }

  /**
   * Does the same as the constructor, giving a component a static way to get the factory.
   */
  public static EmvPaymentInputHandler_Factory create(Provider<NfcProcessor> nfcProcessorProvider, Provider<MainThread> mainThreadProvider, Provider<SwipeBusWhenVisible> badBusProvider, Provider<RealEmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider, Provider<EmvScope.Runner> emvRunnerProvider, Provider<ReaderHudManager> readerHudManagerProvider, Provider<DippedCardTracker> dippedCardTrackerProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider, Provider<Transaction> transactionProvider, Provider<RealTenderStarter> tenderStarterProvider, Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider, Provider<ReaderIssueNavigator> readerIssueNavigatorProvider, Provider<SwipeValidator> swipeValidatorProvider, Provider<GiftCards> giftCardsProvider) {
    return new EmvPaymentInputHandler_Factory(nfcProcessorProvider, mainThreadProvider, badBusProvider, emvDipScreenHandlerProvider, smartPaymentFlowStarterProvider, emvRunnerProvider, readerHudManagerProvider, dippedCardTrackerProvider, cardReaderHubUtilsProvider, transactionProvider, tenderStarterProvider, readerIssueScreenRequestSinkProvider, readerIssueNavigatorProvider, swipeValidatorProvider, giftCardsProvider);
  }

  /**
   * The arguments are positional and must follow EmvPaymentInputHandler's constructor order, with
   * emvRunner sixth; if that constructor changes, this call and get() must change with it.
   */
  public static EmvPaymentInputHandler newInstance(NfcProcessor nfcProcessor, MainThread mainThread, SwipeBusWhenVisible badBus, RealEmvDipScreenHandler emvDipScreenHandler, SmartPaymentFlowStarter smartPaymentFlowStarter, EmvScope.Runner emvRunner, ReaderHudManager readerHudManager, DippedCardTracker dippedCardTracker, CardReaderHubUtils cardReaderHubUtils, Transaction transaction, RealTenderStarter tenderStarter, ReaderIssueScreenRequestSink readerIssueScreenRequestSink, ReaderIssueNavigator readerIssueNavigator, SwipeValidator swipeValidator, GiftCards giftCards) {
    return new EmvPaymentInputHandler(nfcProcessor, mainThread, badBus, emvDipScreenHandler, smartPaymentFlowStarter, emvRunner, readerHudManager, dippedCardTracker, cardReaderHubUtils, transaction, tenderStarter, readerIssueScreenRequestSink, readerIssueNavigator, swipeValidator, giftCards);
  }
}
