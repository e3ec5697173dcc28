/*
 * Constructs PaymentNotifier instances for dependency injection from eight providers, one per
 * constructor argument. get pulls a value from every provider and passes them, in constructor
 * order, to newInstance, which simply calls the constructor. create is a static shortcut for
 * building the factory itself. The factory keeps no instance, so each get returns a new
 * PaymentNotifier; sharing one instance is not decided here.
 */
package com.squareup.payment.pending;

import android.app.Application;

import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.notifications.PendingPaymentNotifier;
import com.squareup.queue.redundant.QueueConformerWatcher;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentNotifier_Factory implements Factory<PaymentNotifier> {
  private final Provider<Application> appContextProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<PendingTransactionsStore> pendingTransactionsStoreProvider;

  private final Provider<QueueConformerWatcher> queueConformerWatcherProvider;

  private final Provider<PendingPaymentNotifier> pendingPaymentNotifierProvider;

  /**
   * Only stores the providers; nothing is fetched until get is called.
   */
  public PaymentNotifier_Factory(Provider<Application> appContextProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<QueueConformerWatcher> queueConformerWatcherProvider,
      Provider<PendingPaymentNotifier> pendingPaymentNotifierProvider) {
    this.appContextProvider = appContextProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.jobNotificationManagerProvider = jobNotificationManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.pendingTransactionsStoreProvider = pendingTransactionsStoreProvider;
    this.queueConformerWatcherProvider = queueConformerWatcherProvider;
    this.pendingPaymentNotifierProvider = pendingPaymentNotifierProvider;
  }

  @Override
  public PaymentNotifier get() {
    // Each call asks every provider again, in the order of the PaymentNotifier constructor's
    // parameters. A provider that hands out fresh objects therefore gives each PaymentNotifier its
    // own copy.
    return newInstance(appContextProvider.get(), connectivityMonitorProvider.get(), mainThreadProvider.get(), jobNotificationManagerProvider.get(), jobManagerProvider.get(), pendingTransactionsStoreProvider.get(), queueConformerWatcherProvider.get(), pendingPaymentNotifierProvider.get());
  }

  /**
   * Same parameters as the constructor; each call returns a new factory.
   */
  public static PaymentNotifier_Factory create(Provider<Application> appContextProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<QueueConformerWatcher> queueConformerWatcherProvider,
      Provider<PendingPaymentNotifier> pendingPaymentNotifierProvider) {
    return new PaymentNotifier_Factory(appContextProvider, connectivityMonitorProvider, mainThreadProvider, jobNotificationManagerProvider, jobManagerProvider, pendingTransactionsStoreProvider, queueConformerWatcherProvider, pendingPaymentNotifierProvider);
  }

  /**
   * Calls the constructor directly, with no providers and no null checks. This lets a
   * PaymentNotifier be built by hand from ready values.
   */
  public static PaymentNotifier newInstance(Application appContext,
      ConnectivityMonitor connectivityMonitor, MainThread mainThread,
      BackgroundJobNotificationManager jobNotificationManager, BackgroundJobManager jobManager,
      PendingTransactionsStore pendingTransactionsStore,
      QueueConformerWatcher queueConformerWatcher,
      PendingPaymentNotifier pendingPaymentNotifier) {
    return new PaymentNotifier(appContext, connectivityMonitor, mainThread, jobNotificationManager, jobManager, pendingTransactionsStore, queueConformerWatcher, pendingPaymentNotifier);
  }
}
