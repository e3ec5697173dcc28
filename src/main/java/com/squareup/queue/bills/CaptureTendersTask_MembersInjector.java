/*
 * Fills a CaptureTendersTask's inherited scheduler fields through RpcThreadTask's setters, then
 * its tender-capture service, transaction ledger and DanglingAuth fields. It draws one value from
 * each of five stored providers per injection. The setters are static and assign package-private
 * fields, so other code in com.squareup.queue.bills can reuse them one field at a time.
 */
package com.squareup.queue.bills;

import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.payment.DanglingPayment;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.tenders.CaptureTenderService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CaptureTendersTask_MembersInjector
    implements MembersInjector<CaptureTendersTask> {
  /**
   * The main and RPC schedulers share a type and are matched only by argument position. Swapping
   * the two compiles but hands each field the other scheduler.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<CaptureTenderService> serviceProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<DanglingAuth> danglingAuthProvider;

  public CaptureTendersTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CaptureTenderService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<DanglingAuth> danglingAuthProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.serviceProvider = serviceProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.danglingAuthProvider = danglingAuthProvider;
  }

  public static MembersInjector<CaptureTendersTask> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CaptureTenderService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<DanglingAuth> danglingAuthProvider) {
    return new CaptureTendersTask_MembersInjector(mainSchedulerProvider,
        rpcSchedulerProvider,
        serviceProvider,
        transactionLedgerManagerProvider,
        danglingAuthProvider);
  }

  /**
   * Inherited fields are set before the task's own fields. Each provider's get runs once per call,
   * so an unscoped binding yields a separate instance for each task.
   */
  @Override
  public void injectMembers(CaptureTendersTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    injectService(instance, serviceProvider.get());
    injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
    injectDanglingAuth(instance, danglingAuthProvider.get());
  }

  public static void injectService(CaptureTendersTask instance, CaptureTenderService service) {
    instance.service = service;
  }

  public static void injectTransactionLedgerManager(CaptureTendersTask instance,
      TransactionLedgerManager transactionLedgerManager) {
    instance.transactionLedgerManager = transactionLedgerManager;
  }

  /**
   * The DanglingPayment qualifier selects which DanglingAuth binding supplies this field, keeping
   * it apart from any unqualified DanglingAuth binding.
   */
  @DanglingPayment
  public static void injectDanglingAuth(CaptureTendersTask instance, DanglingAuth danglingAuth) {
    instance.danglingAuth = danglingAuth;
  }
}
