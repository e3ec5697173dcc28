/*
 * Dagger factory for PaymentFlowHistoryFactoryStarter. Each get() asks the history factory
 * provider for a value right away. The Flow provider is not called; it is wrapped in a Lazy, so
 * the starter reaches the Flow only when it first shows screens.
 */
package com.squareup.ui.main;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class PaymentFlowHistoryFactoryStarter_Factory
    implements Factory<PaymentFlowHistoryFactoryStarter> {
  private final Provider<HistoryFactory> paymentFlowHistoryFactoryProvider;

  private final Provider<Flow> flowProvider;

  public PaymentFlowHistoryFactoryStarter_Factory(
      Provider<HistoryFactory> paymentFlowHistoryFactoryProvider, Provider<Flow> flowProvider) {
    this.paymentFlowHistoryFactoryProvider = paymentFlowHistoryFactoryProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public PaymentFlowHistoryFactoryStarter get() {
    // DoubleCheck.lazy gives a Lazy that calls the flow provider at most once, on its first get(),
    // and then caches the Flow.
    return newInstance(paymentFlowHistoryFactoryProvider.get(), DoubleCheck.lazy(flowProvider));
  }

  public static PaymentFlowHistoryFactoryStarter_Factory create(
      Provider<HistoryFactory> paymentFlowHistoryFactoryProvider, Provider<Flow> flowProvider) {
    return new PaymentFlowHistoryFactoryStarter_Factory(paymentFlowHistoryFactoryProvider,
        flowProvider);
  }

  /**
   * Builds a starter from values already in hand, and skips the providers.
   */
  public static PaymentFlowHistoryFactoryStarter newInstance(
      HistoryFactory paymentFlowHistoryFactory, Lazy<Flow> flow) {
    return new PaymentFlowHistoryFactoryStarter(paymentFlowHistoryFactory, flow);
  }
}
