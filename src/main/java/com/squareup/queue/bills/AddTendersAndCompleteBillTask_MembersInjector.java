/*
 * Fills the dependency fields of an AddTendersAndCompleteBillTask from twelve providers captured
 * at construction. injectMembers takes one value from each provider and passes it to the matching
 * setter in a fixed order: first the scheduler fields owned by RpcThreadTask, then the tickets
 * field of BillTask, then the three AbstractCompleteBillTask fields, and last the six fields
 * declared on the task itself. The static inject methods assign package-private fields directly,
 * so they work only from within com.squareup.queue.bills. Each can also be called alone to set a
 * single field.
 */
package com.squareup.queue.bills;

import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.payment.BillPaymentEvents;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.print.LocalTenderCache;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class AddTendersAndCompleteBillTask_MembersInjector
    implements MembersInjector<AddTendersAndCompleteBillTask> {
  /**
   * Two providers share the Scheduler type. Which one reaches the main-thread field and which the
   * RPC field depends only on argument position in the constructor and create. Swapping them at a
   * call site still compiles, but work then runs on the wrong scheduler.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<Tickets> ticketsProvider;

  private final Provider<BillCreationService> serviceProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<DanglingAuth> danglingAuthProvider;

  /**
   * Supplies the persisted string setting for a server id. Its binding qualifier is carried by the
   * injectLastLocalPaymentServerId method, not by this field.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<AddTendersRequestServerIds>>
      addTendersRequestServerIdsProvider;

  private final Provider<LocalTenderCache> localTenderCacheProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<BillPaymentEvents> billPaymentEventsProvider;

  /**
   * Only stores the providers. Nothing is fetched until injectMembers runs, so a provider that
   * cannot yet supply a value does not fail here.
   */
  public AddTendersAndCompleteBillTask_MembersInjector(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<BillCreationService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<DanglingAuth> danglingAuthProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BillPaymentEvents> billPaymentEventsProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.ticketsProvider = ticketsProvider;
    this.serviceProvider = serviceProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.danglingAuthProvider = danglingAuthProvider;
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.addTendersRequestServerIdsProvider = addTendersRequestServerIdsProvider;
    this.localTenderCacheProvider = localTenderCacheProvider;
    this.featuresProvider = featuresProvider;
    this.settingsProvider = settingsProvider;
    this.billPaymentEventsProvider = billPaymentEventsProvider;
  }

  /**
   * Takes arguments in the same order as the constructor and returns a new injector on each call;
   * no state is shared between the injectors it returns.
   */
  public static MembersInjector<AddTendersAndCompleteBillTask> create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<BillCreationService> serviceProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<DanglingAuth> danglingAuthProvider,
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<AddTendersRequestServerIds>> addTendersRequestServerIdsProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BillPaymentEvents> billPaymentEventsProvider) {
    return new AddTendersAndCompleteBillTask_MembersInjector(mainSchedulerProvider,
        rpcSchedulerProvider,
        ticketsProvider,
        serviceProvider,
        transactionLedgerManagerProvider,
        danglingAuthProvider,
        lastLocalPaymentServerIdProvider,
        addTendersRequestServerIdsProvider,
        localTenderCacheProvider,
        featuresProvider,
        settingsProvider,
        billPaymentEventsProvider);
  }

  /**
   * Each provider's get runs once per injection, so an unscoped binding may give each task its own
   * instance. Inherited fields are written before the task's own fields.
   */
  @Override
  public void injectMembers(AddTendersAndCompleteBillTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    BillTask_MembersInjector.injectTickets(instance, ticketsProvider.get());
    AbstractCompleteBillTask_MembersInjector.injectService(instance, serviceProvider.get());
    AbstractCompleteBillTask_MembersInjector.injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
    AbstractCompleteBillTask_MembersInjector.injectDanglingAuth(instance, danglingAuthProvider.get());
    injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    injectAddTendersRequestServerIds(instance, addTendersRequestServerIdsProvider.get());
    injectLocalTenderCache(instance, localTenderCacheProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectBillPaymentEvents(instance, billPaymentEventsProvider.get());
  }

  /**
   * The qualifier annotation tells this LocalSetting<String> binding apart from any other binding
   * of the same type.
   */
  @LastLocalPaymentServerId
  public static void injectLastLocalPaymentServerId(AddTendersAndCompleteBillTask instance,
      LocalSetting<String> lastLocalPaymentServerId) {
    instance.lastLocalPaymentServerId = lastLocalPaymentServerId;
  }

  /**
   * Stores the setting reference directly on the task. A null value is stored as is.
   */
  public static void injectAddTendersRequestServerIds(AddTendersAndCompleteBillTask instance,
      LocalSetting<AddTendersRequestServerIds> addTendersRequestServerIds) {
    instance.addTendersRequestServerIds = addTendersRequestServerIds;
  }

  public static void injectLocalTenderCache(AddTendersAndCompleteBillTask instance,
      LocalTenderCache localTenderCache) {
    instance.localTenderCache = localTenderCache;
  }

  public static void injectFeatures(AddTendersAndCompleteBillTask instance, Features features) {
    instance.features = features;
  }

  public static void injectSettings(AddTendersAndCompleteBillTask instance,
      AccountStatusSettings settings) {
    instance.settings = settings;
  }

  public static void injectBillPaymentEvents(AddTendersAndCompleteBillTask instance,
      BillPaymentEvents billPaymentEvents) {
    instance.billPaymentEvents = billPaymentEvents;
  }
}
