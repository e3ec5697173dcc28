/*
 * Supplies RealBuyerFlowWorkflowRunner objects from three providers: the buyer scope workflow, the
 * POS container and the buyer scope view factory. get resolves them at call time and hands them to
 * newInstance, which runs the runner's constructor with them in that order.
 */
package com.squareup.ui.buyer.workflow;

import com.squareup.ui.buyer.BuyerScopeWorkflow;
import com.squareup.ui.main.PosContainer;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the buyer flow's workflow runner; the component keeps one per main activity. */
public final class RealBuyerFlowWorkflowRunner_Factory implements Factory<RealBuyerFlowWorkflowRunner> {
  private final Provider<BuyerScopeWorkflow> buyerScopeWorkflowProvider;
  private final Provider<PosContainer> containerProvider;
  private final Provider<BuyerScopeViewFactory> viewFactoryProvider;

  public RealBuyerFlowWorkflowRunner_Factory(Provider<BuyerScopeWorkflow> buyerScopeWorkflowProvider, Provider<PosContainer> containerProvider, Provider<BuyerScopeViewFactory> viewFactoryProvider) {
    this.buyerScopeWorkflowProvider = buyerScopeWorkflowProvider;
    this.containerProvider = containerProvider;
    this.viewFactoryProvider = viewFactoryProvider;
  }

  @Override
  public RealBuyerFlowWorkflowRunner get() {
    // Builds a new runner on every call; this class holds no instance, so any reuse must come from
    // whoever calls get.
    return newInstance(buyerScopeWorkflowProvider.get(), containerProvider.get(), viewFactoryProvider.get());
  }

  public static RealBuyerFlowWorkflowRunner_Factory create(Provider<BuyerScopeWorkflow> buyerScopeWorkflowProvider, Provider<PosContainer> containerProvider, Provider<BuyerScopeViewFactory> viewFactoryProvider) {
    return new RealBuyerFlowWorkflowRunner_Factory(buyerScopeWorkflowProvider, containerProvider, viewFactoryProvider);
  }

  /**
   * Usable directly with ready values, bypassing the providers.
   */
  public static RealBuyerFlowWorkflowRunner newInstance(BuyerScopeWorkflow buyerScopeWorkflow, PosContainer container, BuyerScopeViewFactory viewFactory) {
    return new RealBuyerFlowWorkflowRunner(buyerScopeWorkflow, container, viewFactory);
  }
}
