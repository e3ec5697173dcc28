package com.squareup.queue.sqlite.shared;

/**
 * The read-only view of a queue kept in SQLite, which its queue hands out; each queue's monitor
 * (stored payments, pending captures, local payments) says what it watches.
 */
public interface SqliteQueueMonitor {
}
