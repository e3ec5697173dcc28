/*
 * Turns Bluetooth ACL broadcast intents into card reader data events. When the Mortar scope is
 * entered, it first has the initializer publish the devices that are already connected. It then
 * subscribes to ACL connected and disconnected intents. For each intent it publishes an
 * AclConnectedEvent or AclDisconnectedEvent that wraps the device from the intent. The
 * subscription is handed to the scope instead of being kept in a field.
 */
package com.squareup.logging

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED
import android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED
import android.content.Intent
import com.squareup.cardreader.RealCardReaderListeners
import com.squareup.cardreader.WirelessConnection
import com.squareup.dipper.events.AclConnectedEvent
import com.squareup.dipper.events.AclDisconnectedEvent
import com.squareup.util.registerForIntents
import com.squareup.util.unsubscribeOnExit
import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

class BluetoothAclConnectionReceiver @Inject constructor(
  private val cardReaderListeners: RealCardReaderListeners,
  private val bluetoothDevicesCountInitHelper: BluetoothDevicesCountInitializer,
  private val application: Application
) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    // This runs before the intent subscription, so the startup snapshot of connected devices is
    // published ahead of any live connection events.
    bluetoothDevicesCountInitHelper.setupInitialConnectedDevices()
    val subscription = application.registerForIntents(
        ACTION_ACL_CONNECTED, ACTION_ACL_DISCONNECTED
    )
        .subscribe { intent: Intent ->
          when (intent.action) {
            ACTION_ACL_CONNECTED -> {
              val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
              val wirelessConnection = WirelessConnection.forBluetoothDevice(device)
              // fromAppInitialization = false separates live connections from the startup snapshot published
              // with fromAppInitialization = true.
              cardReaderListeners.publishCardReaderDataEvent(
                  AclConnectedEvent(wirelessConnection, fromAppInitialization = false)
              )
            }

            // Disconnect events carry no fromAppInitialization flag, because only connections are
            // split between startup and live.
            ACTION_ACL_DISCONNECTED -> {
              val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
              val wirelessConnection = WirelessConnection.forBluetoothDevice(device)
              cardReaderListeners.publishCardReaderDataEvent(
                  AclDisconnectedEvent(wirelessConnection)
              )
            }
          }
        }

    scope.unsubscribeOnExit(subscription)
  }

  /**
   * This is empty because the only resource, the intent subscription, is registered with the scope
   * above.
   */
  override fun onExitScope() {
  }
}
