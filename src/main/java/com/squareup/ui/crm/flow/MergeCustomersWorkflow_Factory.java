/*
 * Dagger factory for MergeCustomersWorkflow that holds providers for its three constructor
 * dependencies, calls each one on every get, and passes the results to the constructor in the
 * order flow, features, chooser.
 */
package com.squareup.ui.crm.flow;

import com.squareup.settings.server.Features;
import com.squareup.ui.crm.ChooseCustomerFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class MergeCustomersWorkflow_Factory implements Factory<MergeCustomersWorkflow> {
  private final Provider<Flow> flowProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

  public MergeCustomersWorkflow_Factory(Provider<Flow> flowProvider,
      Provider<Features> featuresProvider, Provider<ChooseCustomerFlow> chooseCustomerFlowProvider) {
    this.flowProvider = flowProvider;
    this.featuresProvider = featuresProvider;
    this.chooseCustomerFlowProvider = chooseCustomerFlowProvider;
  }

  @Override
  public MergeCustomersWorkflow get() {
    // A new workflow is built on each call; no instance is cached here.
    return newInstance(flowProvider.get(), featuresProvider.get(), chooseCustomerFlowProvider.get());
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static MergeCustomersWorkflow_Factory create(Provider<Flow> flowProvider,
      Provider<Features> featuresProvider, Provider<ChooseCustomerFlow> chooseCustomerFlowProvider) {
    return new MergeCustomersWorkflow_Factory(flowProvider, featuresProvider, chooseCustomerFlowProvider);
  }

  public static MergeCustomersWorkflow newInstance(Flow flow, Features features,
      ChooseCustomerFlow chooseCustomerFlow) {
    // Path for callers that already hold all three dependencies, skipping the providers.
    return new MergeCustomersWorkflow(flow, features, chooseCustomerFlow);
  }
}
