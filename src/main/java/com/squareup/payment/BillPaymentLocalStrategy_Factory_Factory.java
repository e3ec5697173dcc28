/*
 * Supplies BillPaymentLocalStrategy.Factory, whose create makes one local strategy per bill, from
 * four providers. get reads each provider once, in constructor order, and hands the values to
 * newInstance. The resulting Factory keeps those values and passes them to every strategy it
 * creates, so the queues, the ledger manager and the feature flags are fixed per Factory rather
 * than per strategy.
 */
package com.squareup.payment;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillPaymentLocalStrategy_Factory_Factory implements Factory<BillPaymentLocalStrategy.Factory> {
  private final Provider<RetrofitQueue> taskQueueProvider;

  /**
   * Has the same RetrofitQueue type as taskQueueProvider, and only its position makes it the
   * local-payments queue. The strategy adds to that queue only when
   * USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS is enabled.
   */
  private final Provider<RetrofitQueue> localPaymentsQueueProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<Features> featuresProvider;

  public BillPaymentLocalStrategy_Factory_Factory(Provider<RetrofitQueue> taskQueueProvider, Provider<RetrofitQueue> localPaymentsQueueProvider, Provider<TransactionLedgerManager> transactionLedgerManagerProvider, Provider<Features> featuresProvider) {
    this.taskQueueProvider = taskQueueProvider;
    this.localPaymentsQueueProvider = localPaymentsQueueProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public BillPaymentLocalStrategy.Factory get() {
    // The argument order must match the Factory constructor: the task queue comes first and the
    // local-payments queue second.
    return newInstance(taskQueueProvider.get(), localPaymentsQueueProvider.get(), transactionLedgerManagerProvider.get(), featuresProvider.get());
  }

  public static BillPaymentLocalStrategy_Factory_Factory create(Provider<RetrofitQueue> taskQueueProvider, Provider<RetrofitQueue> localPaymentsQueueProvider, Provider<TransactionLedgerManager> transactionLedgerManagerProvider, Provider<Features> featuresProvider) {
    return new BillPaymentLocalStrategy_Factory_Factory(taskQueueProvider, localPaymentsQueueProvider, transactionLedgerManagerProvider, featuresProvider);
  }

  public static BillPaymentLocalStrategy.Factory newInstance(RetrofitQueue taskQueue, RetrofitQueue localPaymentsQueue, TransactionLedgerManager transactionLedgerManager, Features features) {
    return new BillPaymentLocalStrategy.Factory(taskQueue, localPaymentsQueue, transactionLedgerManager, features);
  }
}
