/*
 * Builds RealCheckoutWorkflowRunner objects from five providers. create wraps the providers in a
 * factory, get pulls one value from each provider and passes them to newInstance, and newInstance
 * calls the runner's constructor directly. Nothing is cached here, so every get call yields a new
 * runner. Whether its dependencies are shared or fresh depends on each provider.
 */
package com.squareup.ui.main;

import com.squareup.checkoutflow.CheckoutWorkflow;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.tenderpayment.PaymentViewFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealCheckoutWorkflowRunner_Factory implements Factory<RealCheckoutWorkflowRunner> {
  /**
   * The providers are kept unresolved, so no dependency is obtained until get is called.
   */
  private final Provider<CheckoutWorkflow> workflowProvider;

  private final Provider<PaymentViewFactory> paymentViewFactoryProvider;

  private final Provider<CheckoutWorkflowRunner.CheckoutScopeParentProvider> checkoutScopeParentProvider;

  private final Provider<PosContainer> containerProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  public RealCheckoutWorkflowRunner_Factory(
      Provider<CheckoutWorkflow> workflowProvider,
      Provider<PaymentViewFactory> paymentViewFactoryProvider,
      Provider<CheckoutWorkflowRunner.CheckoutScopeParentProvider> checkoutScopeParentProvider,
      Provider<PosContainer> containerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    this.workflowProvider = workflowProvider;
    this.paymentViewFactoryProvider = paymentViewFactoryProvider;
    this.checkoutScopeParentProvider = checkoutScopeParentProvider;
    this.containerProvider = containerProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
  }

  /**
   * Each provider is called once, in the order of the runner's constructor parameters, so a
   * provider that throws stops construction before the later providers are touched.
   */
  @Override
  public RealCheckoutWorkflowRunner get() {
    return newInstance(workflowProvider.get(), paymentViewFactoryProvider.get(), checkoutScopeParentProvider.get(), containerProvider.get(), paymentProcessingEventSinkProvider.get());
  }

  /**
   * Does the same as the public constructor and gives callers a static entry point that takes the
   * providers.
   */
  public static RealCheckoutWorkflowRunner_Factory create(
      Provider<CheckoutWorkflow> workflowProvider,
      Provider<PaymentViewFactory> paymentViewFactoryProvider,
      Provider<CheckoutWorkflowRunner.CheckoutScopeParentProvider> checkoutScopeParentProvider,
      Provider<PosContainer> containerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    return new RealCheckoutWorkflowRunner_Factory(workflowProvider, paymentViewFactoryProvider, checkoutScopeParentProvider, containerProvider, paymentProcessingEventSinkProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the five dependencies, and passes
   * them on unchecked.
   */
  public static RealCheckoutWorkflowRunner newInstance(CheckoutWorkflow workflow,
      PaymentViewFactory paymentViewFactory, CheckoutWorkflowRunner.CheckoutScopeParentProvider checkoutScopeParentProvider,
      PosContainer container, PaymentProcessingEventSink paymentProcessingEventSink) {
    return new RealCheckoutWorkflowRunner(workflow, paymentViewFactory, checkoutScopeParentProvider, container, paymentProcessingEventSink);
  }
}
