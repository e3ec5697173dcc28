/*
 * Wraps the native secure-session feature for one card reader. handleMessage turns POS input
 * messages into native calls, and the native layer calls back into this object through
 * SecureSessionFeature; each callback is relayed to the POS as a SecureSessionFeatureOutput.
 * Initialize must come first, because it creates the native handle that every other message uses.
 * resetIfInitilized tears that handle down, and a later Initialize builds a new one. Input
 * outcomes reach the POS as SecureSessionResult, except server messages, which report their own
 * result.
 */
package com.squareup.cardreader

import android.util.Base64
import com.squareup.cardreader.lcr.CrSecureSessionMessageType
import com.squareup.cardreader.lcr.CrSecureSessionResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_securesession_feature_t
import com.squareup.cardreader.lcr.SecureSessionFeatureNative
import com.squareup.sdk.reader.Client
import java.io.ByteArrayInputStream
import java.io.IOException

class SecureSessionFeatureV2(
  private val posSender: SendsToPos<ReaderMessage.ReaderOutput.SecureSessionFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider
) : CanReset, SecureSessionFeature {

  /**
   * Set only by initialize. Any other message handled before Initialize reads it unset and throws
   * UninitializedPropertyAccessException.
   */
  lateinit var featurePointer: SWIGTYPE_p_cr_securesession_feature_t
  /**
   * Marks the current handle as already terminated and freed, so resetIfInitilized acts once per
   * initialization.
   */
  private var freed = false

  fun handleMessage(message: ReaderMessage.ReaderInput.SecureSessionFeatureMessage) {
    // Each branch yields the result to report. Null means the branch has already sent its own
    // output.
    val result: CrSecureSessionResult? = when (message) {
      is ReaderMessage.ReaderInput.SecureSessionFeatureMessage.Initialize -> initialize(
          message.isReaderSdkApp, message.minesweeperTicket)
      is ReaderMessage.ReaderInput.SecureSessionFeatureMessage.ProcessServerMessage -> {
        processServerMessage(
            message.data)
      }
      is ReaderMessage.ReaderInput.SecureSessionFeatureMessage.PinPadReset -> {
        // Success is reported without checking the native call, and the same holds for adding a
        // digit below.
        SecureSessionFeatureNative.pin_reset(featurePointer)
        CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS
      }
      is ReaderMessage.ReaderInput.SecureSessionFeatureMessage.OnPinDigitEntered -> {
        SecureSessionFeatureNative.pin_add_digit(
            featurePointer, message.digit)
        CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS
      }
      is ReaderMessage.ReaderInput.SecureSessionFeatureMessage.SubmitPinBlock -> {
        // Submit and bypass forward the native result unchanged.
        SecureSessionFeatureNative.pin_submit(featurePointer)
      }
      is ReaderMessage.ReaderInput.SecureSessionFeatureMessage.OnPinBypass -> {
        SecureSessionFeatureNative.cr_securesession_feature_pin_bypass(featurePointer)
      }
    }
    result?.let {
      posSender.sendResponseToPos(
          ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.SecureSessionResult(
              result, message))
    }
  }

  private fun initialize(
    isReaderSdkApp: Boolean,
    minesweeperTicket: Any
  ): CrSecureSessionResult {
    // Passing this registers the object as the callback target for the native secure session.
    this.featurePointer = SecureSessionFeatureNative.securesession_initialize(
        cardreaderProvider.cardreaderPointer(), this, minesweeperTicket
    )
    // Cleared so that a later reset frees this new handle, even if an earlier one was already
    // freed.
    freed = false
    // Only Reader SDK apps load the bundled data into the feature.
    if (isReaderSdkApp) {
      readThingFromDisk()
    }

    return CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS
  }

  /**
   * Term runs before free; nothing happens if the feature was never initialized. The pointer is
   * not cleared, so freed keeps a second call from repeating both native calls.
   */
  override fun resetIfInitilized() {
    if (::featurePointer.isInitialized && !freed) {
      SecureSessionFeatureNative.cr_securesession_feature_term(
          this.featurePointer
      )
      SecureSessionFeatureNative.cr_securesession_feature_free(
          this.featurePointer
      )
      freed = true
    }
  }

  private fun processServerMessage(data: ByteArray): CrSecureSessionResult? {
    val result =
      SecureSessionFeatureNative.securesession_recv_server_message(
          this.featurePointer, data
      )
    // The full native result, including error, UX hint and localized texts, goes out here as
    // OnSecureSessionResult. Returning null keeps handleMessage from also sending a
    // SecureSessionResult.
    posSender.sendResponseToPos(
        ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.OnSecureSessionResult(
            result.result, result.error, result.uxHint, result.localizedTitle,
            result.localizedDescription
        )
    )

    return null
  }

  private fun readThingFromDisk() {
    try {
      val wbidB64 = Client.WBID
      val decodedKB = Base64.decode(wbidB64, 0)
      val iStr = ByteArrayInputStream(decodedKB)
      // The buffer is sized to the whole decoded payload. With 32 decoded bytes, the buffer holds
      // 32, the first read returns 32 and set_kb runs once. Then available is 0 and the loop
      // stops. An empty payload skips set_kb entirely.
      val decodedKB_2 = ByteArray(iStr.available())
      while (iStr.available() > 0 && iStr.read(decodedKB_2) != -1) {
        SecureSessionFeatureNative.set_kb(featurePointer, decodedKB_2)
      }
    } catch (ioe: IOException) {
      // Ignored
    }

  }

  override fun onSecureSessionSendToServer(
    msgType: Int,
    packet: ByteArray
  ) {
    // Maps the native integer type to its SWIG enum before it is sent to the POS.
    val sendToServerMessagetype = CrSecureSessionMessageType.swigToEnum(msgType)
    posSender.sendResponseToPos(
        ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.OnSecureSessionSendToServer(
            sendToServerMessagetype,
            packet
        )
    )
  }

  override fun onSecureSessionValid(
    sessionId: Long,
    readerTransactionCount: Long,
    readerUtcEpochTime: Long
  ) {
    posSender.sendResponseToPos(
        ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.OnSecureSessionValid(
            sessionId, readerTransactionCount, readerUtcEpochTime
        )
    )
  }

  override fun onSecureSessionInvalid() {
    posSender.sendResponseToPos(
        ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.OnSecureSessionInvalid
    )
  }

  override fun onPinRequested(
    canSkip: Boolean,
    cardInfo: CardInfo,
    finalPinAttempt: Boolean
  ) {
    // Only brand, last four digits and name reach the POS, wrapped as a CardDescription.
    val uiCardDescription = CardDescription(cardInfo.brand,
        cardInfo.last4,
        cardInfo.name)
    posSender.sendResponseToPos(
        ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.OnPinRequested(
            canSkip, uiCardDescription, finalPinAttempt
        )
    )
  }
}
