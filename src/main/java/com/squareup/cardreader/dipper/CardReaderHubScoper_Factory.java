/*
 * Supplies CardReaderHubScoper instances to Dagger. Each get() fetches a CardReaderHub from the
 * stored provider and constructs a new scoper with it. create() only wraps a provider, and
 * newInstance() builds a scoper from a hub already in hand.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderHub;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardReaderHubScoper_Factory implements Factory<CardReaderHubScoper> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public CardReaderHubScoper_Factory(Provider<CardReaderHub> cardReaderHubProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public CardReaderHubScoper get() {
    return new CardReaderHubScoper(cardReaderHubProvider.get());
  }

  public static CardReaderHubScoper_Factory create(Provider<CardReaderHub> cardReaderHubProvider) {
    return new CardReaderHubScoper_Factory(cardReaderHubProvider);
  }

  public static CardReaderHubScoper newInstance(CardReaderHub cardReaderHub) {
    return new CardReaderHubScoper(cardReaderHub);
  }
}
