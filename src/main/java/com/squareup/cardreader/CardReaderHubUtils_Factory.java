/*
 * Dagger factory for CardReaderHubUtils: each get() builds a new utils object around the hub its
 * provider gives. create only wraps the provider, so no hub is asked for until get() runs.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardReaderHubUtils_Factory implements Factory<CardReaderHubUtils> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public CardReaderHubUtils_Factory(Provider<CardReaderHub> cardReaderHubProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public CardReaderHubUtils get() {
    return newInstance(cardReaderHubProvider.get());
  }

  public static CardReaderHubUtils_Factory create(Provider<CardReaderHub> cardReaderHubProvider) {
    return new CardReaderHubUtils_Factory(cardReaderHubProvider);
  }

  public static CardReaderHubUtils newInstance(CardReaderHub cardReaderHub) {
    return new CardReaderHubUtils(cardReaderHub);
  }
}
