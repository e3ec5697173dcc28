package com.squareup.queue.redundant;

import com.squareup.logging.RemoteLog;

/** Checks on the SQLite side of a queue kept both in Tape and in SQLite. */
final class RedundantQueues {
  private RedundantQueues() {
  }

  /** One row leaves the SQLite queue for each entry removed from the Tape queue. */
  static void verifyRemoval(int removed) {
    if (removed != 1) {
      RemoteLog.w(new IllegalStateException(
          "Expected to remove 1 entry from the SQLite queue, removed " + removed));
    }
  }
}
