package com.squareup.cardreader

/**
 * Callbacks from the native core dump feature: whether a dump was triggered or sits on the reader,
 * the progress and bytes of a dump being read, and its erasure.
 */
interface CoreDumpFeature {
  fun onCoreDumpTriggered(wasTriggered: Boolean)

  fun onCoreDumpInfo(isCoredump: Boolean)

  fun onCoreDumpReceived(keyBytes: ByteArray, dataBytes: ByteArray)

  fun onCoreDumpProgress(bytesReceived: Int, bytesSoFar: Int, bytesTotal: Int)

  fun onCoreDumpErased()
}
