package com.squareup.queue.sqlite;

import java.util.Locale;

/** A row of the local payments table: one serialized local payment task. */
public abstract class LocalPaymentEntry implements LocalPaymentModel, QueueStoreEntry {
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
