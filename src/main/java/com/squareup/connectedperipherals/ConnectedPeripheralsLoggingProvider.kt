package com.squareup.connectedperipherals

/** Lists the peripherals of one kind that are connected now, for logging. */
interface ConnectedPeripheralsLoggingProvider {
  fun getConnectedPeripherals(): List<ConnectedPeripheralData>
}

/** A connected peripheral as it is logged. */
data class ConnectedPeripheralData(
  val deviceType: String,
  val deviceName: String?,
  val connectionType: ConnectedPeripheralType
)

/** The kinds of peripherals logged. */
enum class DeviceType {
  CardReader,
  CashDrawer,
  Printer,
  BarcodeScanner
}

/** How a peripheral is connected. */
enum class ConnectedPeripheralType {
  USB,
  BLUETOOTH,
  BLE,
  AUDIO,
  TCP,
  INTERNAL,
  UNKNOWN;

  companion object {
    /** The type of the given name (any case), or [UNKNOWN]. */
    fun fromName(name: String?): ConnectedPeripheralType =
      values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
  }
}
