/*
 * Supplies ReceiptSelectionCoordinator.Factory to Dagger from three stored providers: locale
 * override, tutorial core and receipt text helper. Each get() reads all three and passes them
 * through newInstance to the Factory constructor. create wraps the constructor as a static entry
 * point.
 */
package com.squareup.checkoutflow.receipt.receiptselection;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.checkoutflow.receipt.ReceiptTextHelper;
import com.squareup.tutorialv2.TutorialCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptSelectionCoordinator_Factory_Factory implements Factory<ReceiptSelectionCoordinator.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  private final Provider<ReceiptTextHelper> receiptTextHelperProvider;

  public ReceiptSelectionCoordinator_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReceiptTextHelper> receiptTextHelperProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.receiptTextHelperProvider = receiptTextHelperProvider;
  }

  @Override
  public ReceiptSelectionCoordinator.Factory get() {
    // Providers are read anew on each call, so every get() returns a distinct Factory. Argument
    // order must match newInstance's parameters.
    return newInstance(
        buyerLocaleOverrideProvider.get(),
        tutorialCoreProvider.get(),
        receiptTextHelperProvider.get());
  }

  public static ReceiptSelectionCoordinator_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReceiptTextHelper> receiptTextHelperProvider) {
    return new ReceiptSelectionCoordinator_Factory_Factory(buyerLocaleOverrideProvider, tutorialCoreProvider, receiptTextHelperProvider);
  }

  public static ReceiptSelectionCoordinator.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride,
      TutorialCore tutorialCore, ReceiptTextHelper receiptTextHelper) {
    // Forwards the three dependencies unchanged. Unlike the complete and input factories there is
    // no fourth argument, so no ReceiptTutorial or InsertingScrubber is passed.
    return new ReceiptSelectionCoordinator.Factory(buyerLocaleOverride, tutorialCore, receiptTextHelper);
  }
}
