/*
 * Reports each barcode scanner the tracker currently lists as available as a BarcodeScanner entry,
 * with the scanner's name and its connection type matched by name.
 */
package com.squareup.connectedperipherals

import com.squareup.barcodescanners.BarcodeScannerTracker
import javax.inject.Inject

/** Provides the available barcode scanners as connected peripherals for logging. */
class ConnectedBarcodeScannersLoggingProvider @Inject constructor(
  private val barcodeScannerTracker: BarcodeScannerTracker
) : ConnectedPeripheralsLoggingProvider {
  /**
   * fromName ignores case, so "usb" becomes USB; a name that matches no type becomes UNKNOWN.
   */
  override fun getConnectedPeripherals(): List<ConnectedPeripheralData> =
    barcodeScannerTracker.availableBarcodeScanners.map { scanner ->
      ConnectedPeripheralData(
          deviceType = DeviceType.BarcodeScanner.name,
          deviceName = scanner.name,
          connectionType = ConnectedPeripheralType.fromName(scanner.connectionType)
      )
    }
}
