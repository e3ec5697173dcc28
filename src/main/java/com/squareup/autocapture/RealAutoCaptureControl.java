package com.squareup.autocapture;

import com.squareup.payment.RequiresAuthorization;

import javax.inject.Inject;

/**
 * Runs the auto-capture timers of an authorized payment through {@link AutoCaptureTimerStarter}:
 * the quick alarm runs only while the payment is covered and so can be captured.
 */
public class RealAutoCaptureControl implements AutoCaptureControl {
  private final AutoCaptureTimerStarter timerStarter;

  @Inject RealAutoCaptureControl(AutoCaptureTimerStarter timerStarter) {
    this.timerStarter = timerStarter;
  }

  @Override public void startQuickAndSlowTimers(RequiresAuthorization payment) {
    timerStarter.startQuickAndSlowTimers(payment.getBillId().client_id, payment.canAutoCapture());
  }

  @Override public void restartQuickTimer(RequiresAuthorization payment) {
    timerStarter.restartQuickTimerDebounced(payment.getBillId().client_id,
        payment.canAutoCapture());
  }

  @Override public void stop() {
    timerStarter.stopAllTimers();
  }
}
