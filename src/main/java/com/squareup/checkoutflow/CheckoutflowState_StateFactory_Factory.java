/*
 * A Dagger factory for the nested CheckoutflowState.StateFactory, which is built from a
 * TenderPaymentScreenWorkflowStarter. Each get() resolves the starter and constructs a new
 * StateFactory, which RealCheckoutflowStarter_Factory takes as its stateFactoryProvider.
 */
package com.squareup.checkoutflow;

import com.squareup.tenderpayment.TenderPaymentScreenWorkflowStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutflowState_StateFactory_Factory implements Factory<CheckoutflowState.StateFactory> {
  private final Provider<TenderPaymentScreenWorkflowStarter> starterProvider;

  public CheckoutflowState_StateFactory_Factory(Provider<TenderPaymentScreenWorkflowStarter> starterProvider) {
    this.starterProvider = starterProvider;
  }

  @Override
  public CheckoutflowState.StateFactory get() {
    return newInstance(starterProvider.get());
  }

  public static CheckoutflowState_StateFactory_Factory create(Provider<TenderPaymentScreenWorkflowStarter> starterProvider) {
    return new CheckoutflowState_StateFactory_Factory(starterProvider);
  }

  /**
   * This builds the state factory directly from a starter the caller already holds.
   */
  public static CheckoutflowState.StateFactory newInstance(TenderPaymentScreenWorkflowStarter starter) {
    return new CheckoutflowState.StateFactory(starter);
  }
}
