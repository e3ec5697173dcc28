/*
 * Dagger factory that builds a CardProcessingWorkflow from a provider of BuyerAmountTextProvider.
 * get() resolves the provider on each call and builds a new workflow through newInstance.
 */
package com.squareup.ui.buyer.auth;

import com.squareup.ui.buyer.BuyerAmountTextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardProcessingWorkflow_Factory implements Factory<CardProcessingWorkflow> {
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

  public CardProcessingWorkflow_Factory(
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider) {
    this.buyerAmountTextProvider = buyerAmountTextProvider;
  }

  @Override
  public CardProcessingWorkflow get() {
    // The provider is asked again on every call, so each get() yields a fresh workflow.
    return newInstance(buyerAmountTextProvider.get());
  }

  public static CardProcessingWorkflow_Factory create(
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider) {
    return new CardProcessingWorkflow_Factory(buyerAmountTextProvider);
  }

  /**
   * Lets callers build the workflow directly from an already resolved dependency, bypassing the
   * provider.
   */
  public static CardProcessingWorkflow newInstance(
      BuyerAmountTextProvider buyerAmountTextProvider) {
    return new CardProcessingWorkflow(buyerAmountTextProvider);
  }
}
