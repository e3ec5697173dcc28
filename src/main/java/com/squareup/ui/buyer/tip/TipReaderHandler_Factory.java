/*
 * Builds TipReaderHandler objects from seven providers: the transaction, the EMV dip screen
 * handler, the card insert/remove processor, the reader hub, the active reader, the tender being
 * edited and the reader-issue screen request sink. create wraps the providers in a new factory.
 * get resolves each provider at call time and hands the values to newInstance, which calls the
 * handler's constructor. This class keeps no handler, so every get call constructs a new one.
 */
package com.squareup.ui.buyer.tip;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TipReaderHandler_Factory implements Factory<TipReaderHandler> {
  /**
   * Providers are stored rather than values, so no dependency is resolved until get runs.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

  /**
   * Parameters follow the order of the handler's constructor arguments, which get and newInstance
   * rely on.
   */
  public TipReaderHandler_Factory(Provider<Transaction> transactionProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider, Provider<CardReaderHub> cardReaderHubProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider) {
    this.transactionProvider = transactionProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.defaultEmvCardInsertRemoveProcessorProvider = defaultEmvCardInsertRemoveProcessorProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
  }

  @Override
  public TipReaderHandler get() {
    // Each provider's get is called once per call, left to right, so any side effects of providing
    // happen in that order.
    return newInstance(transactionProvider.get(), emvDipScreenHandlerProvider.get(), defaultEmvCardInsertRemoveProcessorProvider.get(), cardReaderHubProvider.get(), activeCardReaderProvider.get(), tenderInEditProvider.get(), readerIssueScreenRequestSinkProvider.get());
  }

  /**
   * Returns a new factory on every call; factories made here share no instances.
   */
  public static TipReaderHandler_Factory create(Provider<Transaction> transactionProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider, Provider<CardReaderHub> cardReaderHubProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider) {
    return new TipReaderHandler_Factory(transactionProvider, emvDipScreenHandlerProvider, defaultEmvCardInsertRemoveProcessorProvider, cardReaderHubProvider, activeCardReaderProvider, tenderInEditProvider, readerIssueScreenRequestSinkProvider);
  }

  /**
   * Lets a caller that already holds the seven values build a handler without providers; get goes
   * through here too.
   */
  public static TipReaderHandler newInstance(Transaction transaction, EmvDipScreenHandler emvDipScreenHandler, DefaultEmvCardInsertRemoveProcessor defaultEmvCardInsertRemoveProcessor, CardReaderHub cardReaderHub, ActiveCardReader activeCardReader, TenderInEdit tenderInEdit, ReaderIssueScreenRequestSink readerIssueScreenRequestSink) {
    return new TipReaderHandler(transaction, emvDipScreenHandler, defaultEmvCardInsertRemoveProcessor, cardReaderHub, activeCardReader, tenderInEdit, readerIssueScreenRequestSink);
  }
}
