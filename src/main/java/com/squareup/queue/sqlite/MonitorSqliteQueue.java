package com.squareup.queue.sqlite;

import com.squareup.queue.sqlite.shared.SqliteQueueMonitor;

/** A queue kept in SQLite too, which hands out the monitor of its SQLite side. */
public interface MonitorSqliteQueue {
  SqliteQueueMonitor getSqliteQueueMonitor();
}
