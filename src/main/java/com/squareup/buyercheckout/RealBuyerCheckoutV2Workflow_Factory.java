/*
 * Produces RealBuyerCheckoutV2Workflow objects from the same two interface dependencies as the
 * screen workflow starter: a BuyerCheckoutLauncher and a BuyerCheckoutRenderer. The constructor
 * only stores the providers. get() resolves both in launcher-then-renderer order and passes them
 * to newInstance(), which callers holding concrete objects can also call directly.
 */
package com.squareup.buyercheckout;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBuyerCheckoutV2Workflow_Factory implements Factory<RealBuyerCheckoutV2Workflow> {
  private final Provider<BuyerCheckoutLauncher> buyerCheckoutLauncherProvider;

  private final Provider<BuyerCheckoutRenderer> buyerCheckoutRendererProvider;

  public RealBuyerCheckoutV2Workflow_Factory(
      Provider<BuyerCheckoutLauncher> buyerCheckoutLauncherProvider,
      Provider<BuyerCheckoutRenderer> buyerCheckoutRendererProvider) {
    this.buyerCheckoutLauncherProvider = buyerCheckoutLauncherProvider;
    this.buyerCheckoutRendererProvider = buyerCheckoutRendererProvider;
  }

  @Override
  public RealBuyerCheckoutV2Workflow get() {
    // A new workflow is created on each call; whether workflows share a launcher or renderer
    // depends only on whether the providers return the same object.
    return newInstance(buyerCheckoutLauncherProvider.get(), buyerCheckoutRendererProvider.get());
  }

  public static RealBuyerCheckoutV2Workflow_Factory create(
      Provider<BuyerCheckoutLauncher> buyerCheckoutLauncherProvider,
      Provider<BuyerCheckoutRenderer> buyerCheckoutRendererProvider) {
    return new RealBuyerCheckoutV2Workflow_Factory(
        buyerCheckoutLauncherProvider, buyerCheckoutRendererProvider);
  }

  public static RealBuyerCheckoutV2Workflow newInstance(
      BuyerCheckoutLauncher buyerCheckoutLauncher,
      BuyerCheckoutRenderer buyerCheckoutRenderer) {
    return new RealBuyerCheckoutV2Workflow(buyerCheckoutLauncher, buyerCheckoutRenderer);
  }
}
