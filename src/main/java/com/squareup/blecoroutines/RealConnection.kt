/*
 * Wraps a BluetoothGatt connection in suspending calls that each start one GATT request and wait
 * for its matching callback. Each request runs inside the broker's runAndWaitForCallback, which
 * waits for a callback of the given class and hands back its status. A request can fail in two
 * ways: the platform rejects it at once, or the callback reports a status other than GATT_SUCCESS.
 * Each failure becomes a BleError. Characteristic and descriptor lookups use the discovered
 * services, so discoverServices must finish before any read, write or subscribe.
 */
package com.squareup.blecoroutines

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
import com.squareup.blecoroutines.DelegatingGattCallback.CallbackData.OnCharacteristicRead
import com.squareup.blecoroutines.DelegatingGattCallback.CallbackData.OnCharacteristicWrite
import com.squareup.blecoroutines.DelegatingGattCallback.CallbackData.OnDescriptorWrite
import com.squareup.blecoroutines.DelegatingGattCallback.CallbackData.OnServicesDiscovered
import com.squareup.tmn.TmnTimings
import com.squareup.tmn.What
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import java.util.UUID

class RealConnection(
  private val bluetoothGatt: BluetoothGatt,
  private val gattCallbackBroker: GattCallbackBroker,
  private val tmnTimings: TmnTimings
) : Connection {
  /**
   * Reads the broker's deferred on every access, so it tracks whatever the broker holds.
   */
  override val onDisconnection: Deferred<Int> get() =
    gattCallbackBroker.onDisconnection

  override suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic) {
    // The block throws if the platform refuses to queue the write, so the broker never waits for a
    // callback that will not come.
    val status = gattCallbackBroker.runAndWaitForCallback(
        OnCharacteristicWrite::class
    ) {
      tmnTimings.event(What.GATT_WRITE_CHARACTERISTIC)
      if (!bluetoothGatt.writeCharacteristic(characteristic)) {
        throw BleError(
            Event.CHARACTERISTIC_WRITE_FAILED,
            characteristic.service.uuid,
            characteristic.uuid
        )
      }
    }.status
    // The write was queued but the device or stack reported failure. Unlike the refused write
    // above, this error also carries the status.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      throw BleError(
          Event.CHARACTERISTIC_WRITE_FAILED,
          characteristic.service.uuid,
          characteristic.uuid,
          status = status
      )
    }
  }

  override suspend fun discoverServices() {
    val status = gattCallbackBroker.runAndWaitForCallback(OnServicesDiscovered::class) {
      if (!bluetoothGatt.discoverServices()) {
        throw BleError(Event.SERVICE_DISCOVERY_FAILED)
      }
    }.status
    // This error drops the status code, while the other failures keep it.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      throw BleError(Event.SERVICE_DISCOVERY_FAILED)
    }
  }

  override suspend fun readCharacteristic(
    serviceUuid: UUID,
    uuid: UUID
  ): BluetoothGattCharacteristic {
    // Looks up the characteristic before any request is sent, so a missing service or
    // characteristic throws without a GATT call.
    val characteristic = findCharacteristic(serviceUuid, uuid)
    val read = gattCallbackBroker.runAndWaitForCallback(
        OnCharacteristicRead::class
    ) {
      tmnTimings.event(What.GATT_READ_CHARACTERISTIC)
      if (!bluetoothGatt.readCharacteristic(characteristic)) {
        throw BleError(
            Event.CHARACTERISTIC_READ_FAILED,
            serviceUuid,
            uuid
        )
      }
    }
    if (read.status != BluetoothGatt.GATT_SUCCESS) {
      throw BleError(
          Event.CHARACTERISTIC_READ_FAILED,
          serviceUuid,
          uuid,
          status = read.status
      )
    }
    // Returns the characteristic object from the callback, whose value holds what was read.
    return read.characteristic
  }

  override suspend fun subscribeToCharacteristic(
    serviceUuid: UUID,
    uuid: UUID,
    descriptorUuid: UUID
  ): ReceiveChannel<BluetoothGattCharacteristic> {
    lateinit var channel: Channel<BluetoothGattCharacteristic>
    // Find the characteristic
    val characteristic = findCharacteristic(serviceUuid, uuid)
    // Enable notifications
    if (!bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
      throw BleError(Event.CHARACTERISTIC_SUBSCRIBE_FAILED)
    }
    // Enable indications as well
    writeDescriptor(serviceUuid, uuid, descriptorUuid, ENABLE_INDICATION_VALUE)
    // An unlimited buffer lets the broker send every update without suspending, however slowly the
    // caller reads.
    channel = Channel(Channel.UNLIMITED)

    // Registration is keyed by characteristic UUID only, not by service UUID.
    gattCallbackBroker.addSubscription(uuid, channel)
    return channel
  }

  internal suspend fun writeDescriptor(
    serviceUuid: UUID,
    characteristicUuid: UUID,
    descriptorUuid: UUID,
    value: ByteArray
  ) {
    val descriptor = findDescriptor(serviceUuid, characteristicUuid, descriptorUuid)
    // The value is set on the descriptor object first because BluetoothGatt.writeDescriptor sends
    // the descriptor's stored value.
    descriptor.value = value
    val status = gattCallbackBroker.runAndWaitForCallback(
        OnDescriptorWrite::class
    ) {
      if (!bluetoothGatt.writeDescriptor(descriptor)) {
        throw BleError(
            Event.DESCRIPTOR_WRITE_FAILED,
            serviceUuid,
            characteristicUuid,
            descriptorUuid
        )
      }
    }.status
    if (status != BluetoothGatt.GATT_SUCCESS) {
      throw BleError(
          Event.DESCRIPTOR_WRITE_FAILED,
          serviceUuid,
          characteristicUuid,
          descriptorUuid,
          status = status
      )
    }
  }

  private fun findDescriptor(
    serviceUuid: UUID,
    characteristicUuid: UUID,
    descriptorUuid: UUID
  ): BluetoothGattDescriptor {
    // Missing pieces are reported from the outside in: a missing service, then a missing
    // characteristic, then a missing descriptor.
    return findCharacteristic(serviceUuid, characteristicUuid)
        .getDescriptor(descriptorUuid)
        ?: throw BleError(
            Event.DESCRIPTOR_MISSING,
            serviceUuid,
            characteristicUuid,
            descriptorUuid
        )
  }

  override fun findCharacteristic(
    service: UUID,
    characteristic: UUID
  ): BluetoothGattCharacteristic {
    // getService returns null until services are discovered, so calling this before
    // discoverServices ends in SERVICE_MISSING.
    val gattService = bluetoothGatt.getService(service)
        ?: throw BleError(
            Event.SERVICE_MISSING,
            service
        )
    return gattService.getCharacteristic(characteristic)
        ?: throw BleError(
            Event.CHARACTERISTIC_MISSING,
            service,
            characteristic
        )
  }
}
