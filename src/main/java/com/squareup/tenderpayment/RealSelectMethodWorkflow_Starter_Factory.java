/*
 * Creates RealSelectMethodWorkflow.Starter objects for Dagger. get() hands the Starter the
 * workflow Provider itself rather than a resolved workflow, so no workflow is built here, and each
 * get() returns a new Starter that shares that provider.
 */
package com.squareup.tenderpayment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSelectMethodWorkflow_Starter_Factory
    implements Factory<RealSelectMethodWorkflow.Starter> {
  private final Provider<RealSelectMethodWorkflow> workflowProvider;

  public RealSelectMethodWorkflow_Starter_Factory(
      Provider<RealSelectMethodWorkflow> workflowProvider) {
    this.workflowProvider = workflowProvider;
  }

  @Override
  public RealSelectMethodWorkflow.Starter get() {
    return newInstance(workflowProvider);
  }

  public static RealSelectMethodWorkflow_Starter_Factory create(
      Provider<RealSelectMethodWorkflow> workflowProvider) {
    return new RealSelectMethodWorkflow_Starter_Factory(workflowProvider);
  }

  public static RealSelectMethodWorkflow.Starter newInstance(
      Provider<RealSelectMethodWorkflow> workflowProvider) {
    return new RealSelectMethodWorkflow.Starter(workflowProvider);
  }
}
