/*
 * Builds ReceiptInputCoordinator.Factory instances for Dagger. The constructor stores four
 * providers, including one for InsertingScrubber. get() pulls a value from each and forwards them
 * through newInstance to the Factory constructor. create is a static wrapper over the constructor,
 * and newInstance serves callers that already hold the dependencies.
 */
package com.squareup.checkoutflow.receipt.receiptinput;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.checkoutflow.receipt.ReceiptTextHelper;
import com.squareup.text.InsertingScrubber;
import com.squareup.tutorialv2.TutorialCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptInputCoordinator_Factory_Factory implements Factory<ReceiptInputCoordinator.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<InsertingScrubber> insertingScrubberProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  private final Provider<ReceiptTextHelper> receiptTextHelperProvider;

  public ReceiptInputCoordinator_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<InsertingScrubber> insertingScrubberProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReceiptTextHelper> receiptTextHelperProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.insertingScrubberProvider = insertingScrubberProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.receiptTextHelperProvider = receiptTextHelperProvider;
  }

  @Override
  public ReceiptInputCoordinator.Factory get() {
    // All four providers are read on each call, and a new Factory results every time. The argument
    // order must match newInstance, which differs from the receipt-complete factory by taking an
    // InsertingScrubber second where that one takes a ReceiptTutorial.
    return newInstance(
        buyerLocaleOverrideProvider.get(),
        insertingScrubberProvider.get(),
        tutorialCoreProvider.get(),
        receiptTextHelperProvider.get());
  }

  public static ReceiptInputCoordinator_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<InsertingScrubber> insertingScrubberProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReceiptTextHelper> receiptTextHelperProvider) {
    return new ReceiptInputCoordinator_Factory_Factory(buyerLocaleOverrideProvider, insertingScrubberProvider, tutorialCoreProvider, receiptTextHelperProvider);
  }

  public static ReceiptInputCoordinator.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride,
      InsertingScrubber insertingScrubber, TutorialCore tutorialCore,
      ReceiptTextHelper receiptTextHelper) {
    // Arguments are forwarded unchanged and in constructor order, so reordering the parameters
    // here needs the same change at the call in get().
    return new ReceiptInputCoordinator.Factory(buyerLocaleOverride, insertingScrubber, tutorialCore, receiptTextHelper);
  }
}
