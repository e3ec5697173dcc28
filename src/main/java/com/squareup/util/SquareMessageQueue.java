package com.squareup.util;

import android.os.Looper;
import android.os.MessageQueue;

import javax.inject.Inject;

/** The main thread's message queue, for work to run once the main thread is idle. */
public class SquareMessageQueue {
  private final MessageQueue queue;

  @Inject public SquareMessageQueue() {
    this(Looper.getMainLooper().getQueue());
  }

  public SquareMessageQueue(MessageQueue queue) {
    this.queue = queue;
  }

  /** The handler runs each time the queue goes idle until it returns false. */
  public void addIdleHandler(MessageQueue.IdleHandler handler) {
    queue.addIdleHandler(handler);
  }
}
