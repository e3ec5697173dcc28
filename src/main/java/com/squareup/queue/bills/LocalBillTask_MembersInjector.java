/*
 * Fills the dependency fields of a LocalBillTask from nine Dagger providers. The constructor or
 * create only stores the providers. Each injectMembers call then calls get() on every provider
 * once and writes the result into the task. It writes the two schedulers first through
 * RpcThreadTask_MembersInjector, then the tickets through BillTask_MembersInjector, then the six
 * fields declared for LocalBillTask through the static setters below. Those setters are public and
 * static, so the no-sale and other-tender injectors write the same fields without repeating the
 * assignments.
 */
package com.squareup.queue.bills;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.TenderProtoFactory;
import com.squareup.print.LocalTenderCache;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class LocalBillTask_MembersInjector implements MembersInjector<LocalBillTask> {
  /**
   * Both schedulers share the type Provider<Scheduler> and are told apart only by their position
   * in the constructor and create. Swapping those two arguments still compiles but hands the task
   * the wrong scheduler.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<Tickets> ticketsProvider;
  /**
   * Holds a provider of a plain LocalSetting<String>; the qualifier on
   * injectLastLocalPaymentServerId marks which String setting belongs here.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  private final Provider<LocalSetting<AddTendersRequestServerIds>>
      addTendersRequestServerIdsProvider;
  private final Provider<BillCreationService> billCreationServiceProvider;
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;
  private final Provider<LocalTenderCache> localTenderCacheProvider;
  private final Provider<TenderProtoFactory> tenderProtoFactoryProvider;

  /**
   * Only stores the providers and fetches nothing, so a provider that fails does so only when
   * injectMembers runs.
   */
  public LocalBillTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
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
   * Static factory that returns the same thing as the constructor; its nine arguments must keep
   * the same order.
   */
  public static MembersInjector<LocalBillTask> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider, Provider<Tickets> ticketsProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<BillCreationService> billCreationServiceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<TenderProtoFactory> tenderProtoFactoryProvider) {
    return new LocalBillTask_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        ticketsProvider, lastLocalPaymentServerIdProvider, addTendersRequestServerIdsProvider,
        billCreationServiceProvider, transactionLedgerManagerProvider, localTenderCacheProvider,
        tenderProtoFactoryProvider);
  }

  /**
   * Each call fetches a value from every provider, so whether two tasks share an instance depends
   * on how the binding behind each provider is scoped. A null value from a provider is stored as
   * is, and a null instance fails with NullPointerException once a setter dereferences it.
   */
  @Override
  public void injectMembers(LocalBillTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    BillTask_MembersInjector.injectTickets(instance, ticketsProvider.get());
    injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    injectAddTendersRequestServerIds(instance, addTendersRequestServerIdsProvider.get());
    injectBillCreationService(instance, billCreationServiceProvider.get());
    injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
    injectLocalTenderCache(instance, localTenderCacheProvider.get());
    injectTenderProtoFactory(instance, tenderProtoFactoryProvider.get());
  }

  /**
   * The qualifier annotation on this setter selects the LastLocalPaymentServerId binding of
   * LocalSetting<String> rather than any other String setting.
   */
  @LastLocalPaymentServerId
  public static void injectLastLocalPaymentServerId(LocalBillTask instance,
      LocalSetting<String> lastLocalPaymentServerId) {
    // Plain field write that overwrites any earlier value, so injecting the same task twice
    // replaces its dependencies with freshly fetched ones.
    instance.lastLocalPaymentServerId = lastLocalPaymentServerId;
  }

  public static void injectAddTendersRequestServerIds(LocalBillTask instance,
      LocalSetting<AddTendersRequestServerIds> addTendersRequestServerIds) {
    instance.addTendersRequestServerIds = addTendersRequestServerIds;
  }

  public static void injectBillCreationService(LocalBillTask instance,
      BillCreationService billCreationService) {
    instance.billCreationService = billCreationService;
  }

  public static void injectTransactionLedgerManager(LocalBillTask instance,
      TransactionLedgerManager transactionLedgerManager) {
    instance.transactionLedgerManager = transactionLedgerManager;
  }

  public static void injectLocalTenderCache(LocalBillTask instance,
      LocalTenderCache localTenderCache) {
    instance.localTenderCache = localTenderCache;
  }

  public static void injectTenderProtoFactory(LocalBillTask instance,
      TenderProtoFactory tenderProtoFactory) {
    instance.tenderProtoFactory = tenderProtoFactory;
  }
}
