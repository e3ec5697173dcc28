/*
 * Dagger factory that builds TenderTipLister from three providers. Each get() resolves the service
 * and the status manager, but passes the locale provider itself through, so the lister can read
 * the locale later. create() only wraps the providers, and newInstance() calls the constructor
 * directly with already-resolved dependencies.
 */
package com.squareup.papersignature;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class TenderTipLister_Factory implements Factory<TenderTipLister> {
  private final Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider;
  private final Provider<TenderStatusManager> tenderStatusManagerProvider;
  private final Provider<Locale> localeProvider;

  public TenderTipLister_Factory(
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<TenderStatusManager> tenderStatusManagerProvider,
      Provider<Locale> localeProvider) {
    this.paperSignatureServiceProvider = paperSignatureServiceProvider;
    this.tenderStatusManagerProvider = tenderStatusManagerProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public TenderTipLister get() {
    // Each call produces a new lister. Two of the providers are resolved here, and the locale
    // provider is handed over unresolved.
    return newInstance(
        paperSignatureServiceProvider.get(), tenderStatusManagerProvider.get(), localeProvider);
  }

  public static TenderTipLister_Factory create(
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<TenderStatusManager> tenderStatusManagerProvider,
      Provider<Locale> localeProvider) {
    return new TenderTipLister_Factory(
        paperSignatureServiceProvider, tenderStatusManagerProvider, localeProvider);
  }

  public static TenderTipLister newInstance(
      PaperSignatureBatchRetryingService paperSignatureService,
      TenderStatusManager tenderStatusManager,
      Provider<Locale> localeProvider) {
    return new TenderTipLister(paperSignatureService, tenderStatusManager, localeProvider);
  }
}
