/*
 * Makes SoloSellerCashReceivedWorkflow, which takes no dependencies: create returns a new factory
 * on each call, and get makes a new workflow on each call.
 */
package com.squareup.tenderpayment.sellercashreceived;

import dagger.internal.Factory;

public final class SoloSellerCashReceivedWorkflow_Factory implements Factory<SoloSellerCashReceivedWorkflow> {
  public SoloSellerCashReceivedWorkflow_Factory() {
  }

  @Override
  public SoloSellerCashReceivedWorkflow get() {
    return newInstance();
  }

  public static SoloSellerCashReceivedWorkflow_Factory create() {
    return new SoloSellerCashReceivedWorkflow_Factory();
  }

  public static SoloSellerCashReceivedWorkflow newInstance() {
    return new SoloSellerCashReceivedWorkflow();
  }
}
