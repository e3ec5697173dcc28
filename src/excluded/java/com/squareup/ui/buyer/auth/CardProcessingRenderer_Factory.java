/*
 * Builds CardProcessingRenderer objects for Dagger. The factory keeps a Provider of
 * BuyerAmountTextProvider, and get resolves it and passes the value through newInstance to the
 * renderer's constructor.
 */
package com.squareup.ui.buyer.auth;

import com.squareup.ui.buyer.BuyerAmountTextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardProcessingRenderer_Factory implements Factory<CardProcessingRenderer> {
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

  public CardProcessingRenderer_Factory(Provider<BuyerAmountTextProvider> buyerAmountTextProvider) {
    this.buyerAmountTextProvider = buyerAmountTextProvider;
  }

  @Override
  public CardProcessingRenderer get() {
    // The provider is queried on every call, so each get returns a new renderer.
    return newInstance(buyerAmountTextProvider.get());
  }

  public static CardProcessingRenderer_Factory create(
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider) {
    return new CardProcessingRenderer_Factory(buyerAmountTextProvider);
  }

  public static CardProcessingRenderer newInstance(BuyerAmountTextProvider buyerAmountTextProvider) {
    return new CardProcessingRenderer(buyerAmountTextProvider);
  }
}
