/*
 * Supplies DetailDelegate to Dagger: each get pulls a messages object and a resource lookup from
 * the providers and builds a new delegate, while create only wraps the providers.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailDelegate_Factory implements Factory<DetailDelegate> {
  private final Provider<CardReaderMessages> cardReaderMessagesProvider;

  private final Provider<Res> resProvider;

  public DetailDelegate_Factory(Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<Res> resProvider) {
    this.cardReaderMessagesProvider = cardReaderMessagesProvider;
    this.resProvider = resProvider;
  }

  @Override
  public DetailDelegate get() {
    return newInstance(cardReaderMessagesProvider.get(), resProvider.get());
  }

  public static DetailDelegate_Factory create(
      Provider<CardReaderMessages> cardReaderMessagesProvider, Provider<Res> resProvider) {
    return new DetailDelegate_Factory(cardReaderMessagesProvider, resProvider);
  }

  /**
   * The plain constructor call that get goes through, usable directly when both values are already
   * in hand.
   */
  public static DetailDelegate newInstance(CardReaderMessages cardReaderMessages, Res res) {
    return new DetailDelegate(cardReaderMessages, res);
  }
}
