/*
 * Dagger factory that builds TenderTipSettler from providers for the batch service, the status
 * manager and the tipping calculator. Each get() resolves all three providers and constructs a new
 * settler. create() wraps the providers, and newInstance() calls the constructor directly with
 * already-resolved dependencies.
 */
package com.squareup.papersignature;

import com.squareup.billhistory.model.TenderHistoryTippingCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderTipSettler_Factory implements Factory<TenderTipSettler> {
  private final Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider;
  private final Provider<TenderStatusManager> tenderStatusManagerProvider;
  private final Provider<TenderHistoryTippingCalculator> tippingCalculatorProvider;

  public TenderTipSettler_Factory(
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<TenderStatusManager> tenderStatusManagerProvider,
      Provider<TenderHistoryTippingCalculator> tippingCalculatorProvider) {
    this.paperSignatureServiceProvider = paperSignatureServiceProvider;
    this.tenderStatusManagerProvider = tenderStatusManagerProvider;
    this.tippingCalculatorProvider = tippingCalculatorProvider;
  }

  @Override
  public TenderTipSettler get() {
    // Resolution happens on every call, so each settler gets whatever instances the providers
    // return at that time.
    return newInstance(paperSignatureServiceProvider.get(), tenderStatusManagerProvider.get(),
        tippingCalculatorProvider.get());
  }

  public static TenderTipSettler_Factory create(
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<TenderStatusManager> tenderStatusManagerProvider,
      Provider<TenderHistoryTippingCalculator> tippingCalculatorProvider) {
    // Only stores the providers. Nothing is resolved until get() is called.
    return new TenderTipSettler_Factory(paperSignatureServiceProvider, tenderStatusManagerProvider,
        tippingCalculatorProvider);
  }

  /**
   * Bypasses the providers entirely, so callers must supply already-built dependencies.
   */
  public static TenderTipSettler newInstance(
      PaperSignatureBatchRetryingService paperSignatureService,
      TenderStatusManager tenderStatusManager,
      TenderHistoryTippingCalculator tippingCalculator) {
    return new TenderTipSettler(paperSignatureService, tenderStatusManager, tippingCalculator);
  }
}
