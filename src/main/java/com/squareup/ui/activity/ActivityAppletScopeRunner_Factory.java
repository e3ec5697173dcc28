/*
 * Dagger factory for ActivityAppletScopeRunner. It stores one Provider per constructor argument,
 * and on each get it asks every provider for a value and passes the values to newInstance. create
 * wraps providers in a factory, and newInstance calls the constructor directly, so both static
 * methods work without an injection graph. Provider fields and parameters follow the constructor's
 * parameter order, and that order must stay the same in all three methods when a dependency is
 * added or removed.
 */
package com.squareup.ui.activity;

import com.squareup.activity.AllTransactionsHistoryLoader;
import com.squareup.activity.CurrentBill;
import com.squareup.activity.SearchResultsLoader;
import com.squareup.activity.TransactionsHistory;
import com.squareup.badbus.BadBus;
import com.squareup.instantdeposit.InstantDepositRunner;
import com.squareup.papersignature.TenderStatusCacheUpdater;
import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityAppletScopeRunner_Factory implements Factory<ActivityAppletScopeRunner> {
  /**
   * Each field feeds the same-named constructor argument; get reads them in declaration order.
   */
  private final Provider<BadBus> busProvider;

  /**
   * Supplies the CurrentBill that the runner registers on the bus when its scope is entered.
   */
  private final Provider<CurrentBill> currentBillProvider;

  private final Provider<ActivityApplet> appletProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<AllTransactionsHistoryLoader> allTransactionsHistoryLoaderProvider;

  private final Provider<SearchResultsLoader> searchResultsLoaderProvider;

  private final Provider<TenderStatusCacheUpdater> cacheUpdaterProvider;

  /**
   * Supplies the tender count scheduler that the runner registers with its scope.
   */
  private final Provider<TendersAwaitingTipCountScheduler> tenderCounterSchedulerProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<InstantDepositRunner> instantDepositRunnerProvider;

  /**
   * Supplies the full-history permission controller that the runner clears when its scope exits.
   */
  private final Provider<ShowFullHistoryPermissionController>
      showFullHistoryPermissionControllerProvider;

  /**
   * Only stores the providers; no provider is asked for a value until get runs.
   */
  public ActivityAppletScopeRunner_Factory(
      Provider<BadBus> busProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<ActivityApplet> appletProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<AllTransactionsHistoryLoader> allTransactionsHistoryLoaderProvider,
      Provider<SearchResultsLoader> searchResultsLoaderProvider,
      Provider<TenderStatusCacheUpdater> cacheUpdaterProvider,
      Provider<TendersAwaitingTipCountScheduler> tenderCounterSchedulerProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<InstantDepositRunner> instantDepositRunnerProvider,
      Provider<ShowFullHistoryPermissionController> showFullHistoryPermissionControllerProvider) {
    this.busProvider = busProvider;
    this.currentBillProvider = currentBillProvider;
    this.appletProvider = appletProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.allTransactionsHistoryLoaderProvider = allTransactionsHistoryLoaderProvider;
    this.searchResultsLoaderProvider = searchResultsLoaderProvider;
    this.cacheUpdaterProvider = cacheUpdaterProvider;
    this.tenderCounterSchedulerProvider = tenderCounterSchedulerProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.instantDepositRunnerProvider = instantDepositRunnerProvider;
    this.showFullHistoryPermissionControllerProvider = showFullHistoryPermissionControllerProvider;
  }

  /**
   * Implements Dagger's Factory contract, which extends javax.inject Provider, so this factory can
   * itself be handed on as a Provider.
   */
  @Override
  public ActivityAppletScopeRunner get() {
    // Each call asks every provider again, so a new runner is built per call; whether its
    // dependencies are shared depends on how each provider is scoped.
    return newInstance(
        busProvider.get(),
        currentBillProvider.get(),
        appletProvider.get(),
        transactionsHistoryProvider.get(),
        allTransactionsHistoryLoaderProvider.get(),
        searchResultsLoaderProvider.get(),
        cacheUpdaterProvider.get(),
        tenderCounterSchedulerProvider.get(),
        x2ScreenRunnerProvider.get(),
        instantDepositRunnerProvider.get(),
        showFullHistoryPermissionControllerProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same providers.
   */
  public static ActivityAppletScopeRunner_Factory create(
      Provider<BadBus> busProvider,
      Provider<CurrentBill> currentBillProvider,
      Provider<ActivityApplet> appletProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<AllTransactionsHistoryLoader> allTransactionsHistoryLoaderProvider,
      Provider<SearchResultsLoader> searchResultsLoaderProvider,
      Provider<TenderStatusCacheUpdater> cacheUpdaterProvider,
      Provider<TendersAwaitingTipCountScheduler> tenderCounterSchedulerProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<InstantDepositRunner> instantDepositRunnerProvider,
      Provider<ShowFullHistoryPermissionController> showFullHistoryPermissionControllerProvider) {
    return new ActivityAppletScopeRunner_Factory(
        busProvider,
        currentBillProvider,
        appletProvider,
        transactionsHistoryProvider,
        allTransactionsHistoryLoaderProvider,
        searchResultsLoaderProvider,
        cacheUpdaterProvider,
        tenderCounterSchedulerProvider,
        x2ScreenRunnerProvider,
        instantDepositRunnerProvider,
        showFullHistoryPermissionControllerProvider);
  }

  /**
   * Builds a runner from ready values, skipping the providers; arguments must be given in the
   * runner constructor's order, as the call below does.
   */
  public static ActivityAppletScopeRunner newInstance(
      BadBus bus,
      CurrentBill currentBill,
      ActivityApplet applet,
      TransactionsHistory transactionsHistory,
      AllTransactionsHistoryLoader allTransactionsHistoryLoader,
      SearchResultsLoader searchResultsLoader,
      TenderStatusCacheUpdater cacheUpdater,
      TendersAwaitingTipCountScheduler tenderCounterScheduler,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      InstantDepositRunner instantDepositRunner,
      ShowFullHistoryPermissionController showFullHistoryPermissionController) {
    return new ActivityAppletScopeRunner(
        bus,
        currentBill,
        applet,
        transactionsHistory,
        allTransactionsHistoryLoader,
        searchResultsLoader,
        cacheUpdater,
        tenderCounterScheduler,
        x2ScreenRunner,
        instantDepositRunner,
        showFullHistoryPermissionController);
  }
}
