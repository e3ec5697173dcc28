/*
 * Bridges firmware-update requests from the point-of-sale side to a native firmware update
 * feature, and relays that feature's callbacks back out. handleMessage sends each input message to
 * a private method that calls the native layer through featurePointer. Initialize must run first,
 * because every other native call reads the lateinit pointer and would throw
 * UninitializedPropertyAccessException before it is set. The overridden callbacks, on the object
 * handed to the native layer at initialization, each wrap their arguments in a
 * FirmwareUpdateFeatureOutput and send it through posSender. resetIfInitilized terminates and
 * frees the native object, sharing the freed flag with initialize.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.lcr.CrFirmwareFeatureResult
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNative
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_firmware_update_feature_t

internal class FirmwareUpdateFeatureV2(
    private val posSender: SendsToPos<ReaderOutput.FirmwareUpdateFeatureOutput>,
    private val cardreaderProvider: CardreaderPointerProvider
) : CanReset, FirmwareUpdateFeature {

  /**
   * Set only by initialize and read by every native call; it stays assigned after being freed.
   */
  lateinit var featurePointer: SWIGTYPE_p_cr_firmware_update_feature_t
  /**
   * Turned back to false by initialize, so a pointer created by a later initialization can be
   * freed again.
   */
  private var freed = false

  /**
   * Results of the manifest, update and pause calls are discarded here, so outcomes reach the POS
   * side only as callback output.
   */
  fun handleMessage(message: ReaderInput.FirmwareUpdateFeatureMessage) {
    when (message) {
      ReaderInput.FirmwareUpdateFeatureMessage.Initialize -> initialize()
      ReaderInput.FirmwareUpdateFeatureMessage.RequestManifest -> requestManifest()
      is ReaderInput.FirmwareUpdateFeatureMessage.Update ->
        update(
            message.header,
            message.encryptedData,
            message.blockIndexTableBytes
        )
      ReaderInput.FirmwareUpdateFeatureMessage.PauseUpdates -> pauseUpdates()
    }
  }

  private fun initialize() {
    featurePointer = FirmwareUpdateFeatureNative.firmware_update_initialize(
        cardreaderProvider.cardreaderPointer(), this
    )
    // Cleared after the new pointer is stored, so a following reset frees this pointer.
    freed = false
  }

  override fun resetIfInitilized() {
    // The pointer is not cleared afterwards; freed keeps a second reset from freeing it again.
    if (this::featurePointer.isInitialized && !freed) {
      FirmwareUpdateFeatureNative.cr_firmware_update_feature_term(featurePointer)
      FirmwareUpdateFeatureNative.cr_firmware_update_feature_free(featurePointer)
      freed = true
    }
  }

  private fun requestManifest(): CrFirmwareFeatureResult {
    return FirmwareUpdateFeatureNative.cr_firmware_update_feature_get_manifest(featurePointer)
  }

  private fun update(
    header: ByteArray,
    encryptedData: ByteArray,
    blockIndexTableBytes: ByteArray
  ): CrFirmwareFeatureResult {
    // The header, encrypted payload and block index table go to the native layer in this order,
    // unchanged.
    return FirmwareUpdateFeatureNative.firmware_send_data(
        featurePointer,
        header,
        encryptedData,
        blockIndexTableBytes
    )
  }

  private fun pauseUpdates(): CrFirmwareFeatureResult {
    // Pausing maps to stopping the data transfer on the native feature.
    return FirmwareUpdateFeatureNative.cr_firmware_update_feature_stop_sending_data(featurePointer)
  }

  override fun onVersionInfo(
    firmwareVersions: Array<FirmwareAssetVersionInfo>
  ) {
    posSender.sendResponseToPos(ReaderOutput.FirmwareUpdateFeatureOutput.OnVersionInfo(firmwareVersions))
  }

  override fun receivedManifest(
    manifest: ByteArray,
    requiredUpdate: Boolean,
    result: Int
  ) {
    posSender.sendResponseToPos(
        ReaderOutput.FirmwareUpdateFeatureOutput.ReceivedManifest(
            manifest,
            requiredUpdate,
            result
        )
    )
  }

  override fun updateProgress(percentComplete: Int) {
    posSender.sendResponseToPos(ReaderOutput.FirmwareUpdateFeatureOutput.UpdateProgress(percentComplete))
  }

  override fun updateComplete(result: Int) {
    posSender.sendResponseToPos(ReaderOutput.FirmwareUpdateFeatureOutput.UpdateComplete(result))
  }

  override fun onFirmwareUpdateTmsCountryChanges(countryCode: String) {
    posSender.sendResponseToPos(ReaderOutput.FirmwareUpdateFeatureOutput.OnFirmwareUpdateTmsCountryChanges(countryCode))
  }
}
