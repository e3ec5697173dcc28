/*
 * Builds the payment prompt coordinator's factory for Dagger. The four providers are kept as
 * given, and each get() call takes one value from each provider in constructor order and passes
 * them to newInstance, which calls the factory's constructor. create() builds this provider-backed
 * holder, while newInstance() builds the coordinator factory straight from ready values. Nothing
 * is cached here, so whether objects are shared depends on the providers alone.
 */
package com.squareup.buyercheckout;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.FormattedTotalProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPromptCoordinator_Factory_Factory implements Factory<PaymentPromptCoordinator.Factory> {
  private final Provider<FormattedTotalProvider> formattedTotalProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  private final Provider<TransactionTypeDisplay> transactionTypeDisplayProvider;

  public PaymentPromptCoordinator_Factory_Factory(
      Provider<FormattedTotalProvider> formattedTotalProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<TransactionTypeDisplay> transactionTypeDisplayProvider) {
    this.formattedTotalProvider = formattedTotalProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.transactionTypeDisplayProvider = transactionTypeDisplayProvider;
  }

  @Override
  public PaymentPromptCoordinator.Factory get() {
    // Every provider is asked again on each call, so each get() builds a new
    // PaymentPromptCoordinator.Factory. The argument order must match newInstance and the
    // factory's constructor.
    return newInstance(formattedTotalProvider.get(), buyerLocaleOverrideProvider.get(),
        tutorialCoreProvider.get(), transactionTypeDisplayProvider.get());
  }

  public static PaymentPromptCoordinator_Factory_Factory create(
      Provider<FormattedTotalProvider> formattedTotalProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<TransactionTypeDisplay> transactionTypeDisplayProvider) {
    return new PaymentPromptCoordinator_Factory_Factory(formattedTotalProvider,
        buyerLocaleOverrideProvider, tutorialCoreProvider, transactionTypeDisplayProvider);
  }

  /**
   * Builds the factory from values already at hand, without the providers; get() delegates here.
   */
  public static PaymentPromptCoordinator.Factory newInstance(
      FormattedTotalProvider formattedTotalProvider, BuyerLocaleOverride buyerLocaleOverride,
      TutorialCore tutorialCore, TransactionTypeDisplay transactionTypeDisplay) {
    return new PaymentPromptCoordinator.Factory(formattedTotalProvider, buyerLocaleOverride,
        tutorialCore, transactionTypeDisplay);
  }
}
