/*
 * Coordinates what happens to an authorized payment that has not been captured yet. writeLastAuth
 * records the auth in danglingAuth, and the start and restart methods drive the auto-capture
 * timers. addCapture or cancelAuthorization then enqueues the matching task and calls
 * stopAutoCapture, which clears the record and stops the timers. As a result,
 * hasRequestedAuthorization reports a pending auth only between those steps.
 */
package com.squareup.payment;

import com.squareup.PaymentType;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.queue.CancelTask;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.retrofit.RetrofitQueue;

import java.util.List;

import javax.inject.Inject;

/**
 * A high-level class encapsulating the concepts of auto-capture and auto-void.
 */
class BackgroundCaptor {
  private final AutoCaptureControl autoCaptureControl;
  private final DanglingAuth danglingAuth;
  private final RetrofitQueue taskQueue;
  /**
   * Capture tasks go to this queue and cancel tasks go to taskQueue; both have the same type, so
   * the constructor's parameter order is what keeps them apart.
   */
  private final RetrofitQueue pendingCaptures;
  private final TransactionLedgerManager transactionLedgerManager;
  private final VoidMonitor voidMonitor;

  @Inject BackgroundCaptor(AutoCaptureControl autoCaptureControl, RetrofitQueue pendingCaptures,
      @DanglingPayment DanglingAuth danglingAuth, RetrofitQueue taskQueue,
      TransactionLedgerManager transactionLedgerManager,
      VoidMonitor voidMonitor) {
    this.autoCaptureControl = autoCaptureControl;
    this.danglingAuth = danglingAuth;
    this.taskQueue = taskQueue;
    this.pendingCaptures = pendingCaptures;
    this.transactionLedgerManager = transactionLedgerManager;
    this.voidMonitor = voidMonitor;
  }

  void addCapture(RequiresAuthorization requiresAuthorization, boolean online) {
    CaptureTask task = requiresAuthorization.createCaptureTask(online);
    pendingCaptures.add(task);
    task.logEnqueued(transactionLedgerManager);
    stopAutoCapture();
  }

  void cancelAuthorization(RequiresAuthorization requiresAuthorization,
      CancelBillRequest.CancelBillType reason) {
    // The void monitor gets the bill id and reason before the cancel task is built and enqueued.
    voidMonitor.onDanglingAuthVoided(requiresAuthorization.getBillId(), reason);
    CancelTask task = requiresAuthorization.createCancelTask(reason);
    taskQueue.add(task);
    task.logEnqueued(transactionLedgerManager);
    stopAutoCapture();
  }

  public boolean hasRequestedAuthorization() {
    return danglingAuth.hasDanglingAuth();
  }

  void writeLastAuth(RequiresAuthorization requiresAuthorization,
      List<IdPair> cloneItemizationIdPairsFromBill, boolean requestedOnline) {
    // Writes into the same @DanglingPayment record that AutoVoid voids after a crash, so whatever
    // is stored here is what a crash-time void would act on.
    danglingAuth.writeLastAuth(requiresAuthorization.getTotal().amount,
        requiresAuthorization.getBillId(), PaymentType.BILL2, cloneItemizationIdPairsFromBill,
        requestedOnline);
  }

  void startAutoCaptureOnAuth(RequiresAuthorization requiresAuthorization) {
    autoCaptureControl.startQuickAndSlowTimers(requiresAuthorization);
  }

  void restartAutoCaptureOnActivity(RequiresAuthorization requiresAuthorization) {
    autoCaptureControl.restartQuickTimer(requiresAuthorization);
  }

  void onFailedAuth(RequiresAuthorization requiresAuthorization) {
    danglingAuth.onFailedAuth(requiresAuthorization.getBillId());
  }

  void stopAutoCapture() {
    // An exception from clearing is logged and swallowed, and the finally block stops the timers
    // anyway, so a clearing failure never reaches callers whose task is already enqueued.
    try {
      danglingAuth.clearLastAuth();
    } catch (Exception e) {
      RemoteLog.w(e, "Error clearing last authorization key.");
    } finally {
      autoCaptureControl.stop();
    }
  }
}
