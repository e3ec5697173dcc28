package com.squareup.queue.sqlite;

/** A row of one of the SQLite queue stores: the entry's id and when it was queued. */
public interface QueueStoreEntry {
  String entry_id();

  long timestamp_ms();
}
