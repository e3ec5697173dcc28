/*
 * Dagger factory for ChooseGroupsWorkflow. Each get call asks the flow, create-group workflow and
 * X2 runner providers once each and returns a new workflow. The static create and newInstance
 * methods build from providers or from ready instances.
 */
package com.squareup.ui.crm.flow;

import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ChooseGroupsWorkflow_Factory implements Factory<ChooseGroupsWorkflow> {
  private final Provider<Flow> flowProvider;

  private final Provider<CreateGroupWorkflow> createGroupWorkflowProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public ChooseGroupsWorkflow_Factory(
      Provider<Flow> flowProvider,
      Provider<CreateGroupWorkflow> createGroupWorkflowProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.flowProvider = flowProvider;
    this.createGroupWorkflowProvider = createGroupWorkflowProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public ChooseGroupsWorkflow get() {
    // Arguments follow the ChooseGroupsWorkflow constructor order; the three types differ, so a
    // reorder fails to compile.
    return new ChooseGroupsWorkflow(
        flowProvider.get(),
        createGroupWorkflowProvider.get(),
        x2SellerScreenRunnerProvider.get());
  }

  public static ChooseGroupsWorkflow_Factory create(
      Provider<Flow> flowProvider,
      Provider<CreateGroupWorkflow> createGroupWorkflowProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new ChooseGroupsWorkflow_Factory(flowProvider, createGroupWorkflowProvider, x2SellerScreenRunnerProvider);
  }

  public static ChooseGroupsWorkflow newInstance(Flow flow,
      CreateGroupWorkflow createGroupWorkflow, MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new ChooseGroupsWorkflow(flow, createGroupWorkflow, x2SellerScreenRunner);
  }
}
