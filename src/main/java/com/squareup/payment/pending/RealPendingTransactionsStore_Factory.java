/*
 * Produces RealPendingTransactionsStore objects through Dagger's Factory interface from eight
 * providers. These are the main rx Scheduler, Res, ForwardedPaymentManager, the stored-payments,
 * pending-captures and local-payments monitors, ConnectivityMonitor and a CountSmoother. The
 * constructor and create only store the providers. get resolves all eight in order and hands them
 * to newInstance, which calls the store's constructor. The store and its CountSmoother take the
 * same kinds of dependency: scheduler, forwarded payment manager and three monitors. Whether they
 * get the same objects depends on whoever supplies the providers.
 */
package com.squareup.payment.pending;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.payment.offline.ForwardedPaymentManager;
import com.squareup.payment.pending.RealPendingTransactionsStore.CountSmoother;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RealPendingTransactionsStore_Factory implements Factory<RealPendingTransactionsStore> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Res> resProvider;

  private final Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider;

  private final Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider;

  private final Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider;

  private final Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * The smoother comes in as a finished dependency and is not built here from the other providers.
   * Any Provider<CountSmoother> can fill this slot, including a
   * RealPendingTransactionsStore_CountSmoother_Factory.
   */
  private final Provider<CountSmoother> countSmootherProvider;

  public RealPendingTransactionsStore_Factory(Provider<Scheduler> mainSchedulerProvider,
      Provider<Res> resProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CountSmoother> countSmootherProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.resProvider = resProvider;
    this.forwardedPaymentManagerProvider = forwardedPaymentManagerProvider;
    this.storedPaymentsMonitorProvider = storedPaymentsMonitorProvider;
    this.pendingCapturesMonitorProvider = pendingCapturesMonitorProvider;
    this.localPaymentsMonitorProvider = localPaymentsMonitorProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.countSmootherProvider = countSmootherProvider;
  }

  @Override
  public RealPendingTransactionsStore get() {
    // Each call builds a new store. If only one store should exist, that has to come from a
    // provider or scope that wraps this factory, not from this method.
    return newInstance(mainSchedulerProvider.get(), resProvider.get(), forwardedPaymentManagerProvider.get(), storedPaymentsMonitorProvider.get(), pendingCapturesMonitorProvider.get(), localPaymentsMonitorProvider.get(), connectivityMonitorProvider.get(), countSmootherProvider.get());
  }

  /**
   * Parameter order matches the constructor and newInstance. Adding a dependency means changing
   * all three signatures, the fields and the argument list in get together.
   */
  public static RealPendingTransactionsStore_Factory create(
      Provider<Scheduler> mainSchedulerProvider, Provider<Res> resProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CountSmoother> countSmootherProvider) {
    return new RealPendingTransactionsStore_Factory(mainSchedulerProvider, resProvider, forwardedPaymentManagerProvider, storedPaymentsMonitorProvider, pendingCapturesMonitorProvider, localPaymentsMonitorProvider, connectivityMonitorProvider, countSmootherProvider);
  }

  /**
   * Works without any providers, so tests or manual wiring can pass concrete objects straight to
   * the store's constructor.
   */
  public static RealPendingTransactionsStore newInstance(Scheduler mainScheduler, Res res,
      ForwardedPaymentManager forwardedPaymentManager,
      StoredPaymentsMonitor storedPaymentsMonitor, PendingCapturesMonitor pendingCapturesMonitor,
      LocalPaymentsMonitor localPaymentsMonitor, ConnectivityMonitor connectivityMonitor,
      CountSmoother countSmoother) {
    return new RealPendingTransactionsStore(mainScheduler, res, forwardedPaymentManager, storedPaymentsMonitor, pendingCapturesMonitor, localPaymentsMonitor, connectivityMonitor, countSmoother);
  }
}
