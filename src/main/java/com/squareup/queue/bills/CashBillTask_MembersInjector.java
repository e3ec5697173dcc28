/*
 * Fills the injected fields of a CashBillTask with the Dagger members-injection pattern. The nine
 * providers are stored when the injector is built, and no dependency is resolved until
 * injectMembers runs. Each call to injectMembers calls get() on every provider once and passes the
 * results to the static helpers of the superclass injectors, first RpcThreadTask, then BillTask,
 * then LocalBillTask. So whether tasks share an instance depends on how each provider is bound.
 */
package com.squareup.queue.bills;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.TenderProtoFactory;
import com.squareup.print.LocalTenderCache;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CashBillTask_MembersInjector implements MembersInjector<CashBillTask> {
  /**
   * Both scheduler providers have the same type, so only argument position tells main from RPC.
   * Swapping the first two arguments of the constructor or of create would still compile, but it
   * would run work on the wrong scheduler.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<Tickets> ticketsProvider;

  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  /**
   * Feeds the local setting that LocalBillTask uses to keep AddTenders server IDs between
   * attempts.
   */
  private final Provider<LocalSetting<AddTendersRequestServerIds>>
      addTendersRequestServerIdsProvider;

  private final Provider<BillCreationService> billCreationServiceProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<LocalTenderCache> localTenderCacheProvider;

  private final Provider<TenderProtoFactory> tenderProtoFactoryProvider;

  /**
   * Only stores the providers. Calling get() here would resolve dependencies before any task
   * exists.
   */
  public CashBillTask_MembersInjector(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<BillCreationService> billCreationServiceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<TenderProtoFactory> tenderProtoFactoryProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.ticketsProvider = ticketsProvider;
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.addTendersRequestServerIdsProvider = addTendersRequestServerIdsProvider;
    this.billCreationServiceProvider = billCreationServiceProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.localTenderCacheProvider = localTenderCacheProvider;
    this.tenderProtoFactoryProvider = tenderProtoFactoryProvider;
  }

  /**
   * Static factory that takes the arguments in the same order as the constructor, including the
   * two same-typed schedulers.
   */
  public static MembersInjector<CashBillTask> create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<BillCreationService> billCreationServiceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<TenderProtoFactory> tenderProtoFactoryProvider) {
    return new CashBillTask_MembersInjector(
        mainSchedulerProvider,
        rpcSchedulerProvider,
        ticketsProvider,
        lastLocalPaymentServerIdProvider,
        addTendersRequestServerIdsProvider,
        billCreationServiceProvider,
        transactionLedgerManagerProvider,
        localTenderCacheProvider,
        tenderProtoFactoryProvider);
  }

  /**
   * Sets superclass fields before subclass ones. The task's RPC code reads every injected field,
   * so this must finish before the task runs.
   */
  @Override
  public void injectMembers(CashBillTask instance) {
    // get() is called again on each injection, not cached in this injector.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    BillTask_MembersInjector.injectTickets(instance, ticketsProvider.get());
    // The remaining calls set fields that CashBillTask inherits from LocalBillTask.
    LocalBillTask_MembersInjector.injectLastLocalPaymentServerId(
        instance, lastLocalPaymentServerIdProvider.get());
    LocalBillTask_MembersInjector.injectAddTendersRequestServerIds(
        instance, addTendersRequestServerIdsProvider.get());
    LocalBillTask_MembersInjector.injectBillCreationService(
        instance, billCreationServiceProvider.get());
    LocalBillTask_MembersInjector.injectTransactionLedgerManager(
        instance, transactionLedgerManagerProvider.get());
    LocalBillTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
    LocalBillTask_MembersInjector.injectTenderProtoFactory(
        instance, tenderProtoFactoryProvider.get());
  }
}
