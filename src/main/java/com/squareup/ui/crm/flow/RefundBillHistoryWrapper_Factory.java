package com.squareup.ui.crm.flow;

import dagger.internal.Factory;

/**
 * Builds a new RefundBillHistoryWrapper on each get(); a scoped provider around it shares one.
 */
@SuppressWarnings("all")
public final class RefundBillHistoryWrapper_Factory implements Factory<RefundBillHistoryWrapper> {
  private static final RefundBillHistoryWrapper_Factory INSTANCE =
      new RefundBillHistoryWrapper_Factory();

  @Override
  public RefundBillHistoryWrapper get() {
    return newInstance();
  }

  public static RefundBillHistoryWrapper_Factory create() {
    return INSTANCE;
  }

  public static RefundBillHistoryWrapper newInstance() {
    return new RefundBillHistoryWrapper();
  }
}
