package com.squareup.comms;

import java.util.concurrent.Executor;

/**
 * A message bus to the other device. {@link #start} connects it and tells {@code listener}, on
 * {@code callbackExecutor}, of each healthy connection; {@link #stop} closes it.
 */
public interface RemoteBus {
  void start(ConnectionListener listener, Executor callbackExecutor);

  void stop();
}
