package com.squareup.queue;

/** Starts the service that sends the queued tasks, saying why (for the logs). */
public interface QueueServiceStarter {
  void start(String reason);

  /** Starts the service once the app is in the foreground. */
  void startWaitingForForeground(String reason);

  boolean isPaused();

  /** Holds off starting the service (debug builds only) until {@link #resume()}. */
  void pause();

  void resume();
}
