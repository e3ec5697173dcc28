/*
 * Dagger factory for the no-op shift manager: get() builds a new NoOp on each call, while create()
 * always returns the single factory kept in InstanceHolder, which is built on first use.
 */
package com.squareup.cashmanagement;

import dagger.internal.Factory;

public final class CashDrawerShiftManagerForPayments_NoOp_Factory implements Factory<CashDrawerShiftManagerForPayments.NoOp> {
  @Override
  public CashDrawerShiftManagerForPayments.NoOp get() {
    return newInstance();
  }

  public static CashDrawerShiftManagerForPayments_NoOp_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CashDrawerShiftManagerForPayments.NoOp newInstance() {
    return new CashDrawerShiftManagerForPayments.NoOp();
  }

  private static final class InstanceHolder {
    private static final CashDrawerShiftManagerForPayments_NoOp_Factory INSTANCE = new CashDrawerShiftManagerForPayments_NoOp_Factory();
  }
}
