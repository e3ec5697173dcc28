/*
 * Reports each hardware printer the tracker lists as available as a Printer entry, named by its
 * displayable model name.
 */
package com.squareup.connectedperipherals

import com.squareup.print.ConnectionType
import com.squareup.print.HardwarePrinterTracker
import javax.inject.Inject

/** Provides the available hardware printers as connected peripherals for logging. */
class ConnectedPrintersLoggingProvider @Inject constructor(
  private val hardwarePrinterTracker: HardwarePrinterTracker
) : ConnectedPeripheralsLoggingProvider {
  override fun getConnectedPeripherals(): List<ConnectedPeripheralData> =
    hardwarePrinterTracker.allAvailableHardwarePrinters.map { printer ->
      val info = printer.hardwareInfo
      ConnectedPeripheralData(
          deviceType = DeviceType.Printer.name,
          deviceName = info.displayableModelName,
          connectionType = when (info.connectionType) {
            // ConnectedPeripheralType has no FAKE_INTERNAL, so fromName would return UNKNOWN; this
            // branch logs it as INTERNAL instead. A null type still ends as UNKNOWN.
            ConnectionType.FAKE_INTERNAL -> ConnectedPeripheralType.INTERNAL
            else -> ConnectedPeripheralType.fromName(info.connectionType?.name)
          }
      )
    }
}
