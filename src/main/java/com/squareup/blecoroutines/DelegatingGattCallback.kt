/*
 * Turns each overridden Android GATT callback into a CallbackData value and hands it to a
 * GattCallbackBroker, so one handler receives these Bluetooth events as a single typed stream.
 * Characteristic callbacks forward the result of copyWithValue rather than the platform's
 * characteristic object. Read and changed callbacks also record a TmnTimings event before
 * forwarding. Each callback forwards synchronously, on whatever thread the platform invokes it.
 */
package com.squareup.blecoroutines

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile.STATE_CONNECTED
import com.squareup.tmn.TmnTimings
import com.squareup.tmn.What

/**
 * Holds no state beyond its two collaborators, so every event is passed straight to the broker
 * with nothing queued or filtered here.
 */
class DelegatingGattCallback(
  private val broker: GattCallbackBroker,
  private val tmnTimings: TmnTimings
) : BluetoothGattCallback() {

  override fun onServicesDiscovered(
    gatt: BluetoothGatt,
    status: Int
  ) {
    broker.handle(CallbackData.OnServicesDiscovered(gatt, status))
  }

  override fun onCharacteristicRead(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    // The timing event is recorded before the broker runs, so it marks when the callback arrived
    // rather than when handling finished.
    tmnTimings.event(What.GATT_CALLBACK_ON_CHARACTERISTIC_READ)
    broker.handle(CallbackData.OnCharacteristicRead(
        gatt,
        characteristic.copyWithValue(),
        status
    ))
  }

  override fun onCharacteristicWrite(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    // Unlike reads and notifications, write completions record no timing event.
    broker.handle(CallbackData.OnCharacteristicWrite(
        gatt,
        characteristic.copyWithValue(),
        status
    ))
  }

  override fun onCharacteristicChanged(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic
  ) {
    tmnTimings.event(What.GATT_CALLBACK_ON_CHARACTERISTIC_CHANGED)
    broker.handle(CallbackData.OnCharacteristicChanged(gatt, characteristic.copyWithValue()))
  }

  override fun onConnectionStateChange(
    gatt: BluetoothGatt,
    status: Int,
    newState: Int
  ) {
    broker.handle(CallbackData.OnConnectionStateChanged(gatt, status, newState))
  }

  override fun onDescriptorWrite(
    gatt: BluetoothGatt,
    descriptor: BluetoothGattDescriptor,
    status: Int
  ) {
    // The descriptor is forwarded as received, with no copy step like the one characteristics get.
    broker.handle(CallbackData.OnDescriptorWrite(gatt, descriptor, status))
  }

  override fun onReadRemoteRssi(
    gatt: BluetoothGatt,
    rssi: Int,
    status: Int
  ) {
    broker.handle(CallbackData.OnReadRemoteRssi(gatt, rssi, status))
  }

  override fun onMtuChanged(
    gatt: BluetoothGatt,
    mtu: Int,
    status: Int
  ) {
    broker.handle(CallbackData.OnMtuChanged(gatt, mtu, status))
  }

  /**
   * Being sealed, a when over CallbackData in the broker can be exhaustive. The gatt on every
   * subclass lets a handler tell which connection an event came from.
   */
  sealed class CallbackData {
    abstract val gatt: BluetoothGatt

    /**
     * For example, newState STATE_CONNECTED with any status other than GATT_SUCCESS yields
     * connected false, so a failed connect is not mistaken for a live link.
     */
    data class OnConnectionStateChanged(
      override val gatt: BluetoothGatt,
      val status: Int,
      val newState: Int
    ) : CallbackData() {
      // Connected only when the new state is connected and the operation succeeded.
      val connected: Boolean = newState == STATE_CONNECTED && status == GATT_SUCCESS
    }

    data class OnServicesDiscovered(
      override val gatt: BluetoothGatt,
      val status: Int
    ) : CallbackData()

    data class OnCharacteristicRead(
      override val gatt: BluetoothGatt,
      val characteristic: BluetoothGattCharacteristic,
      val status: Int
    ) : CallbackData()

    data class OnCharacteristicWrite(
      override val gatt: BluetoothGatt,
      val characteristic: BluetoothGattCharacteristic,
      val status: Int
    ) : CallbackData()

    data class OnCharacteristicChanged(
      override val gatt: BluetoothGatt,
      val characteristic: BluetoothGattCharacteristic
    ) : CallbackData()

    data class OnDescriptorWrite(
      override val gatt: BluetoothGatt,
      val descriptor: BluetoothGattDescriptor,
      val status: Int
    ) : CallbackData()

    data class OnReadRemoteRssi(
      override val gatt: BluetoothGatt,
      val rssi: Int,
      val status: Int
    ) : CallbackData()

    data class OnMtuChanged(
      override val gatt: BluetoothGatt,
      val mtu: Int,
      val status: Int
    ) : CallbackData()
  }
}
