package com.squareup.ui;

import com.squareup.cardreader.CardReaderHub;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NfcProcessor. Every get() builds a new instance from the current provider
 * value.
 */
public final class NfcProcessor_Factory implements Factory<NfcProcessor> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public NfcProcessor_Factory(Provider<CardReaderHub> cardReaderHubProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public NfcProcessor get() {
    return newInstance(cardReaderHubProvider.get());
  }

  public static NfcProcessor_Factory create(Provider<CardReaderHub> cardReaderHubProvider) {
    return new NfcProcessor_Factory(cardReaderHubProvider);
  }

  public static NfcProcessor newInstance(CardReaderHub cardReaderHub) {
    return new NfcProcessor(cardReaderHub);
  }
}
