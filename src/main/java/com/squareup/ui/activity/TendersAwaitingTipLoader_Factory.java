/*
 * Dagger factory that builds a TendersAwaitingTipLoader from a provider of the paper signature
 * service. Each get() calls the provider and constructs a new loader through newInstance;
 * newInstance also lets a component build one from a service it already holds, and create wraps a
 * provider in a new factory.
 */
package com.squareup.ui.activity;

import com.squareup.papersignature.PaperSignatureBatchRetryingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TendersAwaitingTipLoader_Factory implements Factory<TendersAwaitingTipLoader> {
  private final Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider;

  public TendersAwaitingTipLoader_Factory(Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider) {
    this.paperSignatureServiceProvider = paperSignatureServiceProvider;
  }

  @Override
  public TendersAwaitingTipLoader get() {
    return newInstance(paperSignatureServiceProvider.get());
  }

  public static TendersAwaitingTipLoader_Factory create(Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider) {
    return new TendersAwaitingTipLoader_Factory(paperSignatureServiceProvider);
  }

  public static TendersAwaitingTipLoader newInstance(PaperSignatureBatchRetryingService paperSignatureService) {
    return new TendersAwaitingTipLoader(paperSignatureService);
  }
}
