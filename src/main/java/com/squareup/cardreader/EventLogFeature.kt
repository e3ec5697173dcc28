package com.squareup.cardreader

/** Callback from the native event log feature: one event the reader logged. */
interface EventLogFeature {
  fun onEventLogReceived(timestamp: Long, event: Int, sourceCode: Int, message: String)
}
