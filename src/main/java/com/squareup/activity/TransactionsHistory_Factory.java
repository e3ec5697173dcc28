/*
 * A Dagger Factory for TransactionsHistory. get() resolves the main loader and the search loader
 * from their providers and passes them to newInstance(). create() wraps the providers, and
 * newInstance() calls the constructor directly.
 */
package com.squareup.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionsHistory_Factory implements Factory<TransactionsHistory> {
  private final Provider<AllTransactionsHistoryLoader> mainLoaderProvider;

  private final Provider<SearchResultsLoader> searchResultsLoaderProvider;

  public TransactionsHistory_Factory(Provider<AllTransactionsHistoryLoader> mainLoaderProvider,
      Provider<SearchResultsLoader> searchResultsLoaderProvider) {
    this.mainLoaderProvider = mainLoaderProvider;
    this.searchResultsLoaderProvider = searchResultsLoaderProvider;
  }

  @Override
  public TransactionsHistory get() {
    // The TransactionsHistory constructor calls reset(). This clears both loaders it is given and
    // makes the main loader current.
    return newInstance(mainLoaderProvider.get(), searchResultsLoaderProvider.get());
  }

  public static TransactionsHistory_Factory create(
      Provider<AllTransactionsHistoryLoader> mainLoaderProvider,
      Provider<SearchResultsLoader> searchResultsLoaderProvider) {
    return new TransactionsHistory_Factory(mainLoaderProvider, searchResultsLoaderProvider);
  }

  public static TransactionsHistory newInstance(AllTransactionsHistoryLoader mainLoader,
      SearchResultsLoader searchResultsLoader) {
    return new TransactionsHistory(mainLoader, searchResultsLoader);
  }
}
