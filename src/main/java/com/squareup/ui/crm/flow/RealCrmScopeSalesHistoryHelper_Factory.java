/*
 * Dagger factory for RealCrmScopeSalesHistoryHelper that resolves a refund bill history wrapper
 * and a Res from their providers on every get and passes them to the constructor in that order.
 */
package com.squareup.ui.crm.flow;

import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealCrmScopeSalesHistoryHelper_Factory
    implements Factory<RealCrmScopeSalesHistoryHelper> {
  private final Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider;

  private final Provider<Res> resProvider;

  public RealCrmScopeSalesHistoryHelper_Factory(
      Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider,
      Provider<Res> resProvider) {
    this.refundBillHistoryWrapperProvider = refundBillHistoryWrapperProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RealCrmScopeSalesHistoryHelper get() {
    // Both providers are read anew on each call, so each helper gets whatever those providers
    // return at that moment.
    return newInstance(refundBillHistoryWrapperProvider.get(), resProvider.get());
  }

  public static RealCrmScopeSalesHistoryHelper_Factory create(
      Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider,
      Provider<Res> resProvider) {
    return new RealCrmScopeSalesHistoryHelper_Factory(refundBillHistoryWrapperProvider, resProvider);
  }

  public static RealCrmScopeSalesHistoryHelper newInstance(
      RefundBillHistoryWrapper refundBillHistoryWrapper, Res res) {
    // Static path for callers that already hold both dependencies.
    return new RealCrmScopeSalesHistoryHelper(refundBillHistoryWrapper, res);
  }
}
