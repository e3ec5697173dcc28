/*
 * Publishes an AclConnectedEvent marked fromAppInitialization = true for each Bluetooth device
 * connected when setup runs, or an AclErrorEvent if Bluetooth is unsupported.
 * setupInitialConnectedDevices must run first, because it assigns the adapter that the profile
 * code reads. GATT and GATT server devices come straight from BluetoothManager and are published
 * at once. A2DP, HEADSET and HEALTH devices are published later from profile-proxy callbacks. One
 * profile-proxy failure turns off all later profile lookups for this instance.
 */
package com.squareup.logging

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.RealCardReaderListeners
import com.squareup.cardreader.WirelessConnection
import com.squareup.dipper.events.AclConnectedEvent
import com.squareup.dipper.events.AclErrorEvent
import javax.inject.Inject
import javax.inject.Provider

class RealBluetoothDevicesCountInitializer @Inject constructor(
  private val context: Context,
  private val bluetoothManager: BluetoothManager,
  private val cardReaderListeners: RealCardReaderListeners,
  private val bluetoothAdapterProvider: Provider<BluetoothAdapter>,
  private val bluetoothUtils: BluetoothUtils
) : BluetoothDevicesCountInitializer {
  private lateinit var bluetoothAdapter: BluetoothAdapter
  /**
   * This is set on the first getProfileProxy exception and never cleared. For example, if A2DP
   * throws, HEADSET and HEALTH are skipped, but GATT devices are still published.
   */
  private var shouldNotLog = false

  override fun setupInitialConnectedDevices() {
    if (!bluetoothUtils.supportsBluetooth()) {
      cardReaderListeners.publishCardReaderDataEvent(
          AclErrorEvent("Bluetooth not supported")
      )
      return
    }

    bluetoothAdapter = bluetoothAdapterProvider.get()

    // getProfileProxy answers through a callback, so these devices may be published after the GATT
    // lists below.
    logBluetoothProfile(BluetoothProfile.A2DP)
    logBluetoothProfile(BluetoothProfile.HEADSET)
    logBluetoothProfile(BluetoothProfile.HEALTH)

    val gattConnectedDevices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT)
    val gattServerConnectedDevices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT_SERVER)

    broadcastInitialConnectedDevices(gattConnectedDevices)
    broadcastInitialConnectedDevices(gattServerConnectedDevices)
  }

  private fun logBluetoothProfile(bluetoothProfile: Int) {
    if (shouldNotLog) return

    try {
      bluetoothAdapter.getProfileProxy(context, serviceListener(), bluetoothProfile)
    } catch (exception: Exception) {
      // A null exception message is published as the text "null".
      cardReaderListeners.publishCardReaderDataEvent(AclErrorEvent(exception.message.toString()))

      // after the first failure, skip profile logging from now on
      shouldNotLog = true
    }
  }

  private fun serviceListener(): BluetoothProfile.ServiceListener {
    return object : BluetoothProfile.ServiceListener {
      override fun onServiceConnected(
        profile: Int,
        bluetoothProfile: BluetoothProfile?
      ) {
        bluetoothProfile?.let {
          broadcastInitialConnectedDevices(it.connectedDevices)
          // Each proxy is closed once its device list has been read, and each profile gets its own
          // new listener.
          bluetoothAdapter.closeProfileProxy(profile, it)
        }
      }

      override fun onServiceDisconnected(profile: Int) {
        // ignore
      }
    }
  }

  private fun broadcastInitialConnectedDevices(connectedDevices: List<BluetoothDevice>) {
    for (device in connectedDevices) {
      val wirelessConnection = WirelessConnection.forBluetoothDevice(device)
      cardReaderListeners.publishCardReaderDataEvent(
          AclConnectedEvent(wirelessConnection, fromAppInitialization = true)
      )
    }
  }
}
