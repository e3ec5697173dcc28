/*
 * Builds NfcProcessor objects for Dagger from five providers: the main-thread executor, a clock,
 * the transaction, the card reader hub and the card reader listeners. The constructor and create
 * only store the providers. get reads one value from each in constructor order and passes them to
 * newInstance, which calls the NfcProcessor constructor directly. The factory keeps no processor
 * of its own.
 */
package com.squareup.ui;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.payment.Transaction;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NfcProcessor. Every get() builds a new instance from the current provider
 * values.
 */
public final class NfcProcessor_Factory implements Factory<NfcProcessor> {
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<CardReaderHub> cardReaderHubProvider;
  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  public NfcProcessor_Factory(Provider<MainThread> mainThreadProvider,
      Provider<Clock> clockProvider, Provider<Transaction> transactionProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.clockProvider = clockProvider;
    this.transactionProvider = transactionProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public NfcProcessor get() {
    // Providers are read only when get runs, not when the factory is made, so a provider that
    // fails does so here, inside the caller's request.
    return newInstance(mainThreadProvider.get(), clockProvider.get(), transactionProvider.get(),
        cardReaderHubProvider.get(), cardReaderListenersProvider.get());
  }

  public static NfcProcessor_Factory create(Provider<MainThread> mainThreadProvider,
      Provider<Clock> clockProvider, Provider<Transaction> transactionProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new NfcProcessor_Factory(mainThreadProvider, clockProvider, transactionProvider,
        cardReaderHubProvider, cardReaderListenersProvider);
  }

  /**
   * Lets code that already holds the five values build a processor without going through
   * providers; both paths end at the same constructor.
   */
  public static NfcProcessor newInstance(MainThread mainThread, Clock clock,
      Transaction transaction, CardReaderHub cardReaderHub,
      CardReaderListeners cardReaderListeners) {
    return new NfcProcessor(mainThread, clock, transaction, cardReaderHub, cardReaderListeners);
  }
}
