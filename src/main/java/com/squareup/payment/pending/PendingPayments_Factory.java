/*
 * Builds PendingPayments objects for dependency injection. It holds one Provider per constructor
 * argument and resolves them only when an instance is requested. create wraps the providers in a
 * factory, and get pulls a value from every provider in declared order. newInstance then passes
 * those values straight to the PendingPayments constructor. Each call to get constructs a new
 * PendingPayments; whether the dependencies themselves are shared depends on how their providers
 * are bound.
 */
package com.squareup.payment.pending;

import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.payment.offline.ForwardedPaymentManager;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class PendingPayments_Factory implements Factory<PendingPayments> {
  /**
   * Providers are stored rather than resolved, so no dependency is created until get runs. The
   * field order mirrors the PendingPayments constructor parameters.
   */
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<Res> resProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider;
  private final Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider;
  private final Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider;
  private final Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider;
  private final Provider<PendingPayments.CountSmoother> countSmootherProvider;

  public PendingPayments_Factory(
      Provider<Scheduler> schedulerProvider,
      Provider<Res> resProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider,
      Provider<PendingPayments.CountSmoother> countSmootherProvider) {
    this.schedulerProvider = schedulerProvider;
    this.resProvider = resProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.forwardedPaymentManagerProvider = forwardedPaymentManagerProvider;
    this.storedPaymentsMonitorProvider = storedPaymentsMonitorProvider;
    this.pendingCapturesMonitorProvider = pendingCapturesMonitorProvider;
    this.localPaymentsMonitorProvider = localPaymentsMonitorProvider;
    this.countSmootherProvider = countSmootherProvider;
  }

  @Override
  public PendingPayments get() {
    // Argument order here must match newInstance. The last parameter there is declared as Object,
    // so only its position guarantees the CountSmoother value lands in the right slot; the
    // compiler would not catch a swap into it.
    return newInstance(
        schedulerProvider.get(),
        resProvider.get(),
        connectivityMonitorProvider.get(),
        forwardedPaymentManagerProvider.get(),
        storedPaymentsMonitorProvider.get(),
        pendingCapturesMonitorProvider.get(),
        localPaymentsMonitorProvider.get(),
        countSmootherProvider.get());
  }

  /**
   * Static equivalent of the constructor with no validation. A null provider is accepted here and
   * only fails with a NullPointerException when get calls it.
   */
  public static PendingPayments_Factory create(
      Provider<Scheduler> schedulerProvider,
      Provider<Res> resProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider,
      Provider<PendingPayments.CountSmoother> countSmootherProvider) {
    return new PendingPayments_Factory(schedulerProvider, resProvider, connectivityMonitorProvider,
        forwardedPaymentManagerProvider, storedPaymentsMonitorProvider,
        pendingCapturesMonitorProvider, localPaymentsMonitorProvider, countSmootherProvider);
  }

  /**
   * Constructs PendingPayments from already-resolved values without any providers. countSmoother
   * is typed as Object and cast, so passing anything other than a PendingPayments.CountSmoother
   * (or null) throws ClassCastException at run time rather than failing to compile.
   */
  public static PendingPayments newInstance(Scheduler scheduler, Res res,
      ConnectivityMonitor connectivityMonitor,
      ForwardedPaymentManager forwardedPaymentManager,
      StoredPaymentsMonitor storedPaymentsMonitor,
      PendingCapturesMonitor pendingCapturesMonitor,
      LocalPaymentsMonitor localPaymentsMonitor,
      Object countSmoother) {
    return new PendingPayments(scheduler, res, connectivityMonitor, forwardedPaymentManager,
        storedPaymentsMonitor, pendingCapturesMonitor, localPaymentsMonitor,
        (PendingPayments.CountSmoother) countSmoother);
  }
}
