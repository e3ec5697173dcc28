package com.squareup.comms.x2;

import com.squareup.comms.HealthChecker;

/**
 * Class holds all the logic regarding the health state. A request counter is incremented when a
 * health check request is issued and reset on a response. When more than one request is pending
 * while in the healthy state, `onUnhealthy` is called once and the state becomes unhealthy; a
 * response received while not healthy calls `onHealthy`.
 */
class X2HealthState {
  private final HealthChecker.Callback callback;

  private int pendingRequestCount;
  private boolean healthy;
  private boolean stopped;

  X2HealthState(HealthChecker.Callback callback) {
    this.callback = callback;
  }

  /**
   * A stopped state stays stopped; start creates a fresh one instead of reusing it.
   */
  void stop() {
    pendingRequestCount = 0;
    healthy = false;
    stopped = true;
  }

  boolean isStopped() {
    return stopped;
  }

  void onRequestSend() {
    pendingRequestCount++;
    // healthy starts false, so before the first response no unhealthy callback fires; after it,
    // the second unanswered request reports unhealthy once.
    if (pendingRequestCount > 1 && healthy) {
      healthy = false;
      callback.onUnhealthy();
    }
  }

  void onResponseReceived() {
    pendingRequestCount = 0;
    // The first response ever reports healthy, and later ones only after a drop.
    if (!healthy) {
      healthy = true;
      callback.onHealthy();
    }
  }
}
