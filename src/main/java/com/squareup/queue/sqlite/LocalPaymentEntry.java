package com.squareup.queue.sqlite;

import java.util.Locale;

import shadow.com.squareup.sqldelight.prerelease.RowMapper;

/** A row of the local payments table: one serialized local payment task. */
public abstract class LocalPaymentEntry implements LocalPaymentModel, QueueStoreEntry {
  public static final Factory<LocalPaymentEntry> FACTORY =
      new Factory<>(AutoValue_LocalPaymentEntry::new);

  public static final RowMapper<LocalPaymentEntry> ALL_ENTRIES_MAPPER = FACTORY.allEntriesMapper();

  /** A new row (no _id yet). */
  public static LocalPaymentEntry newLocalPaymentEntry(String entryId, long timestampMs,
      byte[] data) {
    return new AutoValue_LocalPaymentEntry(null, entryId, timestampMs, data);
  }

  /** The message followed by what identifies this entry, without its data. */
  public String logAs(String message) {
    return String.format(Locale.US, "%s: local payment entry id %s, timestamp %d", message,
        entry_id(), timestamp_ms());
  }
}
