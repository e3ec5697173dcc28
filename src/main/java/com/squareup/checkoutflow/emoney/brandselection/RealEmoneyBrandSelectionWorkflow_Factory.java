/*
 * Lets Dagger build RealEmoneyBrandSelectionWorkflow, which takes no arguments; every get() or
 * newInstance() call returns a new workflow, and every create() call returns a new factory.
 */
package com.squareup.checkoutflow.emoney.brandselection;

import dagger.internal.Factory;

public final class RealEmoneyBrandSelectionWorkflow_Factory implements Factory<RealEmoneyBrandSelectionWorkflow> {
  public RealEmoneyBrandSelectionWorkflow_Factory() {
  }

  @Override
  public RealEmoneyBrandSelectionWorkflow get() {
    return newInstance();
  }

  public static RealEmoneyBrandSelectionWorkflow_Factory create() {
    return new RealEmoneyBrandSelectionWorkflow_Factory();
  }

  public static RealEmoneyBrandSelectionWorkflow newInstance() {
    return new RealEmoneyBrandSelectionWorkflow();
  }
}
