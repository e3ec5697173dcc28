/*
 * A queued task that, when run, forwards one user's stored payments to the server and keeps the
 * seller's stored-payment notification in step with the outcome. Only userId and merchantName are
 * its own state; every other field is transient and filled by inject(...) from the queue
 * component, which must happen before execute. execute checks connectivity first, then hands the
 * work to a StoredPaymentsForwarder built from the injected collaborators. It wraps the caller's
 * callback so that success hides the notification and every failure shows it before passing the
 * same result on.
 */
package com.squareup.payment.offline;

import android.app.Application;
import android.app.NotificationManager;

import com.squareup.FileThreadEnforcer;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.badbus.BadEventSink;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.notifications.StoredPaymentNotifier;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.QueueRootModule;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.thread.FileThread;
import com.squareup.thread.Main;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import java.io.File;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Scheduler;

/**
 * The queued task (on the cross-session queue, so it runs whoever is logged in) that forwards a
 * user's stored payments to the server once the network is there. While offline, or when the
 * server fails, the payments stay stored, the seller is told, and the task stays queued to be run
 * again.
 */
public class StoreAndForwardTask implements RetrofitTask<QueueRootModule.Component> {
  private static final long serialVersionUID = 0L;

  /**
   * Transient keeps these collaborators out of the serialized task; after the task is read back
   * they stay null until inject(...) runs.
   */
  @Inject transient Application application;
  @Inject transient BadEventSink bus;
  @Inject transient Clock clock;
  @Inject transient Provider<String> currentUserId;
  @Inject transient File dataDirectory;
  @Inject @FileThread transient Executor fileExecutor;
  @Inject transient FileThreadEnforcer fileThreadEnforcer;
  @Inject transient ForwardedPaymentsProvider forwardedPaymentsProvider;
  @Inject transient ConnectivityMonitor connectivityMonitor;
  @Inject @Main transient Scheduler mainScheduler;
  @Inject transient MainThread mainThread;
  @Inject transient BackgroundJobManager jobManager;
  @Inject transient NotificationManager notificationManager;
  @Inject transient Res res;
  @Inject transient StoreAndForwardBillService storeAndForwardBillService;
  @Inject transient RetrofitQueue crossSessionQueue;
  @Inject transient QueueCache<StoredPaymentsQueue> queueCache;
  @Inject transient TransactionLedgerManager.Factory transactionLedgerManagerFactory;
  @Inject transient StoredPaymentNotifier storedPaymentNotifier;

  /**
   * Kept as plain final fields so they stay with the queued task. userId picks whose stored
   * payments directory is forwarded; merchantName only labels the notification.
   */
  public final String userId;
  public final String merchantName;

  public StoreAndForwardTask(String userId, String merchantName) {
    this.userId = userId;
    this.merchantName = merchantName;
  }

  @Override public void execute(final SquareCallback<SimpleResponse> callback) {
    // With no connection the forwarder is never built and no file is touched: the seller sees the
    // notification and the caller gets networkError right away.
    if (!connectivityMonitor.isConnected()) {
      storedPaymentNotifier.showNotification(merchantName);
      callback.networkError();
      return;
    }
    // forward runs on the file executor and answers through the main thread executor. These
    // callback methods therefore run on the main thread and may run after execute has returned.
    new StoredPaymentsForwarder(dataDirectory, fileExecutor, mainThread,
        storeAndForwardBillService, queueCache, forwardedPaymentsProvider, bus)
        .forward(userId, new SquareCallback<SimpleResponse>() {
          @Override public void call(SimpleResponse response) {
            // Only a full success, with every stored payment accepted, clears the notification.
            storedPaymentNotifier.hideNotification();
            callback.call(response);
          }

          @Override public void clientError(SimpleResponse response, int statusCode) {
            storedPaymentNotifier.showNotification(merchantName);
            callback.clientError(response, statusCode);
          }

          @Override public void serverError(int statusCode) {
            storedPaymentNotifier.showNotification(merchantName);
            callback.serverError(statusCode);
          }

          @Override public void networkError() {
            storedPaymentNotifier.showNotification(merchantName);
            callback.networkError();
          }

          @Override public void sessionExpired() {
            storedPaymentNotifier.showNotification(merchantName);
            callback.sessionExpired();
          }
        });
  }

  @Override public void inject(QueueRootModule.Component component) {
    component.inject(this);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  @Override public String toString() {
    // Only the user id goes into the text; merchantName is left out.
    return "StoreAndForwardTask{userId='" + userId + "'}";
  }
}
