/*
 * Builds RealCheckoutWorkflow instances for Dagger from three providers, of which only the
 * PosContainer is resolved right away; the tender payment result handler and the tender payment
 * workflow are wrapped in Lazy, so they are obtained only when the workflow first asks for them.
 * create stores the providers, get resolves them on each call, and newInstance makes the
 * constructor call that both paths share.
 */
package com.squareup.checkoutflow;

import com.squareup.tenderpayment.TenderPaymentResultHandler;
import com.squareup.tenderpayment.TenderPaymentV2Workflow;
import com.squareup.ui.main.PosContainer;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealCheckoutWorkflow_Factory implements Factory<RealCheckoutWorkflow> {
  private final Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider;

  private final Provider<PosContainer> posContainerProvider;

  private final Provider<TenderPaymentV2Workflow> tenderPaymentV2WorkflowProvider;

  public RealCheckoutWorkflow_Factory(
      Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider,
      Provider<PosContainer> posContainerProvider,
      Provider<TenderPaymentV2Workflow> tenderPaymentV2WorkflowProvider) {
    this.tenderPaymentResultHandlerProvider = tenderPaymentResultHandlerProvider;
    this.posContainerProvider = posContainerProvider;
    this.tenderPaymentV2WorkflowProvider = tenderPaymentV2WorkflowProvider;
  }

  @Override
  public RealCheckoutWorkflow get() {
    // Each get call wraps the providers in new DoubleCheck instances, so every workflow receives
    // its own Lazy wrappers; within one Lazy the provider is called at most once, on the first
    // Lazy.get, and the value is cached after that.
    return newInstance(
        DoubleCheck.lazy(tenderPaymentResultHandlerProvider),
        posContainerProvider.get(),
        DoubleCheck.lazy(tenderPaymentV2WorkflowProvider));
  }

  public static RealCheckoutWorkflow_Factory create(
      Provider<TenderPaymentResultHandler> tenderPaymentResultHandlerProvider,
      Provider<PosContainer> posContainerProvider,
      Provider<TenderPaymentV2Workflow> tenderPaymentV2WorkflowProvider) {
    return new RealCheckoutWorkflow_Factory(
        tenderPaymentResultHandlerProvider, posContainerProvider, tenderPaymentV2WorkflowProvider);
  }

  public static RealCheckoutWorkflow newInstance(
      Lazy<TenderPaymentResultHandler> tenderPaymentResultHandler,
      PosContainer posContainer,
      Lazy<TenderPaymentV2Workflow> paymentWorkflow) {
    return new RealCheckoutWorkflow(
        tenderPaymentResultHandler, posContainer, paymentWorkflow);
  }
}
