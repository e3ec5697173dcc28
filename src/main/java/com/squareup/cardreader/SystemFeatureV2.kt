/*
 * Wraps a native system feature handle for a card reader, turning each SystemFeatureMessage into
 * native calls and reporting feature flag results back through posSender. An Initialize message
 * must arrive before any flag message, because setReaderFeatureFlags reads the lateinit
 * featurePointer that only initialize assigns. resetIfInitilized terminates and frees that handle,
 * and the freed flag keeps a second reset from freeing it again until initialize creates a new
 * one.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput.SystemFeatureMessage
import com.squareup.cardreader.ReaderMessage.ReaderOutput.SystemFeatureOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.SystemFeatureOutput.FeatureFlagsSuccess
import com.squareup.cardreader.lcr.CrSystemResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_system_t
import com.squareup.cardreader.lcr.SystemFeatureNative
import shadow.timber.log.Timber

internal class SystemFeatureV2(private val posSender: SendsToPos<SystemFeatureOutput>, private val cardreaderProvider: CardreaderPointerProvider) : CanReset, SystemFeature {
    /**
     * Assigned only by initialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var featurePointer: SWIGTYPE_p_cr_system_t
    private var freed = false

    fun handleMessage(message: SystemFeatureMessage) {
        when (message) {
            is SystemFeatureMessage.Initialize -> initialize()
            is SystemFeatureMessage.SetFeatureFlags -> setReaderFeatureFlags(message.featureFlags)
            is SystemFeatureMessage.RequestSystemInfo -> TODO()
        }
    }

    private fun initialize() {
        // Hands the native initializer the shared cardreader pointer and this instance, which
        // implements the received-info callbacks below.
        featurePointer = SystemFeatureNative.system_initialize(cardreaderProvider.cardreaderPointer(), this)
        freed = false
    }

    override fun resetIfInitilized() {
        // Skipped when never initialized or already freed; term always runs before free.
        if (this::featurePointer.isInitialized && !freed) {
            SystemFeatureNative.cr_system_term(featurePointer)
            SystemFeatureNative.cr_system_free(featurePointer)
            freed = true
        }
    }

    /**
     * Flags go to the reader one at a time by name, with true sent as 1 and false as 0. The first
     * failing flag stops the loop and reports its result, leaving earlier flags already set. An
     * empty list skips straight to marking flags ready, and success is sent only after that step
     * also succeeds.
     */
    private fun setReaderFeatureFlags(flags: List<ReaderFeatureFlag>) {
        for (flag in flags) {
            val result = SystemFeatureNative.system_set_reader_feature_flag(featurePointer, flag.name, (if (flag.value) 1 else 0).toShort())
            if (result != CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) {
                posSender.sendResponseToPos(SystemFeatureOutput.FeatureFlagsFailed(result))
                return
            }
        }
        val result = SystemFeatureNative.cr_system_mark_feature_flags_ready_to_send(featurePointer)
        if (result != CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) {
            posSender.sendResponseToPos(SystemFeatureOutput.FeatureFlagsFailed(result))
            return
        }

        posSender.sendResponseToPos(FeatureFlagsSuccess)
    }

    private fun markFeatureFlagsReadyToSend(systemFeature: SWIGTYPE_p_cr_system_t) =
            SystemFeatureNative.cr_system_mark_feature_flags_ready_to_send(systemFeature)

    private fun requestSystemInfo(systemFeature: SWIGTYPE_p_cr_system_t): CrSystemResult {
        return SystemFeatureNative.cr_system_read_system_info(systemFeature)
    }

    override fun onFirmwareVersionReceived(firmwareVersion: String) {
        Timber.d("Firmware version: %s", firmwareVersion)
    }

    override fun onCapabilitiesReceived(capabilitiesSupported: Boolean, capabilityBytes: ByteArray) {
    }

    override fun onChargeCycleCountReceived(chargeCycleCount: Int) {
    }

    override fun onHardwareSerialNumberReceived(hardwareSerialNumber: String) {
    }

    override fun onReaderErrorReceived(readerErrorInt: Int) {
    }
}
