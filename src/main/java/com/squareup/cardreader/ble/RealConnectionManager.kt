/*
 * Runs one reader connection until the link drops, moving BLE notifications to events and carrying
 * out queued requests. It first looks up the data-write and connection-control characteristics. It
 * then repeatedly selects among disconnection, MTU and data notifications from
 * negotiatedConnection, and SendMessage requests. Each request is a single GATT read or write
 * bounded by the default timeout, so requests run one at a time in arrival order.
 */
package com.squareup.cardreader.ble

import com.squareup.blecoroutines.Connection
import com.squareup.blecoroutines.asUint16
import com.squareup.blecoroutines.asUint8
import com.squareup.blecoroutines.withValue
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.selects.whileSelect
import kotlinx.coroutines.withTimeout

internal class RealConnectionManager : ConnectionManager {
  override suspend fun manageConnection(
    connection: Connection,
    negotiatedConnection: NegotiatedConnection,
    events: RealConnectionEvents,
    sendMessageChannel: Channel<SendMessage>,
    executionEnv: Timeouts
  ) {
    // The !! throws NullPointerException if the service lacks this characteristic, so both lookups
    // must succeed before any event is handled.
    val dataWriteChar = connection.findCharacteristic(
        R12Gatt.UUID_LCR_SERVICE,
        R12Gatt.UUID_CHARACTERISTIC_WRITE_DATA
    )!!
    val connectionControl = connection.findCharacteristic(
        R12Gatt.UUID_LCR_SERVICE,
        R12Gatt.UUID_CHARACTERISTIC_CONNECTION_CONTROL
    )!!
    // whileSelect repeats while the chosen clause returns true; only disconnection returns false,
    // which ends the function.
    whileSelect {
      connection.onDisconnection.onAwait {
        false
      }
      negotiatedConnection.mtuChannel.onReceive {
        events.publishMtu(it.asUint8())
        true
      }
      negotiatedConnection.dataChannel.onReceive {
        events.publishData(it.value)
        true
      }
      sendMessageChannel.onReceive {
        when (it) {
          is SendMessage.WriteData -> {
            // A timeout throws out of the select, ending the loop, and any later queued requests
            // are left unhandled.
            withTimeout(executionEnv.defaultTimeoutMs) {
              connection.writeCharacteristic(dataWriteChar.withValue(it.data))
            }
          }
          is SendMessage.ReadAckVector -> {
            val ack = withTimeout(executionEnv.defaultTimeoutMs) {
              connection.readLcrCharacteristic(
                  R12Gatt.UUID_CHARACTERISTIC_READ_ACK_VECTOR
              ).asUint16()
            }
            // Completing the deferred hands the value back to whoever queued the request.
            it.result.complete(ack)
          }
          is SendMessage.ReadMtu -> {
            val mtu = withTimeout(executionEnv.defaultTimeoutMs) {
              connection.readLcrCharacteristic(R12Gatt.UUID_CHARACTERISTIC_READ_MTU).asUint8()
            }
            it.result.complete(mtu)
          }
          is SendMessage.ForgetBond -> {
            withTimeout(executionEnv.defaultTimeoutMs) {
              connection.writeCharacteristic(
                  connectionControl.withValue(
                      R12Gatt.ConnectionControlCommands.FORGET_BOND.value()
                  )
              )
            }
          }
          is SendMessage.ReadConnInterval -> {
            val connectionInterval = withTimeout(executionEnv.defaultTimeoutMs) {
              connection.readLcrCharacteristic(
                R12Gatt.UUID_CHARACTERISTIC_READ_CONN_INTERVAL
              ).asUint16()
            }
            // Unlike the other reads, the interval goes to events rather than to a result on the
            // message.
            events.publishConnectionInterval(connectionInterval)
          }
        }
        return@onReceive true
      }
    }
  }
}
