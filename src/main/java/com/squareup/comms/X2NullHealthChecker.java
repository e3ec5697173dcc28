package com.squareup.comms;

import shadow.com.squareup.wire.Message;

/** Checks nothing: a connection is healthy as soon as it is made, and no message is its own. */
public final class X2NullHealthChecker implements HealthChecker {
  @Override public boolean tryConsumeMessage(MessagePoster messagePoster, Message message) {
    return false;
  }

  @Override public void start(MessagePoster messagePoster, Callback callback) {
    callback.onHealthy();
  }

  @Override public void stop() {
  }
}
