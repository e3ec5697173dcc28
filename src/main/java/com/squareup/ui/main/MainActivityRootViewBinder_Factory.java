/*
 * Supplies MainActivityRootViewBinder instances. Four providers are stored, each get() call
 * resolves all four right away and passes them to newInstance, and newInstance calls the binder's
 * constructor. Nothing is cached here, so each get() call yields a new binder.
 */
package com.squareup.ui.main;

import com.squareup.payment.offline.EnqueueStoredPaymentRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityRootViewBinder_Factory
    implements Factory<MainActivityRootViewBinder> {
  private final Provider<ImpersonatingBanner> impersonatingBannerProvider;

  private final Provider<PrintErrorPopupViewBinder> printErrorPopupViewBinderProvider;

  private final Provider<MainActivityContainer> mainContainerProvider;

  private final Provider<EnqueueStoredPaymentRunner> storedPaymentRunnerProvider;

  public MainActivityRootViewBinder_Factory(
      Provider<ImpersonatingBanner> impersonatingBannerProvider,
      Provider<PrintErrorPopupViewBinder> printErrorPopupViewBinderProvider,
      Provider<MainActivityContainer> mainContainerProvider,
      Provider<EnqueueStoredPaymentRunner> storedPaymentRunnerProvider) {
    this.impersonatingBannerProvider = impersonatingBannerProvider;
    this.printErrorPopupViewBinderProvider = printErrorPopupViewBinderProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.storedPaymentRunnerProvider = storedPaymentRunnerProvider;
  }

  @Override
  public MainActivityRootViewBinder get() {
    // Each call invokes every provider again, so the binder receives whatever instances those
    // providers return at that moment, and the main container is resolved eagerly here.
    return newInstance(impersonatingBannerProvider.get(), printErrorPopupViewBinderProvider.get(),
        mainContainerProvider.get(), storedPaymentRunnerProvider.get());
  }

  /**
   * Only forwards the four providers, in the same order as the constructor's parameters.
   */
  public static MainActivityRootViewBinder_Factory create(
      Provider<ImpersonatingBanner> impersonatingBannerProvider,
      Provider<PrintErrorPopupViewBinder> printErrorPopupViewBinderProvider,
      Provider<MainActivityContainer> mainContainerProvider,
      Provider<EnqueueStoredPaymentRunner> storedPaymentRunnerProvider) {
    return new MainActivityRootViewBinder_Factory(impersonatingBannerProvider,
        printErrorPopupViewBinderProvider, mainContainerProvider, storedPaymentRunnerProvider);
  }

  /**
   * The banner arrives typed as Object and is cast to ImpersonatingBanner before the constructor
   * call; an argument of any other type fails here with a ClassCastException, not at compile time.
   */
  public static MainActivityRootViewBinder newInstance(
      Object impersonatingBanner,
      PrintErrorPopupViewBinder printErrorPopupViewBinder,
      MainActivityContainer mainContainer,
      EnqueueStoredPaymentRunner storedPaymentRunner) {
    return new MainActivityRootViewBinder((ImpersonatingBanner) impersonatingBanner,
        printErrorPopupViewBinder, mainContainer, storedPaymentRunner);
  }
}
