/*
 * Builds a BackgroundCaptor for Dagger from six providers. The constructor only stores the
 * providers. Each get call asks every provider for a value, in constructor-parameter order, and
 * passes the values to newInstance, which calls the BackgroundCaptor constructor. Two providers
 * share the RetrofitQueue type, so only their position tells the pending-captures queue from the
 * task queue.
 */
package com.squareup.payment;

import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.retrofit.RetrofitQueue;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackgroundCaptor_Factory implements Factory<BackgroundCaptor> {
  private final Provider<AutoCaptureControl> autoCaptureControlProvider;

  /**
   * Has the same type as taskQueueProvider. Only its place in create and in the constructor makes
   * it feed the pendingCaptures argument.
   */
  private final Provider<RetrofitQueue> pendingCapturesProvider;

  private final Provider<DanglingAuth> danglingAuthProvider;

  private final Provider<RetrofitQueue> taskQueueProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<VoidMonitor> voidMonitorProvider;

  public BackgroundCaptor_Factory(Provider<AutoCaptureControl> autoCaptureControlProvider, Provider<RetrofitQueue> pendingCapturesProvider, Provider<DanglingAuth> danglingAuthProvider, Provider<RetrofitQueue> taskQueueProvider, Provider<TransactionLedgerManager> transactionLedgerManagerProvider, Provider<VoidMonitor> voidMonitorProvider) {
    this.autoCaptureControlProvider = autoCaptureControlProvider;
    this.pendingCapturesProvider = pendingCapturesProvider;
    this.danglingAuthProvider = danglingAuthProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.voidMonitorProvider = voidMonitorProvider;
  }

  @Override
  public BackgroundCaptor get() {
    // Nothing is cached here: each call draws fresh values from all six providers, so whether
    // collaborators are shared depends on how those providers are scoped.
    return newInstance(autoCaptureControlProvider.get(), pendingCapturesProvider.get(), danglingAuthProvider.get(), taskQueueProvider.get(), transactionLedgerManagerProvider.get(), voidMonitorProvider.get());
  }

  public static BackgroundCaptor_Factory create(Provider<AutoCaptureControl> autoCaptureControlProvider, Provider<RetrofitQueue> pendingCapturesProvider, Provider<DanglingAuth> danglingAuthProvider, Provider<RetrofitQueue> taskQueueProvider, Provider<TransactionLedgerManager> transactionLedgerManagerProvider, Provider<VoidMonitor> voidMonitorProvider) {
    return new BackgroundCaptor_Factory(autoCaptureControlProvider, pendingCapturesProvider, danglingAuthProvider, taskQueueProvider, transactionLedgerManagerProvider, voidMonitorProvider);
  }

  /**
   * Builds a captor from ready values without providers. Swapping pendingCaptures and taskQueue
   * still compiles but mixes up the two queues.
   */
  public static BackgroundCaptor newInstance(AutoCaptureControl autoCaptureControl, RetrofitQueue pendingCaptures, DanglingAuth danglingAuth, RetrofitQueue taskQueue, TransactionLedgerManager transactionLedgerManager, VoidMonitor voidMonitor) {
    return new BackgroundCaptor(autoCaptureControl, pendingCaptures, danglingAuth, taskQueue, transactionLedgerManager, voidMonitor);
  }
}
