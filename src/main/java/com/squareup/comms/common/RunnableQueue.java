package com.squareup.comms.common;

import java.util.ArrayDeque;
import java.util.Queue;

/** Runnables posted from any thread, run in order by the thread that drains the queue. */
final class RunnableQueue {
  private final Queue<Runnable> queue = new ArrayDeque<>();

  void enqueue(Runnable runnable) {
    synchronized (queue) {
      queue.add(runnable);
    }
  }

  /** Runs what is queued, including what those runnables post, until the queue is empty. */
  void drain() {
    while (true) {
      Runnable next;
      synchronized (queue) {
        next = queue.poll();
      }
      if (next == null) return;
      next.run();
    }
  }
}
