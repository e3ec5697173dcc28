/*
 * Keeps a pending-payments notification in step with how many payments have not yet been
 * forwarded. On entering a Mortar scope, it registers a job creator for scheduled refreshes and
 * subscribes to four combined streams. The chosen count is stored in
 * nonForwardedPendingPaymentsCount. updateNotification reads that field and is called from the
 * subscription, from TaskRequiresRetry bus events and from the scheduled job. The subscription
 * ends when the scope exits.
 */
package com.squareup.payment.pending;

import android.app.Application;

import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.notifications.PendingPaymentNotifier;
import com.squareup.queue.QueueService;
import com.squareup.queue.redundant.QueueConformerWatcher;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.RxTuples;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import rx.Observable;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class PaymentNotifier implements BadBusRegistrant, Scoped {
  // Two days.
  public static final long PAYMENT_EXPIRATION_THRESHOLD_MS = 172800000L;

  private final Application appContext;
  private final ConnectivityMonitor connectivityMonitor;
  private final MainThread mainThread;
  private final BackgroundJobNotificationManager jobNotificationManager;
  private final BackgroundJobManager jobManager;
  private final PendingTransactionsStore pendingTransactionsStore;
  private final QueueConformerWatcher queueConformerWatcher;
  /**
   * Written only by the scope subscription and read by updateNotification. It stays 0 until every
   * combined stream has emitted once, so a call before then hides the notification.
   */
  private int nonForwardedPendingPaymentsCount;
  private final PendingPaymentNotifier pendingPaymentNotifier;

  @Inject public PaymentNotifier(
      final Application appContext,
      final ConnectivityMonitor connectivityMonitor,
      final MainThread mainThread,
      final BackgroundJobNotificationManager jobNotificationManager,
      final BackgroundJobManager jobManager,
      final PendingTransactionsStore pendingTransactionsStore,
      final QueueConformerWatcher queueConformerWatcher,
      final PendingPaymentNotifier pendingPaymentNotifier) {
    this.appContext = appContext;
    this.connectivityMonitor = connectivityMonitor;
    this.mainThread = mainThread;
    this.jobNotificationManager = jobNotificationManager;
    this.jobManager = jobManager;
    this.pendingTransactionsStore = pendingTransactionsStore;
    this.queueConformerWatcher = queueConformerWatcher;
    this.pendingPaymentNotifier = pendingPaymentNotifier;
  }

  @Override public Disposable registerOnBus(final BadBus bus) {
    // The caller owns the returned Disposable and ends the subscription with it. Each retry event
    // re-applies the last stored count without recomputing it.
    return bus.events(QueueService.TaskRequiresRetry.class)
        .subscribe(retry -> onTaskRequiresRetry());
  }

  private void onTaskRequiresRetry() {
    updateNotification();
  }

  @Override public void onEnterScope(final MortarScope scope) {
    // The creator passes this PaymentNotifier to the jobs it builds, so a scheduled job refreshes
    // this same instance. combineLatest emits nothing until all four sources have produced a
    // value, then emits on every later change with the latest value from each. The subscription is
    // tied to the scope's exit.
    scope.register(
        new PaymentNotifierJobCreator(
            appContext,
            mainThread,
            jobNotificationManager,
            jobManager,
            this));

    //noinspection CheckReturnValue
    MortarScopesRx1.unsubscribeOnExit(
        scope,
        Observable.combineLatest(
            pendingTransactionsStore.smoothedAllPendingTransactionsCount(),
            pendingTransactionsStore.smoothedRipenedAllPendingTransactionsCount(),
            // We need an RX1 observable, so we need to convert our RX2 internet state from the
            // monitor to an RX1 observable.
            RxJavaInterop.toV1Observable(connectivityMonitor.internetState(),
                BackpressureStrategy.LATEST),
            queueConformerWatcher.queuesConformed(),
            RxTuples.toQuartet())
            .subscribe(
                RxTuples.expandQuartet((allCount, ripenedCount, state, queuesConformed) -> {
                  // Keep track of how many pending payments we have
                  nonForwardedPendingPaymentsCount =
                      state == InternetState.CONNECTED
                          ? ripenedCount
                          : allCount;

                  // Example: when connected with 5 pending and 2 ripened, the field stores 2; when
                  // offline, it stores 5. The notification is only refreshed while the queues
                  // report conformed; otherwise the new count is kept for the next refresh.
                  if (queuesConformed) {
                    updateNotification();
                  }
                })));
  }

  /**
   * Nothing to release here, because the subscription made in onEnterScope already ends with the
   * scope.
   */
  @Override public void onExitScope() {
  }

  /**
   * Reads the field once so the test and the call use the same value. Example: a count of 3 calls
   * showNotification(3), while 0 or a negative count hides the notification.
   */
  public void updateNotification() {
    final int count = nonForwardedPendingPaymentsCount;
    if (count > 0) {
      pendingPaymentNotifier.showNotification(count);
    } else {
      pendingPaymentNotifier.hideNotification();
    }
  }
}
