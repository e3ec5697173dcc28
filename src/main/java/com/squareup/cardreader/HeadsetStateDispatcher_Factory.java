/*
 * Builds HeadsetStateDispatcher objects: it holds one provider per constructor argument, resolves
 * all six on each get() and passes them, in constructor order, to newInstance. It keeps no
 * instance, so every get() builds and returns a new dispatcher, and sharing one is left to
 * whatever wraps this factory. Each new dispatcher registers itself as a library-loaded listener
 * with the LibraryLoader it receives, so every get() also adds a listener to that loader.
 */
package com.squareup.cardreader;

import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.settings.server.Features;
import com.squareup.wavpool.swipe.HeadsetConnectionState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadsetStateDispatcher_Factory implements Factory<HeadsetStateDispatcher> {
  /**
   * The six provider fields match the dispatcher constructor's parameters one for one; keep them
   * and their order in step with that constructor when it changes.
   */
  private final Provider<HeadsetConnectionState> headsetStateProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<BadEventSink> busProvider;

  private final Provider<Features> featuresProvider;

  public HeadsetStateDispatcher_Factory(Provider<HeadsetConnectionState> headsetStateProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<BadEventSink> busProvider,
      Provider<Features> featuresProvider) {
    this.headsetStateProvider = headsetStateProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.busProvider = busProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Providers are resolved left to right in this order, so any side effects of resolving them
   * happen in this sequence before the constructor runs.
   */
  @Override
  public HeadsetStateDispatcher get() {
    return newInstance(headsetStateProvider.get(), libraryLoaderProvider.get(), cardReaderListenersProvider.get(), cardReaderFactoryProvider.get(), busProvider.get(), featuresProvider.get());
  }

  public static HeadsetStateDispatcher_Factory create(Provider<HeadsetConnectionState> headsetStateProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<BadEventSink> busProvider,
      Provider<Features> featuresProvider) {
    return new HeadsetStateDispatcher_Factory(headsetStateProvider, libraryLoaderProvider, cardReaderListenersProvider, cardReaderFactoryProvider, busProvider, featuresProvider);
  }

  /**
   * A plain constructor call with no null checks, unlike the module provide methods. A null
   * argument reaches the dispatcher as is, and a null LibraryLoader fails at once when the
   * constructor registers the listener.
   */
  public static HeadsetStateDispatcher newInstance(HeadsetConnectionState headsetState, LibraryLoader libraryLoader, CardReaderListeners cardReaderListeners, CardReaderFactory cardReaderFactory, BadEventSink bus, Features features) {
    return new HeadsetStateDispatcher(headsetState, libraryLoader, cardReaderListeners, cardReaderFactory, bus, features);
  }
}
