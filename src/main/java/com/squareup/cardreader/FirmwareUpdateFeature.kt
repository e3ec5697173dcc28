package com.squareup.cardreader

/**
 * Callbacks from the native firmware update feature: the firmware versions on the reader, the
 * manifest it sent, an update's progress and end (raw result values), and a change of the TMS
 * country.
 */
interface FirmwareUpdateFeature {
  fun onVersionInfo(firmwareVersions: Array<FirmwareAssetVersionInfo>)

  fun receivedManifest(manifest: ByteArray, requiredUpdate: Boolean, result: Int)

  fun updateProgress(percentComplete: Int)

  fun updateComplete(result: Int)

  fun onFirmwareUpdateTmsCountryChanges(countryCode: String)
}
