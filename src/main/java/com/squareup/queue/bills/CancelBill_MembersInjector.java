/*
 * Fills the two scheduler fields a CancelBill inherits, using RpcThreadTask's setters, and then
 * its bill service and transaction ledger fields. It takes one value from each of four stored
 * providers per injection. The static setters assign package-private fields directly and can also
 * be used alone.
 */
package com.squareup.queue.bills;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CancelBill_MembersInjector implements MembersInjector<CancelBill>  {
  /**
   * The two Scheduler providers share a type and are told apart only by argument position in the
   * constructor and create. Passing them in the wrong order still compiles.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<BillCreationService> serviceProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  public CancelBill_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
                                    Provider<Scheduler> rpcSchedulerProvider,
                                    Provider<BillCreationService> serviceProvider,
                                    Provider<TransactionLedgerManager>
                                        transactionLedgerManagerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.serviceProvider = serviceProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
  }

  public static MembersInjector<CancelBill> create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<BillCreationService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider) {
    return new CancelBill_MembersInjector(mainSchedulerProvider,
                                          rpcSchedulerProvider,
                                          serviceProvider,
                                          transactionLedgerManagerProvider);
  }

  /**
   * Inherited schedulers are set first, then CancelBill's own fields. Each provider is asked once
   * per call, so an unscoped binding gives each task a new instance.
   */
  @Override public void injectMembers(CancelBill instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    injectService(instance, serviceProvider.get());
    injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
  }

  /**
   * Plain field assignment, so a null service is stored without complaint and fails only when the
   * RPC runs.
   */
  public static void injectService(CancelBill instance, BillCreationService service) {
    instance.service = service;
  }

  public static void injectTransactionLedgerManager(CancelBill instance,
      TransactionLedgerManager transactionLedgerManager) {
    instance.transactionLedgerManager = transactionLedgerManager;
  }
}
