/*
 * Supplies SoloSellerCashReceivedRenderer objects, which need no dependencies.
 */
package com.squareup.tenderpayment.sellercashreceived;

import dagger.internal.Factory;

public final class SoloSellerCashReceivedRenderer_Factory implements Factory<SoloSellerCashReceivedRenderer> {
  /**
   * The factory holds no state, so this one shared instance is returned by every create() call.
   * get() still builds a new renderer each time.
   */
  private static final SoloSellerCashReceivedRenderer_Factory INSTANCE = new SoloSellerCashReceivedRenderer_Factory();

  @Override
  public SoloSellerCashReceivedRenderer get() {
    return new SoloSellerCashReceivedRenderer();
  }

  public static SoloSellerCashReceivedRenderer_Factory create() {
    return INSTANCE;
  }

  public static SoloSellerCashReceivedRenderer newInstance() {
    return new SoloSellerCashReceivedRenderer();
  }
}
