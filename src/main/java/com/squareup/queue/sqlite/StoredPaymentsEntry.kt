package com.squareup.queue.sqlite

import shadow.com.squareup.sqldelight.prerelease.RowMapper
import java.util.Locale

/** A row of the stored payments table: one serialized stored payment, by its bill's id. */
abstract class StoredPaymentsEntry : StoredPaymentsModel, StoredPaymentsModel.AllDistinctEntriesModel,
    QueueStoreEntry {

  /** The message followed by what identifies this entry, without its data. */
  fun logAs(message: String): String = String.format(
      Locale.US, "%s: stored payment entry id %s, timestamp %d", message, entry_id(), timestamp_ms()
  )

  companion object {
    @JvmField val FACTORY = StoredPaymentsModel.Factory<StoredPaymentsEntry> { id, entryId, timestampMs, data ->
      AutoValue_StoredPaymentsEntry(id, entryId, timestampMs, data)
    }

    @JvmField val ALL_DISTINCT_ENTRIES_MAPPER: RowMapper<StoredPaymentsEntry> =
      FACTORY.allDistinctEntriesMapper { id, entryId, timestampMs, data ->
        AutoValue_StoredPaymentsEntry(id, entryId, timestampMs, data)
      }

    /** A new row (no _id yet). */
    @JvmStatic fun newStoredPaymentsEntry(
      entryId: String,
      timestampMs: Long,
      data: ByteArray
    ): StoredPaymentsEntry = AutoValue_StoredPaymentsEntry(null, entryId, timestampMs, data)
  }
}
