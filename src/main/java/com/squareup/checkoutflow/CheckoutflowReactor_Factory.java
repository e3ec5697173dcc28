/*
 * A Dagger factory for CheckoutflowReactor. It keeps providers for the TenderPaymentResultHandler
 * and PosContainer, and on each get() it resolves both and passes them to the constructor.
 * RealCheckoutflowStarter_Factory takes a Provider of this reactor, so the reactor feeds the
 * checkout flow starter.
 */
package com.squareup.checkoutflow;

import com.squareup.tenderpayment.TenderPaymentResultHandler;
import com.squareup.ui.main.PosContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutflowReactor_Factory implements Factory<CheckoutflowReactor> {
  private final Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider;

  private final Provider<PosContainer> posContainerProvider;

  public CheckoutflowReactor_Factory(Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider, Provider<PosContainer> posContainerProvider) {
    this.tenderPaymentResultHandlerProvider = tenderPaymentResultHandlerProvider;
    this.posContainerProvider = posContainerProvider;
  }

  @Override
  public CheckoutflowReactor get() {
    // Nothing is cached here. Each call resolves both providers again and builds a new reactor.
    return newInstance(tenderPaymentResultHandlerProvider.get(), posContainerProvider.get());
  }

  public static CheckoutflowReactor_Factory create(Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider, Provider<PosContainer> posContainerProvider) {
    return new CheckoutflowReactor_Factory(tenderPaymentResultHandlerProvider, posContainerProvider);
  }

  /**
   * The static entry lets code that already holds both dependencies build a reactor without a
   * factory instance.
   */
  public static CheckoutflowReactor newInstance(TenderPaymentResultHandler tenderPaymentResultHandler, PosContainer posContainer) {
    return new CheckoutflowReactor(tenderPaymentResultHandler, posContainer);
  }
}
