/*
 * Runs a repeating health check on the I/O thread. start creates a fresh health state and posts a
 * task that sends a HealthCheckRequest, counts it in the state and reschedules itself every
 * interval. Incoming requests are answered with a response, and incoming responses are reported to
 * the state. stop marks the state stopped, which ends the task on its next run, and then drops the
 * state.
 */
package com.squareup.comms.x2;

import com.squareup.comms.HealthChecker;
import com.squareup.comms.MessagePoster;
import com.squareup.comms.common.IoThread;
import com.squareup.comms.protos.common.HealthCheckRequest;
import com.squareup.comms.protos.common.HealthCheckResponse;
import com.squareup.util.Preconditions;

import java.util.concurrent.TimeUnit;

import shadow.com.squareup.wire.Message;
import shadow.timber.log.Timber;

/**
 * A class that helps deal with the health check messages. Holds all the business logic of sending
 * a {@link HealthCheckRequest} and tracking its response.
 */
final class X2HealthChecker implements HealthChecker {
  private static final int HEALTH_CHECK_INTERVAL_MS = 4000;

  private final IoThread ioThread;
  private final int healthCheckIntervalMs;
  private X2HealthState healthState;

  X2HealthChecker(IoThread ioThread) {
    // Falls back to the 4000 ms default interval.
    this(ioThread, HEALTH_CHECK_INTERVAL_MS);
  }

  X2HealthChecker(IoThread ioThread, int healthCheckIntervalMs) {
    this.ioThread = ioThread;
    this.healthCheckIntervalMs = healthCheckIntervalMs;
  }

  @Override public boolean tryConsumeMessage(MessagePoster messagePoster, Message message) {
    ioThread.assertIoThread();

    if (message instanceof HealthCheckRequest) {
      messagePoster.post(new HealthCheckResponse());
      return true;
    }
    if (message instanceof HealthCheckResponse) {
      // A response that arrives before start or after stop fails here, because the state is then
      // null.
      Preconditions.nonNull(healthState, "healthState");
      Preconditions.checkState(!healthState.isStopped());
      healthState.onResponseReceived();

      return true;
    }
    return false;
  }

  @Override public void start(MessagePoster messagePoster, HealthChecker.Callback callback) {
    // Each start builds a new state. A task left over from an earlier start keeps its own state
    // reference and ends once that state is stopped.
    healthState = new X2HealthState(callback);
    ioThread.post(new HealthCheckRunnable(messagePoster, healthState));
  }

  @Override public void stop() {
    Timber.d("HealthChecker stop");
    ioThread.assertIoThread();
    // Calling stop before start, or calling it twice, does nothing.
    if (healthState != null) {
      healthState.stop();
      healthState = null;
    }
  }

  /**
   * Task that sends the health check message and keeps track of its repetitions.
   */
  private class HealthCheckRunnable implements Runnable {
    private final MessagePoster poster;
    private final X2HealthState state;

    HealthCheckRunnable(MessagePoster poster, X2HealthState state) {
      this.poster = poster;
      this.state = state;
    }

    @Override public void run() {
      // Returning without rescheduling is what ends the repeat loop.
      if (state.isStopped()) {
        return;
      }
      try {
        poster.post(new HealthCheckRequest());
        state.onRequestSend();
      } catch (Exception e) {
        Timber.d(e, "Health check error, ignoring");
      } finally {
        // Rescheduling sits in finally, so a failed send does not end the health checks.
        ioThread.schedule(this, healthCheckIntervalMs, TimeUnit.MILLISECONDS);
      }
    }
  }
}
