/*
 * Dagger factory for RealActivityTransactionsHistoryRefundHelper. It holds one Provider per
 * constructor dependency. get() calls each provider once and passes the four values to
 * newInstance, which invokes the package-private constructor. create wraps the providers, and
 * newInstance lets callers build the helper from values they already hold.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.TransactionsHistory;
import com.squareup.papersignature.TenderStatusManager;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stateless apart from the four final providers, so one factory can serve repeated get() calls.
 */
public final class RealActivityTransactionsHistoryRefundHelper_Factory implements Factory<RealActivityTransactionsHistoryRefundHelper> {
  private final Provider<CurrentBill> currentBillProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<TenderStatusManager> tenderStatusManagerProvider;

  private final Provider<Res> resProvider;

  public RealActivityTransactionsHistoryRefundHelper_Factory(
      Provider<CurrentBill> currentBillProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<TenderStatusManager> tenderStatusManagerProvider,
      Provider<Res> resProvider) {
    this.currentBillProvider = currentBillProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.tenderStatusManagerProvider = tenderStatusManagerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RealActivityTransactionsHistoryRefundHelper get() {
    // The arguments must stay in the constructor's order: current bill, history, tender status
    // manager, resources.
    return newInstance(
        currentBillProvider.get(),
        transactionsHistoryProvider.get(),
        tenderStatusManagerProvider.get(),
        resProvider.get());
  }

  public static RealActivityTransactionsHistoryRefundHelper_Factory create(
      Provider<CurrentBill> currentBillProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<TenderStatusManager> tenderStatusManagerProvider,
      Provider<Res> resProvider) {
    return new RealActivityTransactionsHistoryRefundHelper_Factory(currentBillProvider, transactionsHistoryProvider, tenderStatusManagerProvider, resProvider);
  }

  /**
   * Builds the helper directly, without going through any provider.
   */
  public static RealActivityTransactionsHistoryRefundHelper newInstance(
      CurrentBill currentBill,
      TransactionsHistory transactionsHistory,
      TenderStatusManager tenderStatusManager,
      Res res) {
    return new RealActivityTransactionsHistoryRefundHelper(currentBill, transactionsHistory, tenderStatusManager, res);
  }
}
