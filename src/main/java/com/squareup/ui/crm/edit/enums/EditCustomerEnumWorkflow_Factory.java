/*
 * Supplies EditCustomerEnumWorkflow, which needs no dependencies, so a single factory instance
 * serves every request.
 */
package com.squareup.ui.crm.edit.enums;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class EditCustomerEnumWorkflow_Factory
    implements Factory<EditCustomerEnumWorkflow> {
  @Override
  public EditCustomerEnumWorkflow get() {
    return newInstance();
  }

  /**
   * Returns the lazily created shared instance held by InstanceHolder; get still builds a new
   * workflow on each call.
   */
  public static EditCustomerEnumWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EditCustomerEnumWorkflow newInstance() {
    return new EditCustomerEnumWorkflow();
  }

  private static final class InstanceHolder {
    private static final EditCustomerEnumWorkflow_Factory INSTANCE =
        new EditCustomerEnumWorkflow_Factory();
  }
}
