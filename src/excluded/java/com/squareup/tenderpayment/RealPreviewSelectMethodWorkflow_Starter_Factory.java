/*
 * Builds RealPreviewSelectMethodWorkflow.Starter objects for Dagger, handing each one the workflow
 * Provider itself rather than a resolved workflow, so the Starter decides when a workflow instance
 * is obtained.
 */
package com.squareup.tenderpayment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPreviewSelectMethodWorkflow_Starter_Factory
    implements Factory<RealPreviewSelectMethodWorkflow.Starter> {
  private final Provider<RealPreviewSelectMethodWorkflow> workflowProvider;

  public RealPreviewSelectMethodWorkflow_Starter_Factory(Provider<RealPreviewSelectMethodWorkflow> workflowProvider) {
    this.workflowProvider = workflowProvider;
  }

  @Override
  public RealPreviewSelectMethodWorkflow.Starter get() {
    // Each call makes a new Starter, and the provider is passed through unresolved, so no workflow
    // is created here.
    return new RealPreviewSelectMethodWorkflow.Starter(workflowProvider);
  }

  public static RealPreviewSelectMethodWorkflow_Starter_Factory create(
      Provider<RealPreviewSelectMethodWorkflow> workflowProvider) {
    return new RealPreviewSelectMethodWorkflow_Starter_Factory(workflowProvider);
  }

  public static RealPreviewSelectMethodWorkflow.Starter newInstance(
      Provider<RealPreviewSelectMethodWorkflow> workflowProvider) {
    return new RealPreviewSelectMethodWorkflow.Starter(workflowProvider);
  }
}
