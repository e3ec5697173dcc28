package com.squareup.cardreader.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import org.robolectric.RuntimeEnvironment
import com.squareup.blecoroutines.Connection
import com.squareup.thread.AndroidMainThread
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The setup of a BLE reader's connection: the service version it must have, the bond both sides
 * must agree on, and the control commands it then gets, in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RealConnectionNegotiatorTest {
  /** A reader that answers each characteristic with the value set for it. */
  private class FakeReader(private val values: Map<UUID, ByteArray>) : Connection {
    val written = mutableListOf<Int>()
    override val onDisconnection: Deferred<Int> = CompletableDeferred()
    override suspend fun discoverServices() = Unit
    override fun findCharacteristic(service: UUID, characteristic: UUID) =
      BluetoothGattCharacteristic(characteristic, 0, 0)

    override suspend fun readCharacteristic(serviceUuid: UUID, uuid: UUID) =
      BluetoothGattCharacteristic(uuid, 0, 0).apply { value = values.getValue(uuid) }

    override suspend fun subscribeToCharacteristic(
      serviceUuid: UUID,
      uuid: UUID,
      descriptorUuid: UUID
    ): ReceiveChannel<BluetoothGattCharacteristic> = Channel()

    override suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic) {
      written += characteristic.value[0].toInt()
    }
  }

  private val timeouts = Timeouts(setupBondingDelayMs = 0L)

  private fun reader(serviceVersion: Int, bondStatus: Int) = FakeReader(
      mapOf(
          R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION to byteArrayOf(serviceVersion.toByte()),
          R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER to "SN-1".toByteArray(),
          R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS to byteArrayOf(bondStatus.toByte()),
          R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION to byteArrayOf(1, 2, 3)
      )
  )

  private fun bondedDevice(): BluetoothDevice {
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
    return device
  }

  private fun negotiate(connection: Connection) = runBlocking {
    RealConnectionNegotiator().negotiateConnection(
        bondedDevice(), RealConnectionEvents(AndroidMainThread.create()), connection,
        RuntimeEnvironment.getApplication(), timeouts
    )
  }

  private fun failsWith(connection: Connection, error: Error, bondStatus: Int? = null) {
    try {
      negotiate(connection)
      fail("negotiated")
    } catch (e: ConnectionError) {
      assertEquals(ConnectionError(error, bondStatus), e)
    }
  }

  @Test fun bondedOnBothSidesSendsTheControlCommandsInOrder() {
    val connection = reader(1, R12Gatt.BondStatus.BONDED_TO_CONNECTED_PEER.ordinal)
    val negotiated = negotiate(connection)
    assertArrayEquals(byteArrayOf(1, 2, 3), negotiated.commsVersion)
    assertEquals(
        listOf(
            R12Gatt.ConnectionControlCommands.EXCHANGE_MTU.ordinal,
            R12Gatt.ConnectionControlCommands.UPDATE_CONN_PARAMS.ordinal,
            R12Gatt.ConnectionControlCommands.RESET_TRANSPORT.ordinal
        ),
        connection.written
    )
  }

  @Test fun refusesOtherServiceVersionsAndFailedOrUnknownBonds() {
    failsWith(reader(2, 2), Error.SERVICE_CHARACTERISTIC_VERSION)
    failsWith(reader(1, R12Gatt.BondStatus.BONDING_FAILED.ordinal), Error.BONDING_FAILED)
    failsWith(reader(1, 9), Error.INVALID_BOND_STATUS, 9)
  }
}
