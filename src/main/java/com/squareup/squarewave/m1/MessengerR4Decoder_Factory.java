/*
 * Gives Dagger a MessengerR4Decoder wrapped around the SingleCardreaderMessenger from its
 * provider; create() wraps a provider, and newInstance() builds a decoder from a messenger already
 * at hand.
 */
package com.squareup.squarewave.m1;

import com.squareup.cardreader.SingleCardreaderMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessengerR4Decoder_Factory implements Factory<MessengerR4Decoder> {
  private final Provider<SingleCardreaderMessenger> messengerProvider;

  public MessengerR4Decoder_Factory(Provider<SingleCardreaderMessenger> messengerProvider) {
    this.messengerProvider = messengerProvider;
  }

  @Override
  public MessengerR4Decoder get() {
    // Each call asks the provider again and makes a new decoder.
    return newInstance(messengerProvider.get());
  }

  public static MessengerR4Decoder_Factory create(Provider<SingleCardreaderMessenger> messengerProvider) {
    return new MessengerR4Decoder_Factory(messengerProvider);
  }

  public static MessengerR4Decoder newInstance(SingleCardreaderMessenger messenger) {
    return new MessengerR4Decoder(messenger);
  }
}
