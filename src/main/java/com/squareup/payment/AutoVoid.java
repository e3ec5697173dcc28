/*
 * Handles authorizations left without a capture. After a crash it voids the recorded dangling auth
 * and reports the amount, and it notifies about and clears any dangling Miryo record. On a timeout
 * void it notifies and logs an event.
 */
package com.squareup.payment;

import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.checkoutflow.datamodels.payment.DanglingMiryo;
import com.squareup.log.OhSnapLogger;
import com.squareup.notifications.AutoVoidNotifier;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.common.Money;

import javax.inject.Inject;

public class AutoVoid {
  private final OhSnapLogger ohSnapLogger;
  private final DanglingAuth danglingAuth;
  private final AutoVoidNotifier autoVoidNotifier;
  private final DanglingAuth danglingMiryo;

  @Inject public AutoVoid(OhSnapLogger ohSnapLogger, @DanglingPayment DanglingAuth danglingAuth,
      AutoVoidNotifier autoVoidNotifier, @DanglingMiryo DanglingAuth danglingMiryo) {
    this.ohSnapLogger = ohSnapLogger;
    this.danglingAuth = danglingAuth;
    this.autoVoidNotifier = autoVoidNotifier;
    this.danglingMiryo = danglingMiryo;
  }

  /**
   * If the app crashed between the authorization and its capture, auto-void it.
   */
  public void voidDanglingAuthAfterCrash(String danglingAuthVoidKey) {
    // The caller's void key is passed through with the app-termination cancel type, and a null
    // result is treated as nothing having been voided.
    Money voidedAmount = danglingAuth.voidLastAuth(
        CancelBillRequest.CancelBillType.CANCEL_BILL_CLIENT_INITIATED_APP_TERMINATION,
        danglingAuthVoidKey);
    if (voidedAmount != null) {
      autoVoidNotifier.notifyDanglingAuthVoidedAfterCrash(voidedAmount);
    }
    // Checked independently of the void above, so a Miryo record is reported and cleared even when
    // no regular auth was voided.
    if (danglingMiryo.hasDanglingAuth()) {
      // Notify and clear the cache; Miryo dangling auths are not auto-voided.
      autoVoidNotifier.notifyDanglingMiryo();
      danglingMiryo.clearLastAuth();
    }
  }

  /**
   * Records an auth that gets voided due to a timeout.
   */
  public void reportVoidOnTimeout(Money voidedAmount) {
    autoVoidNotifier.notifyVoidOnTimeout(voidedAmount);
    // The log entry carries only the fixed reason string; the amount goes to the notifier alone.
    ohSnapLogger.log(OhSnapLogger.EventType.AUTO_VOID, "timeout");
  }
}
