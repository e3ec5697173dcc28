/*
 * A Dagger Factory for TransactionsHistoryLoader. It keeps four providers: main-thread enforcer,
 * main Scheduler, ConnectivityMonitor and HistoricalTransactionsStore. get() resolves each of them
 * on every call and passes them through newInstance(), which calls the constructor in that same
 * argument order. create() only wraps the providers and resolves none of them.
 */
package com.squareup.activity;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.transactionhistory.historical.HistoricalTransactionsStore;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TransactionsHistoryLoader_Factory implements Factory<TransactionsHistoryLoader> {
  private final Provider<ThreadEnforcer> mainThreadProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<HistoricalTransactionsStore> transactionsStoreProvider;

  /**
   * The providers are stored unresolved, so building the factory touches none of the dependencies
   * until get() runs.
   */
  public TransactionsHistoryLoader_Factory(Provider<ThreadEnforcer> mainThreadProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<HistoricalTransactionsStore> transactionsStoreProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.transactionsStoreProvider = transactionsStoreProvider;
  }

  @Override
  public TransactionsHistoryLoader get() {
    // Each call resolves all four providers again and builds a new loader; this factory caches
    // nothing.
    return newInstance(mainThreadProvider.get(), mainSchedulerProvider.get(), connectivityMonitorProvider.get(), transactionsStoreProvider.get());
  }

  public static TransactionsHistoryLoader_Factory create(
      Provider<ThreadEnforcer> mainThreadProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<HistoricalTransactionsStore> transactionsStoreProvider) {
    return new TransactionsHistoryLoader_Factory(mainThreadProvider, mainSchedulerProvider, connectivityMonitorProvider, transactionsStoreProvider);
  }

  /**
   * The argument order must match the TransactionsHistoryLoader constructor, because both
   * Scheduler and enforcer types are passed by position.
   */
  public static TransactionsHistoryLoader newInstance(ThreadEnforcer mainThread,
      Scheduler mainScheduler, ConnectivityMonitor connectivityMonitor,
      HistoricalTransactionsStore transactionsStore) {
    return new TransactionsHistoryLoader(mainThread, mainScheduler, connectivityMonitor, transactionsStore);
  }
}
