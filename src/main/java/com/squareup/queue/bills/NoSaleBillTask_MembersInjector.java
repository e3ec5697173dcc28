/*
 * Fills a NoSaleBillTask's dependencies from the same nine providers, in the same order, that
 * LocalBillTask_MembersInjector takes. NoSaleBillTask declares no injected fields of its own, so
 * injectMembers only calls the static setters of the parent injectors. Schedulers go through
 * RpcThreadTask_MembersInjector, tickets through BillTask_MembersInjector and the rest through
 * LocalBillTask_MembersInjector. A field added to LocalBillTask therefore needs a provider and a
 * setter call here as well as in the parent injector.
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

public final class NoSaleBillTask_MembersInjector implements MembersInjector<NoSaleBillTask> {
  /**
   * The main and RPC schedulers share one type, so only their position in the constructor and
   * create keeps them apart.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<Tickets> ticketsProvider;
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  private final Provider<LocalSetting<AddTendersRequestServerIds>>
      addTendersRequestServerIdsProvider;
  private final Provider<BillCreationService> billCreationServiceProvider;
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;
  private final Provider<LocalTenderCache> localTenderCacheProvider;
  private final Provider<TenderProtoFactory> tenderProtoFactoryProvider;

  /**
   * Stores the providers without calling them; values are fetched only inside injectMembers.
   */
  public NoSaleBillTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider, Provider<Tickets> ticketsProvider,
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
   * Static factory equal to calling the constructor with the same nine arguments in the same
   * order.
   */
  public static MembersInjector<NoSaleBillTask> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider, Provider<Tickets> ticketsProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<BillCreationService> billCreationServiceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<TenderProtoFactory> tenderProtoFactoryProvider) {
    return new NoSaleBillTask_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        ticketsProvider, lastLocalPaymentServerIdProvider, addTendersRequestServerIdsProvider,
        billCreationServiceProvider, transactionLedgerManagerProvider, localTenderCacheProvider,
        tenderProtoFactoryProvider);
  }

  /**
   * Calls get() on every provider once per call, so each injection takes whatever instances the
   * bindings hand out at that moment. The order runs from the topmost parent's fields down to
   * LocalBillTask's, and each setter overwrites what the field held before.
   */
  @Override
  public void injectMembers(NoSaleBillTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    BillTask_MembersInjector.injectTickets(instance, ticketsProvider.get());
    // The LocalBillTask setters accept a NoSaleBillTask because it is a subclass, so they write
    // the inherited fields directly.
    LocalBillTask_MembersInjector.injectLastLocalPaymentServerId(instance,
        lastLocalPaymentServerIdProvider.get());
    LocalBillTask_MembersInjector.injectAddTendersRequestServerIds(instance,
        addTendersRequestServerIdsProvider.get());
    LocalBillTask_MembersInjector.injectBillCreationService(instance,
        billCreationServiceProvider.get());
    LocalBillTask_MembersInjector.injectTransactionLedgerManager(instance,
        transactionLedgerManagerProvider.get());
    LocalBillTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
    LocalBillTask_MembersInjector.injectTenderProtoFactory(instance,
        tenderProtoFactoryProvider.get());
  }
}
