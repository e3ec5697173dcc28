/*
 * Builds ReceiptCompleteCoordinator.Factory instances for Dagger from four injected providers. The
 * constructor only stores the providers. Each get() reads one value from every provider and passes
 * them to newInstance, which calls the Factory constructor directly. create is a static wrapper
 * around the constructor, and newInstance can be called on its own when the four dependencies are
 * already at hand.
 */
package com.squareup.checkoutflow.receipt.receiptcomplete;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.checkoutflow.receipt.ReceiptTextHelper;
import com.squareup.checkoutflow.receipttutorial.ReceiptTutorial;
import com.squareup.tutorialv2.TutorialCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptCompleteCoordinator_Factory_Factory implements Factory<ReceiptCompleteCoordinator.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<ReceiptTutorial> receiptTutorialProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  private final Provider<ReceiptTextHelper> receiptTextHelperProvider;

  public ReceiptCompleteCoordinator_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<ReceiptTutorial> receiptTutorialProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReceiptTextHelper> receiptTextHelperProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.receiptTutorialProvider = receiptTutorialProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.receiptTextHelperProvider = receiptTextHelperProvider;
  }

  @Override
  public ReceiptCompleteCoordinator.Factory get() {
    // Every get() queries all four providers again and returns a new Factory, so nothing is cached
    // at this level. The arguments must stay in the same order as newInstance's parameters.
    return newInstance(
        buyerLocaleOverrideProvider.get(),
        receiptTutorialProvider.get(),
        tutorialCoreProvider.get(),
        receiptTextHelperProvider.get());
  }

  public static ReceiptCompleteCoordinator_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<ReceiptTutorial> receiptTutorialProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReceiptTextHelper> receiptTextHelperProvider) {
    return new ReceiptCompleteCoordinator_Factory_Factory(buyerLocaleOverrideProvider, receiptTutorialProvider, tutorialCoreProvider, receiptTextHelperProvider);
  }

  public static ReceiptCompleteCoordinator.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride,
      ReceiptTutorial receiptTutorial, TutorialCore tutorialCore,
      ReceiptTextHelper receiptTextHelper) {
    // Parameter order here mirrors the Factory constructor: locale override, receipt tutorial,
    // tutorial core, then text helper.
    return new ReceiptCompleteCoordinator.Factory(buyerLocaleOverride, receiptTutorial, tutorialCore, receiptTextHelper);
  }
}
