/*
 * Dagger factory for SalesHistory. It keeps providers for the main loader and the search-results
 * loader, and each get() asks both for a value and builds a new SalesHistory from them. create
 * wraps the providers. newInstance builds straight from values already in hand.
 */
package com.squareup.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesHistory_Factory implements Factory<SalesHistory> {
  private final Provider<AllSalesHistoryLoader> mainLoaderProvider;

  private final Provider<SearchResultsLoader> searchResultsLoaderProvider;

  public SalesHistory_Factory(
      Provider<AllSalesHistoryLoader> mainLoaderProvider,
      Provider<SearchResultsLoader> searchResultsLoaderProvider) {
    this.mainLoaderProvider = mainLoaderProvider;
    this.searchResultsLoaderProvider = searchResultsLoaderProvider;
  }

  /**
   * Builds a new SalesHistory on every call; whether the two loaders are shared depends on how
   * their providers are scoped.
   */
  @Override
  public SalesHistory get() {
    return newInstance(mainLoaderProvider.get(), searchResultsLoaderProvider.get());
  }

  public static SalesHistory_Factory create(
      Provider<AllSalesHistoryLoader> mainLoaderProvider,
      Provider<SearchResultsLoader> searchResultsLoaderProvider) {
    return new SalesHistory_Factory(mainLoaderProvider, searchResultsLoaderProvider);
  }

  public static SalesHistory newInstance(AllSalesHistoryLoader mainLoader,
      SearchResultsLoader searchResultsLoader) {
    return new SalesHistory(mainLoader, searchResultsLoader);
  }
}
