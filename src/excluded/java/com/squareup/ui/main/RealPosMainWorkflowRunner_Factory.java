/*
 * Builds RealPosMainWorkflowRunner from six dependencies, each held behind its own provider: the
 * workflow starter, the main view factory, the payment view factory, the parent scope finder, the
 * container and the payment processing event sink. get() resolves all six and passes them by
 * position to newInstance, which calls the constructor. create only bundles the providers.
 */
package com.squareup.ui.main;

import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.tenderpayment.PaymentViewFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPosMainWorkflowRunner_Factory implements Factory<RealPosMainWorkflowRunner> {
  private final Provider<PosMainScreenWorkflowStarter> workflowStarterProvider;

  private final Provider<PosMainViewFactory> posMainViewFactoryProvider;

  private final Provider<PaymentViewFactory> paymentViewFactoryProvider;

  private final Provider<PosMainWorkflowRunner.ParentScopeFinder> parentScopeFinderProvider;

  private final Provider<PosContainer> containerProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  /**
   * Providers are stored, not resolved, so constructing this factory creates none of the
   * dependencies; that happens only in get().
   */
  public RealPosMainWorkflowRunner_Factory(
      Provider<PosMainScreenWorkflowStarter> workflowStarterProvider,
      Provider<PosMainViewFactory> posMainViewFactoryProvider,
      Provider<PaymentViewFactory> paymentViewFactoryProvider,
      Provider<PosMainWorkflowRunner.ParentScopeFinder> parentScopeFinderProvider,
      Provider<PosContainer> containerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    this.workflowStarterProvider = workflowStarterProvider;
    this.posMainViewFactoryProvider = posMainViewFactoryProvider;
    this.paymentViewFactoryProvider = paymentViewFactoryProvider;
    this.parentScopeFinderProvider = parentScopeFinderProvider;
    this.containerProvider = containerProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
  }

  @Override
  public RealPosMainWorkflowRunner get() {
    // All six providers are resolved on every call, left to right in constructor parameter order,
    // so each get() builds a new runner. If any provider throws, the providers after it are not
    // called and no runner is made.
    return newInstance(workflowStarterProvider.get(), posMainViewFactoryProvider.get(), paymentViewFactoryProvider.get(), parentScopeFinderProvider.get(), containerProvider.get(), paymentProcessingEventSinkProvider.get());
  }

  public static RealPosMainWorkflowRunner_Factory create(
      Provider<PosMainScreenWorkflowStarter> workflowStarterProvider,
      Provider<PosMainViewFactory> posMainViewFactoryProvider,
      Provider<PaymentViewFactory> paymentViewFactoryProvider,
      Provider<PosMainWorkflowRunner.ParentScopeFinder> parentScopeFinderProvider,
      Provider<PosContainer> containerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    return new RealPosMainWorkflowRunner_Factory(workflowStarterProvider, posMainViewFactoryProvider, paymentViewFactoryProvider, parentScopeFinderProvider, containerProvider, paymentProcessingEventSinkProvider);
  }

  /**
   * Lets callers that already hold the six dependencies build a runner without providers. The
   * parameter order must match RealPosMainWorkflowRunner's constructor, which this method forwards
   * to unchanged.
   */
  public static RealPosMainWorkflowRunner newInstance(PosMainScreenWorkflowStarter workflowStarter,
      PosMainViewFactory posMainViewFactory, PaymentViewFactory paymentViewFactory,
      PosMainWorkflowRunner.ParentScopeFinder parentScopeFinder, PosContainer container,
      PaymentProcessingEventSink paymentProcessingEventSink) {
    return new RealPosMainWorkflowRunner(workflowStarter, posMainViewFactory, paymentViewFactory, parentScopeFinder, container, paymentProcessingEventSink);
  }
}
