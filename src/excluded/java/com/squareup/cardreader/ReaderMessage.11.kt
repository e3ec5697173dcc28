package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrSecureSessionMessageType
import com.squareup.cardreader.lcr.CrSecureSessionResult
import com.squareup.cardreader.lcr.CrSecureSessionServerError
import com.squareup.cardreader.lcr.CrSecureSessionUxHint

/**
 * Sealed, so a when over these messages can be exhaustive without an else branch.
 */
sealed class ReaderMessage {
  // ------- Card Reader Output messages -------

  /**
   * Messages from the card reader.
   */
  sealed class ReaderOutput : ReaderMessage() {
    sealed class SecureTouchFeatureOutput : ReaderOutput() {
    }

    /**
     * Contains the state machine messages from the card reader related to the "secure session"
     * feature.
     */
    sealed class SecureSessionFeatureOutput : ReaderOutput() {
      /**
       * Pairs a result with the input message it belongs to, so a receiver can tell which request
       * produced it.
       */
      data class SecureSessionResult(
        val result: CrSecureSessionResult,
        val message: ReaderInput.SecureSessionFeatureMessage
      ) : SecureSessionFeatureOutput()

      /**
       * Equality and hashing compare the packet array by reference, not by content, so two
       * messages holding equal bytes in separate arrays are not equal.
       */
      data class OnSecureSessionSendToServer(val msgType: CrSecureSessionMessageType, val packet: ByteArray) : SecureSessionFeatureOutput()

      data class OnSecureSessionValid(val sessionId: Long, val readerTransactionCount: Long, val readerUtcEpochTime: Long) : SecureSessionFeatureOutput()

      /**
       * A single shared instance, since it carries no data.
       */
      object OnSecureSessionInvalid : SecureSessionFeatureOutput()

      data class OnSecureSessionResult(val result: CrSecureSessionResult, val serverError: CrSecureSessionServerError, val uxHint: CrSecureSessionUxHint, val localizedTitle: String, val localizedDescription: String) : SecureSessionFeatureOutput()

      /**
       * The reader requests a PIN for the card described by [cardDescription]; [canSkip] tells
       * whether entry may be skipped and [finalPinAttempt] whether this is the last attempt.
       */
      data class OnPinRequested(val canSkip: Boolean, val cardDescription: CardDescription, val finalPinAttempt: Boolean) : SecureSessionFeatureOutput()
    }
  }
}
