/*
 * Owns one native cardreader handle and relays its callbacks to the POS as CardReaderFeatureOutput
 * messages. An Initialize message creates the handle from the backend and timer handles and
 * registers this object as the native callback target. It then signals that a reader is plugged in
 * and reports either success or the failing result. Native callbacks turn raw integer codes into
 * enums before forwarding them through posSender. resetIfInitilized tears the handle down at most
 * once per initialization.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput.CardReaderFeatureMessage
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.CardReaderFeatureOutput
import com.squareup.cardreader.lcr.CardreaderNative
import com.squareup.cardreader.lcr.CrCardreaderResult
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreader.lcr.CrCommsVersionResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t
import shadow.timber.log.Timber

internal class CardReaderFeatureV2(
  private val posSender: SendsToPos<ReaderOutput.CardReaderFeatureOutput>,
  private val timerProvider: TimerPointerProvider,
  private val backendProvider: BackendPointerProvider
) : CardreaderPointerProvider, CanReset, CardReaderFeature {

  /**
   * Reading this before initialize runs throws UninitializedPropertyAccessException, and
   * cardreaderPointer does not guard against that.
   */
  private lateinit var featurePointer: SWIGTYPE_p_cr_cardreader_t

  /**
   * True while featurePointer holds a handle that has not been freed.
   */
  private var featurePointerLive = false

  override fun cardreaderPointer(): SWIGTYPE_p_cr_cardreader_t = featurePointer

  fun handleMessage(message: CardReaderFeatureMessage) {
    when (message) {
      is CardReaderFeatureMessage.Initialize -> initialize()
    }
  }

  private fun initialize() {
    Timber.d("initialize")

    // The backend and timer handles are fetched here rather than at construction. Passing this
    // makes the native side call back into the CardReaderFeature methods below.
    featurePointer = CardreaderNative.cardreader_initialize(
      backendProvider.backendPointer(),
      timerProvider.timerPointer(),
      this
    )
    // This is set before the plugged notification, so a failed notification still leaves a handle
    // that reset will free.
    featurePointerLive = true

    val result = CardreaderNative.cr_cardreader_notify_reader_plugged(featurePointer)
    if (result == CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS) {
      posSender.sendResponseToPos(CardReaderFeatureOutput.OnInitialized)
    } else {
      posSender.sendResponseToPos(CardReaderFeatureOutput.OnFailed(result))
    }
  }

  override fun resetIfInitilized() {
    // The isInitialized check avoids the lateinit exception. The flag stops a second reset from
    // freeing the same handle twice.
    if (::featurePointer.isInitialized && featurePointerLive) {
      featurePointerLive = false
      // Unplug and term run while the handle is still valid, and free comes last.
      CardreaderNative.cr_cardreader_notify_reader_unplugged(featurePointer)
      CardreaderNative.cr_cardreader_term(featurePointer)
      CardreaderNative.cr_cardreader_free(featurePointer)
    }
  }

  override fun onReaderReady(readerType: Int) {
    // The raw reader type from native code is mapped to its CrCardreaderType enum before it goes
    // to the POS.
    posSender.sendResponseToPos(CardReaderFeatureOutput.OnReaderReady(CrCardreaderType.swigToEnum(readerType)))
  }

  override fun onReaderError() {
    posSender.sendResponseToPos(CardReaderFeatureOutput.OnReaderError)
  }

  override fun onCommsVersionAcquired(resultValue: Int, transportVersion: Int, appVersion: Int, endpointVersion: Int) {
    posSender.sendResponseToPos(
        CardReaderFeatureOutput.OnCommsVersionAcquired(CrCommsVersionResult.swigToEnum(resultValue), transportVersion, appVersion, endpointVersion)
    )
  }

  override fun reportError(endPoint: Int, message: String) {
    posSender.sendResponseToPos(CardReaderFeatureOutput.OnReportError(endPoint, message))
  }

  override fun onRpcCallbackRecvd() {
    posSender.sendResponseToPos(CardReaderFeatureOutput.OnRpcCallbackRecvd)
  }
}
