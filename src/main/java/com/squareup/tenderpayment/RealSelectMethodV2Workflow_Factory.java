/*
 * Builds RealSelectMethodV2Workflow objects for Dagger from a single provider of
 * SelectMethodScreenWorkflow.Starter: get() resolves the starter and newInstance() passes it to
 * the workflow's constructor.
 */
package com.squareup.tenderpayment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSelectMethodV2Workflow_Factory implements Factory<RealSelectMethodV2Workflow> {
  private final Provider<SelectMethodScreenWorkflow.Starter> selectMethodScreenWorkflowStarterProvider;

  public RealSelectMethodV2Workflow_Factory(
      Provider<SelectMethodScreenWorkflow.Starter> selectMethodScreenWorkflowStarterProvider) {
    this.selectMethodScreenWorkflowStarterProvider = selectMethodScreenWorkflowStarterProvider;
  }

  @Override
  public RealSelectMethodV2Workflow get() {
    // Resolves the starter anew on each call, so two get() calls may yield workflows that share
    // one starter or hold different ones, as the provider decides.
    return newInstance(selectMethodScreenWorkflowStarterProvider.get());
  }

  public static RealSelectMethodV2Workflow_Factory create(
      Provider<SelectMethodScreenWorkflow.Starter> selectMethodScreenWorkflowStarterProvider) {
    return new RealSelectMethodV2Workflow_Factory(selectMethodScreenWorkflowStarterProvider);
  }

  public static RealSelectMethodV2Workflow newInstance(
      SelectMethodScreenWorkflow.Starter selectMethodScreenWorkflowStarter) {
    return new RealSelectMethodV2Workflow(selectMethodScreenWorkflowStarter);
  }
}
