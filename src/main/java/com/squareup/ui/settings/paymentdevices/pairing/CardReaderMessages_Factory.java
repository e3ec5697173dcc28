/*
 * Supplies CardReaderMessages to Dagger by pulling a resource lookup from the provider on each
 * get.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CardReaderMessages, which creates a new instance on every get().
 */
public final class CardReaderMessages_Factory implements Factory<CardReaderMessages> {
  /**
   * Held unresolved until get runs, so building the factory creates nothing.
   */
  private final Provider<Res> resProvider;

  public CardReaderMessages_Factory(Provider<Res> resProvider) {
    this.resProvider = resProvider;
  }

  @Override public CardReaderMessages get() {
    return newInstance(resProvider.get());
  }

  public static CardReaderMessages_Factory create(Provider<Res> resProvider) {
    return new CardReaderMessages_Factory(resProvider);
  }

  /**
   * The constructor call that get goes through, usable directly with a resource lookup already in
   * hand.
   */
  public static CardReaderMessages newInstance(Res res) {
    return new CardReaderMessages(res);
  }
}
