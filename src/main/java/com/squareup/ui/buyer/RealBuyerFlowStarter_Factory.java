/*
 * Builds RealBuyerFlowStarter for Dagger from one provider per constructor dependency. create only
 * stores the providers, and get calls them when an instance is requested. get wraps the Flow
 * provider in DoubleCheck.lazy instead of calling it, matching the constructor's Lazy<Flow>
 * parameter. newInstance is the shared constructor path and can also be called directly with
 * ready-made dependencies.
 */
package com.squareup.ui.buyer;

import com.squareup.api.ApiTransactionController;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.ui.main.Home;
import com.squareup.ui.main.PosContainer;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class RealBuyerFlowStarter_Factory implements Factory<RealBuyerFlowStarter> {
  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  private final Provider<Home> homeProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<BuyerWorkflow> buyerWorkflowProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

  public RealBuyerFlowStarter_Factory(
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<Home> homeProvider,
      Provider<Flow> flowProvider,
      Provider<BuyerWorkflow> buyerWorkflowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider) {
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.homeProvider = homeProvider;
    this.flowProvider = flowProvider;
    this.buyerWorkflowProvider = buyerWorkflowProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.currentSecureTouchModeProvider = currentSecureTouchModeProvider;
  }

  @Override
  public RealBuyerFlowStarter get() {
    // Each call builds a new RealBuyerFlowStarter and asks every provider, except the one for
    // Flow, for a value at that moment.
    return newInstance(
        apiTransactionControllerProvider.get(),
        homeProvider.get(),
        DoubleCheck.lazy(flowProvider),
        buyerWorkflowProvider.get(),
        mainContainerProvider.get(),
        currentSecureTouchModeProvider.get());
  }

  /**
   * Calls no provider here, so dependencies are not resolved until get runs.
   */
  public static RealBuyerFlowStarter_Factory create(
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<Home> homeProvider,
      Provider<Flow> flowProvider,
      Provider<BuyerWorkflow> buyerWorkflowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider) {
    return new RealBuyerFlowStarter_Factory(
        apiTransactionControllerProvider,
        homeProvider,
        flowProvider,
        buyerWorkflowProvider,
        mainContainerProvider,
        currentSecureTouchModeProvider);
  }

  /**
   * buyerWorkflow is typed Object and cast on the way in, so passing anything that is not a
   * BuyerWorkflow throws ClassCastException when the constructor is called.
   */
  public static RealBuyerFlowStarter newInstance(
      ApiTransactionController apiTransactionController,
      Home home,
      Lazy<Flow> flow,
      Object buyerWorkflow,
      PosContainer mainContainer,
      CurrentSecureTouchMode currentSecureTouchMode) {
    return new RealBuyerFlowStarter(
        apiTransactionController,
        home,
        flow,
        (BuyerWorkflow) buyerWorkflow,
        mainContainer,
        currentSecureTouchMode);
  }
}
