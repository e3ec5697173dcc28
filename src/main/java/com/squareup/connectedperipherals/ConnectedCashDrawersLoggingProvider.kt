/*
 * Maps the tracker's available cash drawers to ConnectedPeripheralData entries for peripheral
 * logging.
 */
package com.squareup.connectedperipherals

import com.squareup.cashdrawer.CashDrawerTracker
import javax.inject.Inject

/**
 * Provides the available cash drawers as connected peripherals for logging.
 */
class ConnectedCashDrawersLoggingProvider @Inject constructor(
  val cashDrawerTracker: CashDrawerTracker
) : ConnectedPeripheralsLoggingProvider {

  override fun getConnectedPeripherals(): List<ConnectedPeripheralData> {
    // Yields one entry per drawer, empty when there are none; each entry is tagged USB regardless
    // of the drawer itself.
    return cashDrawerTracker.availableCashDrawers.map { connectedCashDrawer ->
      ConnectedPeripheralData(
        deviceType = DeviceType.CashDrawer.name,
        deviceName = connectedCashDrawer.name,
        connectionType = ConnectedPeripheralType.USB
      )
    }
  }
}
