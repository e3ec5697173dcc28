/*
 * Creates LocalListenerProxy objects. On each get call it pulls a remote card reader, its info and
 * the listener set from three providers, in that order, and passes them to a new instance. The
 * static newInstance builds the same object from values the caller already holds, skipping the
 * providers.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalListenerProxy_Factory implements Factory<LocalListenerProxy> {
  private final Provider<RemoteCardReader> cardReaderProvider;
  private final Provider<CardReaderInfo> cardReaderInfoProvider;
  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  public LocalListenerProxy_Factory(Provider<RemoteCardReader> cardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.cardReaderProvider = cardReaderProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public LocalListenerProxy get() {
    // A new proxy is built on every call; this factory keeps no instance.
    return new LocalListenerProxy(cardReaderProvider.get(), cardReaderInfoProvider.get(), cardReaderListenersProvider.get());
  }

  public static LocalListenerProxy_Factory create(Provider<RemoteCardReader> cardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new LocalListenerProxy_Factory(cardReaderProvider, cardReaderInfoProvider, cardReaderListenersProvider);
  }

  /** Proxies {@link LocalListenerProxy#LocalListenerProxy}. */
  public static LocalListenerProxy newInstance(RemoteCardReader cardReader,
      CardReaderInfo cardReaderInfo, CardReaderListeners cardReaderListeners) {
    return new LocalListenerProxy(cardReader, cardReaderInfo, cardReaderListeners);
  }
}
