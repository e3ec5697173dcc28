package com.squareup.comms;

import shadow.com.squareup.wire.Message;

/** Checks that the other end of a connection still answers. All calls are on the IO thread. */
public interface HealthChecker {
  /** Returns true when {@code message} is the checker's own and was handled here. */
  boolean tryConsumeMessage(MessagePoster messagePoster, Message message);

  void start(MessagePoster messagePoster, Callback callback);

  void stop();

  interface Callback {
    void onHealthy();

    void onUnhealthy();
  }
}
