/*
 * Provides ReceiptErrorDialogFactory.Factory to Dagger, building each one from the single
 * BuyerLocaleOverride provider stored by the constructor.
 */
package com.squareup.checkoutflow.receipt.receipterrordialog;

import com.squareup.buyer.language.BuyerLocaleOverride;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptErrorDialogFactory_Factory_Factory implements Factory<ReceiptErrorDialogFactory.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public ReceiptErrorDialogFactory_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public ReceiptErrorDialogFactory.Factory get() {
    // The provider is queried on every call, and a new Factory wraps whatever it returns. create
    // and newInstance are static shortcuts to this class's constructor and the Factory
    // constructor.
    return newInstance(buyerLocaleOverrideProvider.get());
  }

  public static ReceiptErrorDialogFactory_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new ReceiptErrorDialogFactory_Factory_Factory(buyerLocaleOverrideProvider);
  }

  public static ReceiptErrorDialogFactory.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride) {
    return new ReceiptErrorDialogFactory.Factory(buyerLocaleOverride);
  }
}
