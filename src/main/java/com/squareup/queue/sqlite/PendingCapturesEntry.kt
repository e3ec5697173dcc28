package com.squareup.queue.sqlite

import shadow.com.squareup.sqldelight.prerelease.RowMapper
import java.util.Locale

/** A row of the pending captures table: one serialized capture, by its authorization id. */
abstract class PendingCapturesEntry : PendingCapturesModel, QueueStoreEntry {

  /** The message followed by what identifies this entry, without its data. */
  fun logAs(message: String): String = String.format(
      Locale.US, "%s: pending capture entry id %s, timestamp %d", message, entry_id(), timestamp_ms()
  )

  companion object {
    @JvmField val FACTORY = PendingCapturesModel.Factory<PendingCapturesEntry> { id, entryId, timestampMs, data ->
      AutoValue_PendingCapturesEntry(id, entryId, timestampMs, data)
    }

    @JvmField val ALL_ENTRIES_MAPPER: RowMapper<PendingCapturesEntry> = FACTORY.allEntriesMapper()

    /** A new row (no _id yet). */
    @JvmStatic fun newPendingCapturesEntry(
      entryId: String,
      timestampMs: Long,
      data: ByteArray
    ): PendingCapturesEntry = AutoValue_PendingCapturesEntry(null, entryId, timestampMs, data)
  }
}
