package com.squareup.cardreader.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.squareup.blecoroutines.Connection
import com.squareup.blecoroutines.createBond
import com.squareup.blecoroutines.removeBond
import com.squareup.blecoroutines.asUint8
import com.squareup.blecoroutines.withValue
import com.squareup.cardreader.ble.Error.BONDING_FAILED
import com.squareup.cardreader.ble.Error.REMOVED_BOND
import com.squareup.cardreader.ble.Error.SERVICE_CHARACTERISTIC_VERSION
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Runs the reader setup sequence once per connection, in a fixed order. Any step that fails or
 * times out throws and ends negotiation.
 */
class RealConnectionNegotiator : ConnectionNegotiator {
  override suspend fun negotiateConnection(
    device: BluetoothDevice,
    events: RealConnectionEvents,
    connection: Connection,
    context: Context,
    timeouts: Timeouts
  ): NegotiatedConnection {
    // Discover all services on the remote reader.
    events.publishLoggingState(R12State.WAITING_FOR_SERVICE_DISCOVERY)
    withTimeout(timeouts.defaultTimeoutMs) { connection.discoverServices() }

    // Read the service characteristic version; only version 1 is accepted.
    events.publishLoggingState(R12State.WAITING_FOR_SERVICE_CHARACTERISTIC_VERSION)
    val serviceCharVersion =
      withTimeout(timeouts.defaultTimeoutMs) {
        connection.readLcrCharacteristic(R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION).asUint8()
      }

    // Any other value, including 0 or a newer version, aborts before the serial number or bond
    // state is read.
    if (serviceCharVersion != 1) {
      throw ConnectionError(SERVICE_CHARACTERISTIC_VERSION)
    }

    // Read the serial number and publish it if the reader reports one.
    events.publishLoggingState(R12State.WAITING_FOR_SERIAL_NUMBER)
    val serialNumber =
      withTimeout(timeouts.defaultTimeoutMs) {
        connection
          .readCharacteristic(
            R12Gatt.UUID_DEVICE_INFORMATION_SERVICE,
            R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER
          )
          .getStringValue(0)
      }
    // A null serial is not an error. Negotiation continues without publishing device info.
    if (serialNumber != null) {
      events.publishDeviceInfo(DeviceInfo.Serial(serialNumber))
    }

    // Wait before setting up bonding.
    delay(timeouts.setupBondingDelayMs)

    // The reader and Android need to have a consistent notion of "bonded".
    val alreadyBonded = device.bondState == BluetoothDevice.BOND_BONDED
    events.publishLoggingState(R12State.WAITING_FOR_BOND_STATUS_FROM_READER)
    val bondStatus =
      withTimeout(timeouts.defaultTimeoutMs) {
        readBondStatus(connection)
      }
    // A failed bond on the reader is fatal whatever Android's bond state is, so it is checked
    // before the bond states are compared.
    if (bondStatus == R12Gatt.BondStatus.BONDING_FAILED) {
      throw ConnectionError(BONDING_FAILED)
    } else if (alreadyBonded && bondStatus != R12Gatt.BondStatus.BONDED_TO_CONNECTED_PEER) {
      // If the reader is not bonded but Android thought that we are bonded, drop the bond
      // and fail so the connection is made again.
      events.publishLoggingState(R12State.WAITING_FOR_REMOVE_BOND)
      // Removing the bond still ends in REMOVED_BOND. The caller must reconnect, and the next
      // attempt sees an unbonded device and goes down the createBond branch.
      device.removeBond(timeouts.bondingTimeoutMs, context)
      throw ConnectionError(REMOVED_BOND)
    } else if (alreadyBonded && bondStatus == R12Gatt.BondStatus.BONDED_TO_CONNECTED_PEER) {
      // Both the reader and Android think that we are bonded, nothing to do.
    } else {
      // We need to perform bonding from Android's side.
      events.publishLoggingState(R12State.WAITING_FOR_BOND)
      // This branch also covers the case where Android is not bonded but the reader reports
      // BONDED_TO_CONNECTED_PEER. Android's side is bonded again so both sides agree.
      device.createBond(timeouts.bondingTimeoutMs, context)
    }

    // Send the connection control commands, starting with the ATT MTU exchange.
    events.publishLoggingState(R12State.WAITING_FOR_CONNECTION_CONTROL)
    // One characteristic is looked up once and reused for all three control commands. Each write
    // has its own timeout, so the total wait can reach three times defaultTimeoutMs.
    val connectionControlCharacteristic =
      connection.findCharacteristic(
        R12Gatt.UUID_LCR_SERVICE,
        R12Gatt.UUID_CHARACTERISTIC_CONNECTION_CONTROL
      )!!
    withTimeout(timeouts.defaultTimeoutMs) {
      val command = connectionControlCharacteristic.withValue(R12Gatt.ConnectionControlCommands.EXCHANGE_MTU.value())
      connection.writeCharacteristic(command)
    }

    // Then update the connection parameters.
    withTimeout(timeouts.defaultTimeoutMs) {
      val command = connectionControlCharacteristic.withValue(R12Gatt.ConnectionControlCommands.UPDATE_CONN_PARAMS.value())
      connection.writeCharacteristic(command)
    }

    // Then reset the transport.
    withTimeout(timeouts.defaultTimeoutMs) {
      val command = connectionControlCharacteristic.withValue(R12Gatt.ConnectionControlCommands.RESET_TRANSPORT.value())
      connection.writeCharacteristic(command)
    }

    // Read the communication version from the reader.
    events.publishLoggingState(R12State.WAITING_FOR_COMMS_VERSION)
    // The comms version is read only after the transport reset and is passed through as raw bytes
    // without checking it.
    val version =
      withTimeout(timeouts.defaultTimeoutMs) {
        val char = connection.readLcrCharacteristic(R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION)
        char.value
      }

    // Subscribe to MTU notifications.
    events.publishLoggingState(R12State.WAITING_FOR_MTU_NOTIFICATIONS)
    val mtuChannel =
      withTimeout(timeouts.defaultTimeoutMs) {
        connection.subscribeToCharacteristic(
          R12Gatt.UUID_LCR_SERVICE,
          R12Gatt.UUID_CHARACTERISTIC_READ_MTU,
          R12Gatt.UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR
        )
      }

    // Subscribe to data notifications.
    events.publishLoggingState(R12State.WAITING_FOR_DATA_NOTIFICATIONS)
    val readDataChannel =
      withTimeout(timeouts.defaultTimeoutMs) {
        connection.subscribeToCharacteristic(
          R12Gatt.UUID_LCR_SERVICE,
          R12Gatt.UUID_CHARACTERISTIC_READ_DATA,
          R12Gatt.UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR
        )
      }

    // Both channels come from subscriptions made after the transport reset. The caller receives
    // MTU and data notifications only through them.
    return NegotiatedConnection(version, mtuChannel, readDataChannel)
  }
}
