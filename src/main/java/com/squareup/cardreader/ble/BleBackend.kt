package com.squareup.cardreader.ble

/**
 * What the native BLE backend asks of the app: write bytes to the reader's characteristic, and read
 * its ack vector and MTU characteristics.
 */
interface BleBackend {
  fun writeToCharacteristic(data: ByteArray)

  fun readFromCharacteristicAckVector()

  fun readFromCharacteristicMTU()
}
