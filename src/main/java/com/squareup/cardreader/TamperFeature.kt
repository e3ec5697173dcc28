package com.squareup.cardreader

/**
 * Callbacks from the native tamper feature: the reader's tamper status (the raw enum value) and its
 * tamper data.
 */
interface TamperFeature {
  fun onTamperStatus(tamperStatus: Int)

  fun onTamperData(tamperData: ByteArray)
}
