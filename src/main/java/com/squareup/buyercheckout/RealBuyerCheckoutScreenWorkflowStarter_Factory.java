/*
 * Builds a RealBuyerCheckoutScreenWorkflowStarter from a BuyerCheckoutLauncher and a
 * BuyerCheckoutRenderer, both fetched from providers on each get() call. The factory depends on
 * the interfaces rather than the Real classes, so which launcher and renderer arrive is decided by
 * how the two providers are bound. newInstance() accepts concrete objects for callers that bypass
 * the providers.
 */
package com.squareup.buyercheckout;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBuyerCheckoutScreenWorkflowStarter_Factory implements Factory<RealBuyerCheckoutScreenWorkflowStarter> {
  private final Provider<BuyerCheckoutLauncher> launcherProvider;

  private final Provider<BuyerCheckoutRenderer> buyerCheckoutRendererProvider;

  public RealBuyerCheckoutScreenWorkflowStarter_Factory(Provider<BuyerCheckoutLauncher> launcherProvider,
      Provider<BuyerCheckoutRenderer> buyerCheckoutRendererProvider) {
    this.launcherProvider = launcherProvider;
    this.buyerCheckoutRendererProvider = buyerCheckoutRendererProvider;
  }

  @Override
  public RealBuyerCheckoutScreenWorkflowStarter get() {
    // The launcher is resolved before the renderer, and both are requested anew on every call.
    return newInstance(launcherProvider.get(), buyerCheckoutRendererProvider.get());
  }

  public static RealBuyerCheckoutScreenWorkflowStarter_Factory create(
      Provider<BuyerCheckoutLauncher> launcherProvider,
      Provider<BuyerCheckoutRenderer> buyerCheckoutRendererProvider) {
    return new RealBuyerCheckoutScreenWorkflowStarter_Factory(launcherProvider, buyerCheckoutRendererProvider);
  }

  public static RealBuyerCheckoutScreenWorkflowStarter newInstance(BuyerCheckoutLauncher launcher,
      BuyerCheckoutRenderer buyerCheckoutRenderer) {
    return new RealBuyerCheckoutScreenWorkflowStarter(launcher, buyerCheckoutRenderer);
  }
}
