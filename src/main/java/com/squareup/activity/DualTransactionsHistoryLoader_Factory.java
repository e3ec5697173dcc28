/*
 * Dagger factory that builds a DualTransactionsHistoryLoader from two TransactionsHistoryLoader
 * providers, one for the full history and one for search results.
 */
package com.squareup.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualTransactionsHistoryLoader_Factory implements Factory<DualTransactionsHistoryLoader> {
  private final Provider<TransactionsHistoryLoader> allHistoryLoaderProvider;

  private final Provider<TransactionsHistoryLoader> searchResultsLoaderProvider;

  public DualTransactionsHistoryLoader_Factory(
      Provider<TransactionsHistoryLoader> allHistoryLoaderProvider,
      Provider<TransactionsHistoryLoader> searchResultsLoaderProvider) {
    this.allHistoryLoaderProvider = allHistoryLoaderProvider;
    this.searchResultsLoaderProvider = searchResultsLoaderProvider;
  }

  @Override
  public DualTransactionsHistoryLoader get() {
    // Each call asks both providers for an instance and builds a new loader, so any sharing
    // depends on how the providers are scoped.
    return newInstance(allHistoryLoaderProvider.get(), searchResultsLoaderProvider.get());
  }

  public static DualTransactionsHistoryLoader_Factory create(
      Provider<TransactionsHistoryLoader> allHistoryLoaderProvider,
      Provider<TransactionsHistoryLoader> searchResultsLoaderProvider) {
    return new DualTransactionsHistoryLoader_Factory(allHistoryLoaderProvider, searchResultsLoaderProvider);
  }

  /**
   * Static path used by get() and by callers that already hold both loaders.
   */
  public static DualTransactionsHistoryLoader newInstance(TransactionsHistoryLoader allHistoryLoader,
      TransactionsHistoryLoader searchResultsLoader) {
    return new DualTransactionsHistoryLoader(allHistoryLoader, searchResultsLoader);
  }
}
