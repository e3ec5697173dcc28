/*
 * Dagger Factory for RealChooseGroupsWorkflow, whose only dependency is an EditGroupWorkflow.
 * get() resolves that provider and forwards the value to newInstance, returning a new workflow on
 * every call.
 */
package com.squareup.crm.groups.choose;

import com.squareup.crm.groups.edit.EditGroupWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealChooseGroupsWorkflow_Factory implements Factory<RealChooseGroupsWorkflow> {
  private final Provider<EditGroupWorkflow> editGroupWorkflowProvider;

  public RealChooseGroupsWorkflow_Factory(
      Provider<EditGroupWorkflow> editGroupWorkflowProvider) {
    this.editGroupWorkflowProvider = editGroupWorkflowProvider;
  }

  @Override
  public RealChooseGroupsWorkflow get() {
    return newInstance(editGroupWorkflowProvider.get());
  }

  public static RealChooseGroupsWorkflow_Factory create(
      Provider<EditGroupWorkflow> editGroupWorkflowProvider) {
    return new RealChooseGroupsWorkflow_Factory(editGroupWorkflowProvider);
  }

  /**
   * Builds the workflow without a Provider, for callers that already hold the EditGroupWorkflow.
   */
  public static RealChooseGroupsWorkflow newInstance(EditGroupWorkflow editGroupWorkflow) {
    return new RealChooseGroupsWorkflow(editGroupWorkflow);
  }
}
