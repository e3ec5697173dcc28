/*
 * Dagger factory that builds TenderStatusCacheUpdater. It keeps one provider per dependency and
 * resolves all three on every get(), so each call constructs a new updater. create() wraps the
 * providers, and newInstance() calls the constructor with already-resolved values.
 */
package com.squareup.papersignature;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderStatusCacheUpdater_Factory implements Factory<TenderStatusCacheUpdater> {
  private final Provider<TenderStatusCache> cacheProvider;
  private final Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider;
  private final Provider<MainThread> mainThreadProvider;

  public TenderStatusCacheUpdater_Factory(
      Provider<TenderStatusCache> cacheProvider,
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<MainThread> mainThreadProvider) {
    this.cacheProvider = cacheProvider;
    this.paperSignatureServiceProvider = paperSignatureServiceProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public TenderStatusCacheUpdater get() {
    // Every call creates a separate updater. Whether the cache and service are shared between
    // updaters depends on what these providers return.
    return newInstance(
        cacheProvider.get(), paperSignatureServiceProvider.get(), mainThreadProvider.get());
  }

  public static TenderStatusCacheUpdater_Factory create(
      Provider<TenderStatusCache> cacheProvider,
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<MainThread> mainThreadProvider) {
    return new TenderStatusCacheUpdater_Factory(
        cacheProvider, paperSignatureServiceProvider, mainThreadProvider);
  }

  public static TenderStatusCacheUpdater newInstance(
      TenderStatusCache cache,
      PaperSignatureBatchRetryingService paperSignatureService,
      MainThread mainThread) {
    return new TenderStatusCacheUpdater(cache, paperSignatureService, mainThread);
  }
}
