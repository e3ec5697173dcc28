package com.squareup.logging

/**
 * Publishes the Bluetooth devices that are already connected when the app starts, so that the ACL
 * receiver only reports the changes after it.
 */
interface BluetoothDevicesCountInitializer {
  fun setupInitialConnectedDevices()
}
