/*
 * A Dagger factory that builds a ConnectedCardReadersLoggingProvider around the CardReaderHub its
 * provider returns.
 */
package com.squareup.connectedperipherals;

import com.squareup.cardreader.CardReaderHub;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedCardReadersLoggingProvider_Factory implements Factory<ConnectedCardReadersLoggingProvider> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public ConnectedCardReadersLoggingProvider_Factory(Provider<CardReaderHub> cardReaderHubProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public ConnectedCardReadersLoggingProvider get() {
    // Returns a new logging provider on each call; the hub is fetched at call time.
    return newInstance(cardReaderHubProvider.get());
  }

  /**
   * Keeps the provider without reading it.
   */
  public static ConnectedCardReadersLoggingProvider_Factory create(Provider<CardReaderHub> cardReaderHubProvider) {
    return new ConnectedCardReadersLoggingProvider_Factory(cardReaderHubProvider);
  }

  /**
   * Builds one directly from a hub already in hand.
   */
  public static ConnectedCardReadersLoggingProvider newInstance(CardReaderHub cardReaderHub) {
    return new ConnectedCardReadersLoggingProvider(cardReaderHub);
  }
}
