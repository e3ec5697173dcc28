/*
 * Dagger factory that builds a CreateGroupWorkflow from the Flow its provider returns, reading the
 * provider on every get call so each call yields a new workflow.
 */
package com.squareup.ui.crm.flow;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class CreateGroupWorkflow_Factory implements Factory<CreateGroupWorkflow> {
  private final Provider<Flow> flowProvider;

  public CreateGroupWorkflow_Factory(Provider<Flow> flowProvider) {
    this.flowProvider = flowProvider;
  }

  @Override
  public CreateGroupWorkflow get() {
    return newInstance(flowProvider.get());
  }

  public static CreateGroupWorkflow_Factory create(Provider<Flow> flowProvider) {
    return new CreateGroupWorkflow_Factory(flowProvider);
  }

  /**
   * Static path for callers that already hold a Flow; get delegates here.
   */
  public static CreateGroupWorkflow newInstance(Flow flow) {
    return new CreateGroupWorkflow(flow);
  }
}
