/*
 * Provides ReceiptSmsMarketingPromptCoordinator.Factory to Dagger, built from the one
 * BuyerLocaleOverride provider held by the constructor.
 */
package com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt;

import com.squareup.buyer.language.BuyerLocaleOverride;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptSmsMarketingPromptCoordinator_Factory_Factory implements Factory<ReceiptSmsMarketingPromptCoordinator.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public ReceiptSmsMarketingPromptCoordinator_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public ReceiptSmsMarketingPromptCoordinator.Factory get() {
    // The provider is asked for a value on every call, and a new Factory wraps it. create and
    // newInstance are static shortcuts to the two constructors, and newInstance can be used when a
    // BuyerLocaleOverride is already in hand.
    return newInstance(buyerLocaleOverrideProvider.get());
  }

  public static ReceiptSmsMarketingPromptCoordinator_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new ReceiptSmsMarketingPromptCoordinator_Factory_Factory(buyerLocaleOverrideProvider);
  }

  public static ReceiptSmsMarketingPromptCoordinator.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride) {
    return new ReceiptSmsMarketingPromptCoordinator.Factory(buyerLocaleOverride);
  }
}
