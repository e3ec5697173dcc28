/*
 * Builds RealTenderPaymentWorkflowStarter objects for Dagger from a TenderPaymentReactor provider.
 * Unlike the preview Starter factory, which passes its provider through, get resolves the reactor
 * at once, so each starter is tied to the reactor supplied when it was built.
 */
package com.squareup.tenderpayment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealTenderPaymentWorkflowStarter_Factory
    implements Factory<RealTenderPaymentWorkflowStarter> {
  private final Provider<TenderPaymentReactor> reactorProvider;

  public RealTenderPaymentWorkflowStarter_Factory(Provider<TenderPaymentReactor> reactorProvider) {
    this.reactorProvider = reactorProvider;
  }

  @Override
  public RealTenderPaymentWorkflowStarter get() {
    return new RealTenderPaymentWorkflowStarter(reactorProvider.get());
  }

  public static RealTenderPaymentWorkflowStarter_Factory create(
      Provider<TenderPaymentReactor> reactorProvider) {
    return new RealTenderPaymentWorkflowStarter_Factory(reactorProvider);
  }

  public static RealTenderPaymentWorkflowStarter newInstance(
      TenderPaymentReactor reactor) {
    return new RealTenderPaymentWorkflowStarter(reactor);
  }
}
