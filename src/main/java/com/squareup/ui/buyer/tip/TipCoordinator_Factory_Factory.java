/*
 * Dagger factory for TipCoordinator.Factory, built from a buyer locale override and the tutorial
 * core. get() resolves both providers on each call and passes the values to newInstance, which
 * calls the constructor, so each call yields a new TipCoordinator.Factory.
 */
package com.squareup.ui.buyer.tip;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.tutorialv2.TutorialCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipCoordinator_Factory_Factory implements Factory<TipCoordinator.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  public TipCoordinator_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<TutorialCore> tutorialCoreProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
  }

  @Override
  public TipCoordinator.Factory get() {
    return newInstance(buyerLocaleOverrideProvider.get(), tutorialCoreProvider.get());
  }

  public static TipCoordinator_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<TutorialCore> tutorialCoreProvider) {
    return new TipCoordinator_Factory_Factory(buyerLocaleOverrideProvider, tutorialCoreProvider);
  }

  /**
   * Lets callers build the coordinator factory from values they already hold, without providers.
   */
  public static TipCoordinator.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride,
      TutorialCore tutorialCore) {
    return new TipCoordinator.Factory(buyerLocaleOverride, tutorialCore);
  }
}
