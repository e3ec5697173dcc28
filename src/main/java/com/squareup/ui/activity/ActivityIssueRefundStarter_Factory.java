/*
 * Dagger factory for ActivityIssueRefundStarter that keeps providers for the flow, the current
 * bill and the transactions history, and builds a starter from them on each get.
 */
package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.TransactionsHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ActivityIssueRefundStarter_Factory implements Factory<ActivityIssueRefundStarter> {
  private final Provider<Flow> flowProvider;

  private final Provider<CurrentBill> currentBillProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  public ActivityIssueRefundStarter_Factory(
      Provider<Flow> flowProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider) {
    this.flowProvider = flowProvider;
    this.currentBillProvider = currentBillProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
  }

  @Override
  public ActivityIssueRefundStarter get() {
    // Each call asks all three providers again and returns a new starter.
    return newInstance(
        flowProvider.get(), currentBillProvider.get(), transactionsHistoryProvider.get());
  }

  public static ActivityIssueRefundStarter_Factory create(
      Provider<Flow> flowProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider) {
    return new ActivityIssueRefundStarter_Factory(
        flowProvider, currentBillProvider, transactionsHistoryProvider);
  }

  /**
   * Builds directly from values already in hand, in the constructor's order of flow, current bill
   * and transactions history; the constructor is package-private, so this public method gives code
   * outside the package a way to build one.
   */
  public static ActivityIssueRefundStarter newInstance(
      Flow flow, CurrentBill currentBill, TransactionsHistory transactionsHistory) {
    return new ActivityIssueRefundStarter(flow, currentBill, transactionsHistory);
  }
}
