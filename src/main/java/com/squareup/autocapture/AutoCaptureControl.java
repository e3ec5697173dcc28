package com.squareup.autocapture;

import com.squareup.payment.RequiresAuthorization;

/**
 * Captures an authorized payment the seller leaves alone: a quick timer restarted by each action
 * on the payment, and a slow one that runs from the authorization.
 */
public interface AutoCaptureControl {
  void startQuickAndSlowTimers(RequiresAuthorization payment);

  void restartQuickTimer(RequiresAuthorization payment);

  void stop();
}
