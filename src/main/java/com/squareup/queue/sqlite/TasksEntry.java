package com.squareup.queue.sqlite;

import java.util.Locale;

import shadow.com.squareup.sqldelight.prerelease.RowMapper;

/** A row of the tasks table: one serialized task, flagged when it is a local payment. */
public abstract class TasksEntry implements TasksModel, QueueStoreEntry {
  public static final Factory<TasksEntry> FACTORY = new Factory<>(AutoValue_TasksEntry::new);

  public static final RowMapper<Long> COUNT_MAPPER = FACTORY.countMapper();
  public static final RowMapper<TasksEntry> ALL_ENTRIES_MAPPER = FACTORY.allEntriesMapper();
  public static final RowMapper<TasksEntry> ALL_LOCAL_PAYMENT_ENTRIES_MAPPER =
      FACTORY.allLocalPaymentEntriesMapper();

  /** A new row (no _id yet); is_local_payment is stored as 1 or 0. */
  public static TasksEntry newTasksEntry(String entryId, long timestampMs, boolean localPayment,
      byte[] data) {
    return new AutoValue_TasksEntry(null, entryId, timestampMs, localPayment ? 1 : 0, data);
  }

  /** The message followed by what identifies this entry, without its data. */
  public String logAs(String message) {
    return String.format(Locale.US, "%s: task entry id %s, timestamp %d, isLocalPayment %d", message,
        entry_id(), timestamp_ms(), is_local_payment());
  }
}
