/*
 * Constructs a DippedCardTracker from the reader hub and the reader listeners, both resolved from
 * their Providers on each get(). newInstance performs the same construction for callers that
 * already hold the instances.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DippedCardTracker_Factory implements Factory<DippedCardTracker> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  public DippedCardTracker_Factory(Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public DippedCardTracker get() {
    // get() goes through newInstance, so construction is defined in one place.
    return newInstance(cardReaderHubProvider.get(), cardReaderListenersProvider.get());
  }

  public static DippedCardTracker_Factory create(Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new DippedCardTracker_Factory(cardReaderHubProvider, cardReaderListenersProvider);
  }

  /**
   * There are no null checks here: the constructor receives whatever it is given.
   */
  public static DippedCardTracker newInstance(CardReaderHub cardReaderHub, CardReaderListeners cardReaderListeners) {
    return new DippedCardTracker(cardReaderHub, cardReaderListeners);
  }
}
