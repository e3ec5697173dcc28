/*
 * Builds PartialAuthWarningPresenter instances for dependency injection from one Provider per
 * presenter dependency. The constructor only stores the providers, and get() resolves each one and
 * hands the values to newInstance(), which calls the presenter constructor. create() is a static
 * way to build the factory from the same providers, and newInstance() lets callers pass ready
 * values with no providers at all. Argument order in get() and newInstance() follows the presenter
 * constructor, so a change to that constructor means changing all three together.
 */
package com.squareup.ui.buyer.partialauth;

import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.settings.server.Features;
import com.squareup.ui.buyer.BuyerScopeRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for PartialAuthWarningPresenter; each get() builds a new one. */
public final class PartialAuthWarningPresenter_Factory implements Factory<PartialAuthWarningPresenter> {
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  /**
   * Supplies the card tender passed to the presenter as lastAddedTender;
   * PartialAuthWarningScreen's module reads it from the transaction's bill payment.
   */
  private final Provider<BaseCardTender> lastAddedTenderProvider;
  private final Provider<ApiTransactionState> apiTransactionStateProvider;
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;
  private final Provider<Features> featuresProvider;

  public PartialAuthWarningPresenter_Factory(Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<BaseCardTender> lastAddedTenderProvider, Provider<ApiTransactionState> apiTransactionStateProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider, Provider<Features> featuresProvider) {
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.lastAddedTenderProvider = lastAddedTenderProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override public PartialAuthWarningPresenter get() {
    // Every provider is called on each get(), so whether a dependency is shared or new comes from
    // that provider's own binding, not from this factory.
    return newInstance(buyerScopeRunnerProvider.get(), lastAddedTenderProvider.get(), apiTransactionStateProvider.get(), buyerLocaleOverrideProvider.get(), featuresProvider.get());
  }

  public static PartialAuthWarningPresenter_Factory create(Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<BaseCardTender> lastAddedTenderProvider, Provider<ApiTransactionState> apiTransactionStateProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider, Provider<Features> featuresProvider) {
    return new PartialAuthWarningPresenter_Factory(buyerScopeRunnerProvider, lastAddedTenderProvider, apiTransactionStateProvider, buyerLocaleOverrideProvider, featuresProvider);
  }

  public static PartialAuthWarningPresenter newInstance(BuyerScopeRunner buyerScopeRunner, BaseCardTender lastAddedTender, ApiTransactionState apiTransactionState, BuyerLocaleOverride buyerLocaleOverride, Features features) {
    return new PartialAuthWarningPresenter(buyerScopeRunner, lastAddedTender, apiTransactionState, buyerLocaleOverride, features);
  }
}
