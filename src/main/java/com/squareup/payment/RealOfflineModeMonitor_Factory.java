/*
 * Builds RealOfflineModeMonitor from nine dependencies held as providers: an event sink, account
 * status settings, a connectivity monitor, an executor, the main thread, store-and-forward keys,
 * the transaction, a queue service starter and a connectivity check. get() reads eight of them at
 * once but wraps the transaction provider in a lazy handle, so the transaction is obtained on
 * first use rather than when the monitor is built. create() and newInstance() follow the
 * constructor's argument order.
 */
package com.squareup.payment;

import com.squareup.badbus.BadEventSink;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.connectivity.check.ConnectivityCheck;
import com.squareup.payment.offline.StoreAndForwardKeys;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class RealOfflineModeMonitor_Factory implements Factory<RealOfflineModeMonitor> {
  private final Provider<BadEventSink> eventSinkProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<StoreAndForwardKeys> storeAndForwardKeysProvider;

  /**
   * This stays a plain Provider and becomes a Lazy only in get(), so neither the field nor the
   * constructor touches the transaction.
   */
  private final Provider<Transaction> transactionLazyProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  private final Provider<ConnectivityCheck> connectivityCheckProvider;

  /**
   * The constructor only stores the providers; nothing is read from them until get() runs.
   */
  public RealOfflineModeMonitor_Factory(Provider<BadEventSink> eventSinkProvider, Provider<AccountStatusSettings> settingsProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Executor> executorProvider, Provider<MainThread> mainThreadProvider, Provider<StoreAndForwardKeys> storeAndForwardKeysProvider, Provider<Transaction> transactionLazyProvider, Provider<QueueServiceStarter> queueServiceStarterProvider, Provider<ConnectivityCheck> connectivityCheckProvider) {
    this.eventSinkProvider = eventSinkProvider;
    this.settingsProvider = settingsProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.storeAndForwardKeysProvider = storeAndForwardKeysProvider;
    this.transactionLazyProvider = transactionLazyProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.connectivityCheckProvider = connectivityCheckProvider;
  }

  @Override
  public RealOfflineModeMonitor get() {
    // DoubleCheck.lazy calls the transaction provider at most once, on the first get() of the
    // returned Lazy, and caches the result under double-checked locking across threads. Each call
    // here makes a new Lazy, so two monitors built this way hold separate handles.
    return newInstance(eventSinkProvider.get(), settingsProvider.get(), connectivityMonitorProvider.get(), executorProvider.get(), mainThreadProvider.get(), storeAndForwardKeysProvider.get(), DoubleCheck.lazy(transactionLazyProvider), queueServiceStarterProvider.get(), connectivityCheckProvider.get());
  }

  /**
   * Wraps the providers without calling any of them, so building the factory never creates a
   * dependency.
   */
  public static RealOfflineModeMonitor_Factory create(Provider<BadEventSink> eventSinkProvider, Provider<AccountStatusSettings> settingsProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Executor> executorProvider, Provider<MainThread> mainThreadProvider, Provider<StoreAndForwardKeys> storeAndForwardKeysProvider, Provider<Transaction> transactionLazyProvider, Provider<QueueServiceStarter> queueServiceStarterProvider, Provider<ConnectivityCheck> connectivityCheckProvider) {
    return new RealOfflineModeMonitor_Factory(eventSinkProvider, settingsProvider, connectivityMonitorProvider, executorProvider, mainThreadProvider, storeAndForwardKeysProvider, transactionLazyProvider, queueServiceStarterProvider, connectivityCheckProvider);
  }

  /**
   * Takes the transaction as a ready Lazy, so a caller who builds the monitor directly decides how
   * and when it is resolved.
   */
  public static RealOfflineModeMonitor newInstance(BadEventSink eventSink, AccountStatusSettings settings, ConnectivityMonitor connectivityMonitor, Executor executor, MainThread mainThread, StoreAndForwardKeys storeAndForwardKeys, Lazy<Transaction> transactionLazy, QueueServiceStarter queueServiceStarter, ConnectivityCheck connectivityCheck) {
    return new RealOfflineModeMonitor(eventSink, settings, connectivityMonitor, executor, mainThread, storeAndForwardKeys, transactionLazy, queueServiceStarter, connectivityCheck);
  }
}
