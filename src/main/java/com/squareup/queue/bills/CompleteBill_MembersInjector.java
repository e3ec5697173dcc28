/*
 * Fills the injected fields of a CompleteBill using the Dagger members-injection pattern. The
 * constructor and create only store six providers. injectMembers calls get() on each and hands the
 * results to the static helpers for RpcThreadTask, BillTask and AbstractCompleteBillTask, setting
 * superclass fields first. It must run before the task's RPC method, which reads the service, the
 * ledger manager and the dangling-auth holder.
 */
package com.squareup.queue.bills;

import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CompleteBill_MembersInjector implements MembersInjector<CompleteBill> {
  /**
   * The two scheduler providers are told apart only by argument position in the constructor and in
   * create.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<Tickets> ticketsProvider;

  /**
   * Supplies the service that CompleteBill calls completeBill on.
   */
  private final Provider<BillCreationService> serviceProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  /**
   * Supplies the holder whose bill ID CompleteBill compares and clears before sending its request.
   */
  private final Provider<DanglingAuth> danglingAuthProvider;

  /**
   * Stores providers without resolving them, so building the injector creates no dependencies.
   */
  public CompleteBill_MembersInjector(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<BillCreationService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<DanglingAuth> danglingAuthProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.ticketsProvider = ticketsProvider;
    this.serviceProvider = serviceProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.danglingAuthProvider = danglingAuthProvider;
  }

  /**
   * Static factory whose argument order must match the constructor's.
   */
  public static MembersInjector<CompleteBill> create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<BillCreationService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<DanglingAuth> danglingAuthProvider) {
    return new CompleteBill_MembersInjector(
        mainSchedulerProvider,
        rpcSchedulerProvider,
        ticketsProvider,
        serviceProvider,
        transactionLedgerManagerProvider,
        danglingAuthProvider);
  }

  /**
   * Each call asks every provider once, so repeated injections may get new or shared instances
   * depending on the bindings.
   */
  @Override
  public void injectMembers(CompleteBill instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    BillTask_MembersInjector.injectTickets(instance, ticketsProvider.get());
    // These three helpers set fields declared in AbstractCompleteBillTask, which CompleteBill
    // inherits.
    AbstractCompleteBillTask_MembersInjector.injectService(instance, serviceProvider.get());
    AbstractCompleteBillTask_MembersInjector.injectTransactionLedgerManager(
        instance, transactionLedgerManagerProvider.get());
    AbstractCompleteBillTask_MembersInjector.injectDanglingAuth(
        instance, danglingAuthProvider.get());
  }
}
