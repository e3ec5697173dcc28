/*
 * Injects the ten dependency fields of an AddAndCaptureTendersTask. The two schedulers are written
 * through RpcThreadTask_MembersInjector's static setters. The other eight fields, tickets
 * included, are written by this class's own setters, rather than borrowing
 * BillTask_MembersInjector's setter as AbstractCompleteBillTask_MembersInjector does. Providers
 * are only stored until injectMembers, which reads each of them once per call. Two of the fields
 * receive LocalSetting objects, for the last local payment server id and the cached AddTenders
 * server ids, so the task is handed the settings themselves rather than their values at injection
 * time.
 */
package com.squareup.queue.bills;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.print.LocalTenderCache;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.tenders.CaptureTenderService;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

@SuppressWarnings("KotlinInternal")
public final class AddAndCaptureTendersTask_MembersInjector implements MembersInjector<AddAndCaptureTendersTask> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  /**
   * Supplies a LocalSetting<String>, not the id itself, so no stored id is captured when injection
   * happens.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider;

  private final Provider<LocalTenderCache> localTenderCacheProvider;

  private final Provider<Tickets> ticketsProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<CaptureTenderService> captureTenderServiceProvider;

  private final Provider<BillCreationService> billCreationServiceProvider;

  /**
   * Takes ten positional parameters, two of them of the same type Provider<Scheduler>. The main
   * scheduler provider must come first and the RPC one second, because swapping them still
   * compiles. create forwards the arguments in this same order.
   */
  public AddAndCaptureTendersTask_MembersInjector(
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> rpcSchedulerProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<Tickets> ticketsProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<Features> featuresProvider,
      Provider<CaptureTenderService> captureTenderServiceProvider,
      Provider<BillCreationService> billCreationServiceProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.addTendersRequestServerIdsProvider = addTendersRequestServerIdsProvider;
    this.localTenderCacheProvider = localTenderCacheProvider;
    this.ticketsProvider = ticketsProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.featuresProvider = featuresProvider;
    this.captureTenderServiceProvider = captureTenderServiceProvider;
    this.billCreationServiceProvider = billCreationServiceProvider;
  }

  public static MembersInjector<AddAndCaptureTendersTask> create(
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> rpcSchedulerProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<Tickets> ticketsProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<Features> featuresProvider,
      Provider<CaptureTenderService> captureTenderServiceProvider,
      Provider<BillCreationService> billCreationServiceProvider) {
    // Passes every provider through unchanged and unchecked. A null provider only surfaces as a
    // NullPointerException when injectMembers calls get on it.
    return new AddAndCaptureTendersTask_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        lastLocalPaymentServerIdProvider, addTendersRequestServerIdsProvider, localTenderCacheProvider, ticketsProvider, transactionLedgerManagerProvider, featuresProvider, captureTenderServiceProvider, billCreationServiceProvider);
  }

  @Override
  public void injectMembers(AddAndCaptureTendersTask instance) {
    // Sets the scheduler fields first through the shared setters, then the eight fields this class
    // sets itself, in constructor order. Each provider's get is called exactly once here.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    injectAddTendersRequestServerIds(instance, addTendersRequestServerIdsProvider.get());
    injectLocalTenderCache(instance, localTenderCacheProvider.get());
    injectTickets(instance, ticketsProvider.get());
    injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectCaptureTenderService(instance, captureTenderServiceProvider.get());
    injectBillCreationService(instance, billCreationServiceProvider.get());
  }

  @LastLocalPaymentServerId
  public static void injectLastLocalPaymentServerId(AddAndCaptureTendersTask instance,
      LocalSetting<String> lastLocalPaymentServerId) {
    instance.lastLocalPaymentServerId = lastLocalPaymentServerId;
  }

  public static void injectAddTendersRequestServerIds(AddAndCaptureTendersTask instance,
      LocalSetting<AddTendersRequestServerIds> addTendersRequestServerIds) {
    instance.addTendersRequestServerIds = addTendersRequestServerIds;
  }

  public static void injectLocalTenderCache(AddAndCaptureTendersTask instance,
      LocalTenderCache localTenderCache) {
    instance.localTenderCache = localTenderCache;
  }

  /**
   * Own setter for tickets, whereas AbstractCompleteBillTask_MembersInjector calls
   * BillTask_MembersInjector.injectTickets. Either way the provider's value is written straight
   * into the field.
   */
  public static void injectTickets(AddAndCaptureTendersTask instance, Tickets tickets) {
    instance.tickets = tickets;
  }

  public static void injectTransactionLedgerManager(AddAndCaptureTendersTask instance,
      TransactionLedgerManager transactionLedgerManager) {
    instance.transactionLedgerManager = transactionLedgerManager;
  }

  public static void injectFeatures(AddAndCaptureTendersTask instance, Features features) {
    instance.features = features;
  }

  public static void injectCaptureTenderService(AddAndCaptureTendersTask instance,
      CaptureTenderService captureTenderService) {
    instance.captureTenderService = captureTenderService;
  }

  /**
   * Last of the eight own setters. Like the rest, it only stores the reference, so a null from the
   * provider ends up in the field unchanged.
   */
  public static void injectBillCreationService(AddAndCaptureTendersTask instance,
      BillCreationService billCreationService) {
    instance.billCreationService = billCreationService;
  }
}
