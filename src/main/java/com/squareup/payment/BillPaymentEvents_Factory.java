/*
 * Dagger factory for BillPaymentEvents, which takes no dependencies. create returns a new factory
 * each time, and get returns a new BillPaymentEvents on each call.
 */
package com.squareup.payment;

import dagger.internal.Factory;

public final class BillPaymentEvents_Factory implements Factory<BillPaymentEvents> {
  public BillPaymentEvents_Factory() {
  }

  @Override
  public BillPaymentEvents get() {
    return newInstance();
  }

  public static BillPaymentEvents_Factory create() {
    return new BillPaymentEvents_Factory();
  }

  public static BillPaymentEvents newInstance() {
    return new BillPaymentEvents();
  }
}
