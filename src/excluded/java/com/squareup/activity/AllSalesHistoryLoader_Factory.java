/*
 * Builds AllSalesHistoryLoader objects for Dagger. The class keeps one Provider for each
 * constructor dependency. Each get() call asks every provider for a value in a fixed order and
 * passes the values to newInstance, which calls the loader's constructor with the same order.
 * create wraps a set of providers in a factory. newInstance builds a loader straight from values
 * already in hand. Two Scheduler arguments and a bare String are told apart only by their
 * position, so the order of arguments must match across all three methods and the constructor.
 */
package com.squareup.activity;

import com.squareup.badbus.BadBus;
import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.payment.pending.PendingPayments;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.MainThread;
import com.squareup.util.Res;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AllSalesHistoryLoader_Factory implements Factory<AllSalesHistoryLoader> {
  private final Provider<BadBus> busProvider;

  private final Provider<Res> resProvider;

  private final Provider<BillListServiceHelper> billListServiceProvider;

  private final Provider<BillsList> billsProvider;

  private final Provider<PendingPayments> pendingPaymentsProvider;

  /**
   * Holds the scheduler passed as rpcScheduler; it has the same type as mainSchedulerProvider, so
   * swapping the two would still compile but would hand the loader the wrong scheduler.
   */
  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * A plain String provider, told apart from other String bindings only by its place in the
   * argument lists.
   */
  private final Provider<String> userTokenProvider;

  private final Provider<TenderStatusCache> tenderStatusCacheProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public AllSalesHistoryLoader_Factory(
      Provider<BadBus> busProvider,
      Provider<Res> resProvider,
      Provider<BillListServiceHelper> billListServiceProvider,
      Provider<BillsList> billsProvider,
      Provider<PendingPayments> pendingPaymentsProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<String> userTokenProvider,
      Provider<TenderStatusCache> tenderStatusCacheProvider,
      Provider<Features> featuresProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.busProvider = busProvider;
    this.resProvider = resProvider;
    this.billListServiceProvider = billListServiceProvider;
    this.billsProvider = billsProvider;
    this.pendingPaymentsProvider = pendingPaymentsProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.userTokenProvider = userTokenProvider;
    this.tenderStatusCacheProvider = tenderStatusCacheProvider;
    this.featuresProvider = featuresProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  /**
   * Calls get() on all thirteen providers on every call, so each call builds a new loader; whether
   * the dependencies passed in are shared objects depends on how each provider is scoped.
   */
  @Override
  public AllSalesHistoryLoader get() {
    return newInstance(
        busProvider.get(),
        resProvider.get(),
        billListServiceProvider.get(),
        billsProvider.get(),
        pendingPaymentsProvider.get(),
        rpcSchedulerProvider.get(),
        mainSchedulerProvider.get(),
        mainThreadProvider.get(),
        userTokenProvider.get(),
        tenderStatusCacheProvider.get(),
        featuresProvider.get(),
        voidCompSettingsProvider.get(),
        connectivityMonitorProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory; it resolves nothing
   * itself.
   */
  public static AllSalesHistoryLoader_Factory create(
      Provider<BadBus> busProvider,
      Provider<Res> resProvider,
      Provider<BillListServiceHelper> billListServiceProvider,
      Provider<BillsList> billsProvider,
      Provider<PendingPayments> pendingPaymentsProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<String> userTokenProvider,
      Provider<TenderStatusCache> tenderStatusCacheProvider,
      Provider<Features> featuresProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new AllSalesHistoryLoader_Factory(
        busProvider,
        resProvider,
        billListServiceProvider,
        billsProvider,
        pendingPaymentsProvider,
        rpcSchedulerProvider,
        mainSchedulerProvider,
        mainThreadProvider,
        userTokenProvider,
        tenderStatusCacheProvider,
        featuresProvider,
        voidCompSettingsProvider,
        connectivityMonitorProvider);
  }

  /**
   * Builds a loader from ready values without any providers, passing them to the constructor in
   * the same order get() uses.
   */
  public static AllSalesHistoryLoader newInstance(
      BadBus bus,
      Res res,
      BillListServiceHelper billListService,
      BillsList bills,
      PendingPayments pendingPayments,
      Scheduler rpcScheduler,
      Scheduler mainScheduler,
      MainThread mainThread,
      String userToken,
      TenderStatusCache tenderStatusCache,
      Features features,
      VoidCompSettings voidCompSettings,
      ConnectivityMonitor connectivityMonitor) {
    return new AllSalesHistoryLoader(
        bus,
        res,
        billListService,
        bills,
        pendingPayments,
        rpcScheduler,
        mainScheduler,
        mainThread,
        userToken,
        tenderStatusCache,
        features,
        voidCompSettings,
        connectivityMonitor);
  }
}
