/*
 * A Dagger factory that builds RealTmnObservablesHelper from a CardReaderListeners provider.
 * create wraps the provider in a new factory, and get reads the provider and passes the value to
 * newInstance.
 */
package com.squareup.tmn;

import com.squareup.cardreader.CardReaderListeners;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new RealTmnObservablesHelper on every get(); scoping, if any, belongs to the component.
 */
public final class RealTmnObservablesHelper_Factory implements Factory<RealTmnObservablesHelper> {
  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  public RealTmnObservablesHelper_Factory(Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public RealTmnObservablesHelper get() {
    // The provider is read at each get, not when the factory is built, so the listeners come from
    // the binding as it stands at the time of the call.
    return newInstance(cardReaderListenersProvider.get());
  }

  public static RealTmnObservablesHelper_Factory create(Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new RealTmnObservablesHelper_Factory(cardReaderListenersProvider);
  }

  public static RealTmnObservablesHelper newInstance(CardReaderListeners cardReaderListeners) {
    return new RealTmnObservablesHelper(cardReaderListeners);
  }
}
