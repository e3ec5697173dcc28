/*
 * Callbacks through which the native secure session reports outgoing server packets, session
 * validity changes and PIN requests.
 */
package com.squareup.cardreader

interface SecureSessionFeature {
  fun onSecureSessionSendToServer(
    msgType: Int,
    packet: ByteArray
  )

  fun onSecureSessionValid(
    sessionId: Long,
    readerTransactionCount: Long,
    readerUtcEpochTime: Long
  )

  fun onSecureSessionInvalid()

  fun onPinRequested(
    canSkip: Boolean,
    cardInfo: CardInfo,
    finalPinAttempt: Boolean
  )
}
