/*
 * Builds BuyerOrderTicketNamePresenter for dependency injection. The factory holds one Provider
 * per presenter constructor argument, fifteen in all. get() calls every provider and passes the
 * results, in constructor order, to newInstance, which is the single place where the presenter is
 * constructed. create() only wraps a set of providers in a new factory, and newInstance can also
 * be called directly by code that already holds resolved dependencies.
 */
package com.squareup.ui.buyer.ticketname;

import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.DisplayNameProvider;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.CardholderNameProcessor.NameFetchInfo;
import com.squareup.ui.buyer.emv.EmvPaymentStarter;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.util.Res;
import com.squareup.x2.MaybeSquareDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new presenter; whether its dependencies are shared between presenters
 * depends on what each Provider returns.
 */
public final class BuyerOrderTicketNamePresenter_Factory implements Factory<BuyerOrderTicketNamePresenter> {
  /**
   * Providers are kept unresolved and are only called in get(), so building the factory does not
   * create any dependency.
   */
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<Res> resProvider;
  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;
  private final Provider<CardholderNameProcessor> cardholderNameProcessorProvider;
  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;
  private final Provider<EmvPaymentStarter> emvPaymentStarterProvider;
  private final Provider<NameFetchInfo> nameFetchInfoProvider;
  private final Provider<CardReaderHubScoper> readerHubScoperProvider;
  private final Provider<ActiveCardReader> activeCardReaderProvider;
  private final Provider<MaybeSquareDevice> x2ScreenRunnerProvider;
  private final Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;
  /**
   * These two fields drop the Provider suffix used by the others, but they are Providers like the
   * rest and are resolved the same way in get().
   */
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProvider;
  private final Provider<DisplayNameProvider> displayNameProvider;

  /**
   * The parameter list mirrors the presenter constructor. Every parameter has a distinct type, so
   * passing them in the wrong order fails to compile rather than silently swapping values.
   */
  public BuyerOrderTicketNamePresenter_Factory(Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Transaction> transactionProvider, Provider<Res> resProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<CardholderNameProcessor> cardholderNameProcessorProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<EmvPaymentStarter> emvPaymentStarterProvider,
      Provider<NameFetchInfo> nameFetchInfoProvider,
      Provider<CardReaderHubScoper> readerHubScoperProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<MaybeSquareDevice> x2ScreenRunnerProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<DisplayNameProvider> displayNameProvider) {
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
    this.cardholderNameProcessorProvider = cardholderNameProcessorProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.emvPaymentStarterProvider = emvPaymentStarterProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.readerHubScoperProvider = readerHubScoperProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.displayNameProvider = displayNameProvider;
  }

  /**
   * Resolves all fifteen providers in constructor order on every call, then delegates to
   * newInstance so that construction stays in one place.
   */
  @Override public BuyerOrderTicketNamePresenter get() {
    return newInstance(buyerScopeRunnerProvider.get(), transactionProvider.get(), resProvider.get(), emvDipScreenHandlerProvider.get(), readerIssueScreenRequestSinkProvider.get(), cardholderNameProcessorProvider.get(), smartPaymentFlowStarterProvider.get(), emvPaymentStarterProvider.get(), nameFetchInfoProvider.get(), readerHubScoperProvider.get(), activeCardReaderProvider.get(), x2ScreenRunnerProvider.get(), tipDeterminerFactoryProvider.get(), buyerAmountTextProvider.get(), displayNameProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it keeps no cache, so each call returns a
   * separate factory.
   */
  public static BuyerOrderTicketNamePresenter_Factory create(Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Transaction> transactionProvider, Provider<Res> resProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<CardholderNameProcessor> cardholderNameProcessorProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<EmvPaymentStarter> emvPaymentStarterProvider,
      Provider<NameFetchInfo> nameFetchInfoProvider,
      Provider<CardReaderHubScoper> readerHubScoperProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<MaybeSquareDevice> x2ScreenRunnerProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<DisplayNameProvider> displayNameProvider) {
    return new BuyerOrderTicketNamePresenter_Factory(buyerScopeRunnerProvider, transactionProvider, resProvider, emvDipScreenHandlerProvider, readerIssueScreenRequestSinkProvider, cardholderNameProcessorProvider, smartPaymentFlowStarterProvider, emvPaymentStarterProvider, nameFetchInfoProvider, readerHubScoperProvider, activeCardReaderProvider, x2ScreenRunnerProvider, tipDeterminerFactoryProvider, buyerAmountTextProvider, displayNameProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the presenter without Providers; it
   * makes no checks of its own and passes each value straight to the constructor.
   */
  public static BuyerOrderTicketNamePresenter newInstance(BuyerScopeRunner buyerScopeRunner,
      Transaction transaction, Res res, EmvDipScreenHandler emvDipScreenHandler,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      CardholderNameProcessor cardholderNameProcessor,
      SmartPaymentFlowStarter smartPaymentFlowStarter, EmvPaymentStarter emvPaymentStarter,
      NameFetchInfo nameFetchInfo, CardReaderHubScoper readerHubScoper,
      ActiveCardReader activeCardReader, MaybeSquareDevice x2ScreenRunner,
      TipDeterminerFactory tipDeterminerFactory, BuyerAmountTextProvider buyerAmountTextProvider,
      DisplayNameProvider displayNameProvider) {
    return new BuyerOrderTicketNamePresenter(buyerScopeRunner, transaction, res, emvDipScreenHandler, readerIssueScreenRequestSink, cardholderNameProcessor, smartPaymentFlowStarter, emvPaymentStarter, nameFetchInfo, readerHubScoper, activeCardReader, x2ScreenRunner, tipDeterminerFactory, buyerAmountTextProvider, displayNameProvider);
  }
}
