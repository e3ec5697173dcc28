/*
 * Lets Dagger build RealPayOtherWorkflow, which takes no arguments; every get() gives a new
 * workflow and every create() a new factory.
 */
package com.squareup.checkoutflow.payother;

import dagger.internal.Factory;

public final class RealPayOtherWorkflow_Factory implements Factory<RealPayOtherWorkflow> {
  public RealPayOtherWorkflow_Factory() {
  }

  @Override
  public RealPayOtherWorkflow get() {
    return newInstance();
  }

  public static RealPayOtherWorkflow_Factory create() {
    return new RealPayOtherWorkflow_Factory();
  }

  public static RealPayOtherWorkflow newInstance() {
    return new RealPayOtherWorkflow();
  }
}
