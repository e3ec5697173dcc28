/*
 * Creates RealSelectTenderWorkflow instances for Dagger. The workflow takes no dependencies, so
 * create() returns a single field-less INSTANCE and each get() constructs a new workflow.
 */
package com.squareup.checkoutflow.selecttender;

import dagger.internal.Factory;

public final class RealSelectTenderWorkflow_Factory implements Factory<RealSelectTenderWorkflow> {
  private static final RealSelectTenderWorkflow_Factory INSTANCE =
      new RealSelectTenderWorkflow_Factory();

  @Override
  public RealSelectTenderWorkflow get() {
    return newInstance();
  }

  public static RealSelectTenderWorkflow_Factory create() {
    return INSTANCE;
  }

  public static RealSelectTenderWorkflow newInstance() {
    return new RealSelectTenderWorkflow();
  }
}
