/*
 * Builds BuyerLanguageCoordinator objects for Dagger from a Flow, a BuyerLocaleOverride and a
 * StatusBarEventManager, each taken from its own provider. The constructor only stores the three
 * providers, and nothing is resolved until get() runs. Each call to get() asks every provider
 * again, so whether coordinators share these objects depends only on how the providers are bound.
 */
package com.squareup.buyer.language;

import com.squareup.statusbar.event.StatusBarEventManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class BuyerLanguageCoordinator_Factory implements Factory<BuyerLanguageCoordinator> {
  private final Provider<Flow> flowProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<StatusBarEventManager> statusBarEventManagerProvider;

  public BuyerLanguageCoordinator_Factory(
      Provider<Flow> flowProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<StatusBarEventManager> statusBarEventManagerProvider) {
    this.flowProvider = flowProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.statusBarEventManagerProvider = statusBarEventManagerProvider;
  }

  @Override
  public BuyerLanguageCoordinator get() {
    // Arguments are positional and must follow the constructor order of flow, locale override,
    // then status bar manager; the providers are read in that same order.
    return newInstance(
        flowProvider.get(),
        buyerLocaleOverrideProvider.get(),
        statusBarEventManagerProvider.get());
  }

  public static BuyerLanguageCoordinator_Factory create(
      Provider<Flow> flowProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<StatusBarEventManager> statusBarEventManagerProvider) {
    return new BuyerLanguageCoordinator_Factory(
        flowProvider, buyerLocaleOverrideProvider, statusBarEventManagerProvider);
  }

  public static BuyerLanguageCoordinator newInstance(
      Flow flow,
      BuyerLocaleOverride buyerLocaleOverride,
      StatusBarEventManager statusBarEventManager) {
    return new BuyerLanguageCoordinator(flow, buyerLocaleOverride, statusBarEventManager);
  }
}
