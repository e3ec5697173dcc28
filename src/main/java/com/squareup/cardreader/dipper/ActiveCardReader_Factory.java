/*
 * Supplies ActiveCardReader instances to Dagger. get() takes a CardReaderHub from the provider
 * stored at construction and passes it to newInstance, so each call builds a new ActiveCardReader.
 * create() only wraps a provider, and newInstance() builds directly from a hub already in hand.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderHub;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActiveCardReader_Factory implements Factory<ActiveCardReader> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public ActiveCardReader_Factory(Provider<CardReaderHub> cardReaderHubProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public ActiveCardReader get() {
    return newInstance(cardReaderHubProvider.get());
  }

  public static ActiveCardReader_Factory create(Provider<CardReaderHub> cardReaderHubProvider) {
    return new ActiveCardReader_Factory(cardReaderHubProvider);
  }

  public static ActiveCardReader newInstance(CardReaderHub cardReaderHub) {
    return new ActiveCardReader(cardReaderHub);
  }
}
