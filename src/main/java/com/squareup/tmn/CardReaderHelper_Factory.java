/*
 * A Dagger factory that builds a CardReaderHelper from five providers: the card reader hub, the
 * active card reader, the reader session ids, the reader event logger and the hub utilities. The
 * constructor only stores the providers, and create wraps them in a new factory. get() asks each
 * provider for a value at the moment of the call and passes the five values to newInstance, which
 * calls the CardReaderHelper constructor with them in the same order.
 */
package com.squareup.tmn;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardReaderHelper_Factory implements Factory<CardReaderHelper> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<ReaderSessionIds> readerSessionIdsProvider;

  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  public CardReaderHelper_Factory(Provider<CardReaderHub> cardReaderHubProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<ReaderSessionIds> readerSessionIdsProvider, Provider<ReaderEventLogger> readerEventLoggerProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.readerSessionIdsProvider = readerSessionIdsProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
  }

  @Override
  public CardReaderHelper get() {
    // Each call reads every provider afresh and builds a new helper; whether a provider hands back
    // the same instance each time is up to its binding.
    return newInstance(cardReaderHubProvider.get(), activeCardReaderProvider.get(), readerSessionIdsProvider.get(), readerEventLoggerProvider.get(), cardReaderHubUtilsProvider.get());
  }

  public static CardReaderHelper_Factory create(Provider<CardReaderHub> cardReaderHubProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<ReaderSessionIds> readerSessionIdsProvider, Provider<ReaderEventLogger> readerEventLoggerProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    return new CardReaderHelper_Factory(cardReaderHubProvider, activeCardReaderProvider, readerSessionIdsProvider, readerEventLoggerProvider, cardReaderHubUtilsProvider);
  }

  /**
   * The argument order must match the CardReaderHelper constructor, so a change there has to be
   * made here and in get() as well.
   */
  public static CardReaderHelper newInstance(CardReaderHub cardReaderHub, ActiveCardReader activeCardReader, ReaderSessionIds readerSessionIds, ReaderEventLogger readerEventLogger, CardReaderHubUtils cardReaderHubUtils) {
    return new CardReaderHelper(cardReaderHub, activeCardReader, readerSessionIds, readerEventLogger, cardReaderHubUtils);
  }
}
