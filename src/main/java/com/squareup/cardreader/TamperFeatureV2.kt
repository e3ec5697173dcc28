/*
 * Wraps a native tamper feature handle, mapping each TamperFeatureMessage to one native call on
 * featurePointer and forwarding tamper status and data callbacks to posSender.
 * InitializeTamperFeature must come first, since every other message reads the lateinit pointer
 * that initialize assigns. resetIfInitilized terminates then frees the handle at most once per
 * initialize, guarded by the freed flag.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput.TamperFeatureMessage
import com.squareup.cardreader.ReaderMessage.ReaderInput.TamperFeatureMessage.ClearFlaggedStatus
import com.squareup.cardreader.ReaderMessage.ReaderInput.TamperFeatureMessage.InitializeTamperFeature
import com.squareup.cardreader.ReaderMessage.ReaderInput.TamperFeatureMessage.RequestTamperData
import com.squareup.cardreader.ReaderMessage.ReaderInput.TamperFeatureMessage.RequestTamperStatus
import com.squareup.cardreader.ReaderMessage.ReaderOutput.TamperFeatureOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.TamperFeatureOutput.OnTamperData
import com.squareup.cardreader.ReaderMessage.ReaderOutput.TamperFeatureOutput.OnTamperStatus
import com.squareup.cardreader.lcr.CrTamperResult
import com.squareup.cardreader.lcr.CrTamperStatus
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_tamper_t
import com.squareup.cardreader.lcr.TamperFeatureNative

internal class TamperFeatureV2(
        private val posSender: SendsToPos<TamperFeatureOutput>,
        private val cardreaderProvider: CardreaderPointerProvider)
    : CanReset, TamperFeature {

    /**
     * Reading it before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var featurePointer: SWIGTYPE_p_cr_tamper_t
    private var freed = false

    fun handleMessage(message: TamperFeatureMessage) {
        when (message) {
            is InitializeTamperFeature -> initialize()
            is RequestTamperStatus -> requestTamperStatus()
            is RequestTamperData -> requestTamperData()
            is ClearFlaggedStatus -> clearFlaggedStatus()
        }
    }

    private fun initialize() {
        // Hands the native initializer the cardreader pointer and this instance, which implements
        // onTamperStatus and onTamperData.
        featurePointer = TamperFeatureNative.tamper_initialize(
                cardreaderProvider.cardreaderPointer(), this)
        freed = false
    }

    override fun resetIfInitilized() {
        // Skipped when never initialized or already freed, so term and free run once per handle.
        if (this::featurePointer.isInitialized && !freed) {
            TamperFeatureNative.cr_tamper_term(featurePointer)
            TamperFeatureNative.cr_tamper_free(featurePointer)
            freed = true
        }
    }

    /**
     * Each of these three requests returns the native result code directly.
     */
    private fun requestTamperStatus(): CrTamperResult {
        return TamperFeatureNative.cr_tamper_get_tamper_status(this.featurePointer)
    }

    private fun requestTamperData(): CrTamperResult {
        return TamperFeatureNative.cr_tamper_get_tamper_data(this.featurePointer)
    }

    private fun clearFlaggedStatus(): CrTamperResult {
        return TamperFeatureNative.cr_tamper_reset_tag(this.featurePointer)
    }

    override fun onTamperStatus(tamperStatus: Int) {
        // Converts the raw native integer into a CrTamperStatus before forwarding it.
        val status = CrTamperStatus.swigToEnum(tamperStatus)
        posSender.sendResponseToPos(OnTamperStatus(status))
    }

    override fun onTamperData(tamperData: ByteArray) {
        posSender.sendResponseToPos(OnTamperData(tamperData))
    }
}
