/*
 * Builds a RecyclerFactory from two CoroutineDispatchers, a main one and a computation one, by
 * passing them to AndroidModule.provideRecyclerFactory. The factory holds two providers of the
 * same type, and get() reads both before delegating. A null RecyclerFactory from the module is
 * turned into a NullPointerException.
 */
package com.squareup.util;

import com.squareup.recycler.RecyclerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AndroidModule_ProvideRecyclerFactoryFactory implements Factory<RecyclerFactory> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  /**
   * Both arguments share one type, so swapping them still compiles; the first provider must yield
   * the main dispatcher and the second the computation dispatcher.
   */
  public AndroidModule_ProvideRecyclerFactoryFactory(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
  }

  @Override
  public RecyclerFactory get() {
    // Both providers are read on every get(), and a fresh RecyclerFactory is requested from the
    // module each time.
    return provideRecyclerFactory(mainDispatcherProvider.get(), computationDispatcherProvider.get());
  }

  public static AndroidModule_ProvideRecyclerFactoryFactory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider) {
    return new AndroidModule_ProvideRecyclerFactoryFactory(mainDispatcherProvider, computationDispatcherProvider);
  }

  /**
   * The argument order matches the constructor: the main dispatcher comes first, then the
   * computation dispatcher.
   */
  public static RecyclerFactory provideRecyclerFactory(CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher computationDispatcher) {
    return Preconditions.checkNotNull(AndroidModule.provideRecyclerFactory(mainDispatcher, computationDispatcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
