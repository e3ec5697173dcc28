/*
 * Fills a RemoveTendersTask's four dependencies from Dagger providers. Each injectMembers call
 * fetches every value once and writes the two schedulers through RpcThreadTask_MembersInjector. It
 * then writes the ledger manager and the tender-removal service through the static setters below,
 * which assign the task's fields directly. Unlike the bill task injectors here, it supplies no
 * Tickets or bill-creation dependencies.
 */
package com.squareup.queue.bills;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.tenders.RemoveTenderService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class RemoveTendersTask_MembersInjector implements MembersInjector<RemoveTendersTask> {
  /**
   * Both scheduler providers have the same type, so their order in the constructor and create is
   * the only thing telling them apart.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;
  private final Provider<RemoveTenderService> removeTenderServiceProvider;

  public RemoveTendersTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<RemoveTenderService> removeTenderServiceProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.removeTenderServiceProvider = removeTenderServiceProvider;
  }

  public static MembersInjector<RemoveTendersTask> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<RemoveTenderService> removeTenderServiceProvider) {
    return new RemoveTendersTask_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        transactionLedgerManagerProvider, removeTenderServiceProvider);
  }

  /**
   * A null instance fails with NullPointerException once a setter dereferences it, and repeated
   * calls overwrite the fields with newly fetched values.
   */
  @Override
  public void injectMembers(RemoveTendersTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
    injectRemoveTenderService(instance, removeTenderServiceProvider.get());
  }

  public static void injectTransactionLedgerManager(RemoveTendersTask instance,
      TransactionLedgerManager transactionLedgerManager) {
    instance.transactionLedgerManager = transactionLedgerManager;
  }

  public static void injectRemoveTenderService(RemoveTendersTask instance,
      RemoveTenderService removeTenderService) {
    instance.removeTenderService = removeTenderService;
  }
}
