/*
 * Builds ManageCouponsAndRewardsWorkflow instances for Dagger. get() reads the flow and the
 * resources from their providers and returns a new workflow on each call. create and newInstance
 * build a factory or a workflow from providers or plain values.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ManageCouponsAndRewardsWorkflow_Factory implements Factory<ManageCouponsAndRewardsWorkflow> {
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  public ManageCouponsAndRewardsWorkflow_Factory(Provider<Flow> flowProvider,
      Provider<Res> resProvider) {
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
  }

  @Override
  public ManageCouponsAndRewardsWorkflow get() {
    return new ManageCouponsAndRewardsWorkflow(flowProvider.get(), resProvider.get());
  }

  public static ManageCouponsAndRewardsWorkflow_Factory create(Provider<Flow> flowProvider,
      Provider<Res> resProvider) {
    return new ManageCouponsAndRewardsWorkflow_Factory(flowProvider, resProvider);
  }

  public static ManageCouponsAndRewardsWorkflow newInstance(Flow flow, Res res) {
    return new ManageCouponsAndRewardsWorkflow(flow, res);
  }
}
