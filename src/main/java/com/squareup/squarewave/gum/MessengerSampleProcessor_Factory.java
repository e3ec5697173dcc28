/*
 * Gives Dagger a MessengerSampleProcessor wrapped around the SingleCardreaderMessenger from its
 * provider; create() wraps a provider, and newInstance() builds a processor from a messenger
 * already at hand.
 */
package com.squareup.squarewave.gum;

import com.squareup.cardreader.SingleCardreaderMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessengerSampleProcessor_Factory implements Factory<MessengerSampleProcessor> {
  private final Provider<SingleCardreaderMessenger> messengerProvider;

  public MessengerSampleProcessor_Factory(Provider<SingleCardreaderMessenger> messengerProvider) {
    this.messengerProvider = messengerProvider;
  }

  @Override
  public MessengerSampleProcessor get() {
    // Each call asks the provider again and makes a new processor, so any sharing depends on the
    // provider's scope.
    return newInstance(messengerProvider.get());
  }

  public static MessengerSampleProcessor_Factory create(Provider<SingleCardreaderMessenger> messengerProvider) {
    return new MessengerSampleProcessor_Factory(messengerProvider);
  }

  public static MessengerSampleProcessor newInstance(SingleCardreaderMessenger messenger) {
    return new MessengerSampleProcessor(messenger);
  }
}
