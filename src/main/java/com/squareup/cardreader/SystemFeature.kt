package com.squareup.cardreader

/**
 * Callbacks through which a reader reports its firmware version, capabilities, serial number,
 * charge cycle count and errors.
 */
interface SystemFeature {

  fun onFirmwareVersionReceived(firmwareVersion: String)

  fun onCapabilitiesReceived(
    capabilitiesSupported: Boolean,
    capabilityBytes: ByteArray
  )

  fun onHardwareSerialNumberReceived(hardwareSerialNumber: String)

  fun onChargeCycleCountReceived(chargeCycleCount: Int)

  fun onReaderErrorReceived(readerErrorInt: Int)
}
