/*
 * Bridges a native BLE comms backend and the POS side. Messages from the POS are forwarded to the
 * native backend through the bleAlloc handle. The native code is given this object at
 * initialization and calls back the write and read methods, which turn into BleBackendOutput
 * messages sent to the POS. Initialize must be handled first, because backendPointer and every
 * other message read lateinit handles. resetIfInitilized shuts down and frees the handle, and a
 * later Initialize allocates a fresh one.
 */
package com.squareup.cardreader.ble

import com.squareup.cardreader.BackendPointerProvider
import com.squareup.cardreader.CanReset
import com.squareup.cardreader.ReaderMessage.ReaderInput.BleBackendMessage
import com.squareup.cardreader.ReaderMessage.ReaderInput.BleBackendMessage.Initialize
import com.squareup.cardreader.ReaderMessage.ReaderInput.BleBackendMessage.OnAckVectorReceived
import com.squareup.cardreader.ReaderMessage.ReaderInput.BleBackendMessage.OnDataReceived
import com.squareup.cardreader.ReaderMessage.ReaderInput.BleBackendMessage.OnMtuReceived
import com.squareup.cardreader.ReaderMessage.ReaderOutput.BleBackendOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.BleBackendOutput.OnInitialized
import com.squareup.cardreader.ReaderMessage.ReaderOutput.BleBackendOutput.ReadAckVector
import com.squareup.cardreader.ReaderMessage.ReaderOutput.BleBackendOutput.ReadMtu
import com.squareup.cardreader.ReaderMessage.ReaderOutput.BleBackendOutput.WriteToCharacteristic
import com.squareup.cardreader.SendsToPos
import com.squareup.cardreader.lcr.BleBackendNative
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_ble_t
import shadow.timber.log.Timber

class BleBackendV2(private val posSender: SendsToPos<BleBackendOutput>) : BackendPointerProvider, CanReset, BleBackend {

  /**
   * Native handle to the BLE backend allocation, passed to every native call after initialization.
   */
  private lateinit var bleAlloc: SWIGTYPE_p_cr_comms_backend_ble_t
  private lateinit var bleBackend: SWIGTYPE_p_cr_comms_backend_api_t

  /**
   * True while bleAlloc holds a handle that has not been freed.
   */
  private var bleAllocLive = false

  /**
   * Throws if called before an Initialize message has set bleBackend.
   */
  override fun backendPointer(): SWIGTYPE_p_cr_comms_backend_api_t = bleBackend

  fun handleMessage(message: BleBackendMessage) {
    when (message) {
      is Initialize -> {
        initialize(message.commsVersion)
        // Sent only after initialize returns, so the POS hears of readiness once both handles are
        // set.
        posSender.sendResponseToPos(OnInitialized)
      }
      is OnDataReceived -> onDataReceived(message.value)
      is OnAckVectorReceived ->
        BleBackendNative.ble_received_data_from_characteristic_ack_vector(bleAlloc, message.ackVector)
      is OnMtuReceived ->
        BleBackendNative.ble_received_data_from_characteristic_mtu(bleAlloc, message.mtu)
    }
  }

  private fun initialize(commsVersion: ByteArray) {
    Timber.d("initialize %s", commsVersion)
    bleAlloc = BleBackendNative.cr_comms_backend_ble_alloc()
    bleAllocLive = true
    bleBackend = BleBackendNative.initialize_backend_ble(bleAlloc, commsVersion, this)
  }

  override fun resetIfInitilized() {
    // The flag makes repeated resets free the handle only once, and the isInitialized check skips
    // resets that come before any Initialize.
    if (this::bleAlloc.isInitialized && bleAllocLive) {
      bleAllocLive = false
      BleBackendNative.cr_comms_backend_ble_shutdown(bleAlloc)
      BleBackendNative.cr_comms_backend_ble_free(bleAlloc)
    }
  }

  private fun onDataReceived(value: ByteArray) {
    // The native call gets its own copy rather than the array held by the message.
    val bytes = value.copyOf()
    BleBackendNative.ble_received_data_from_characteristic_data(bleAlloc, bytes)
  }

  override fun writeToCharacteristic(data: ByteArray) {
    posSender.sendResponseToPos(WriteToCharacteristic(data))
  }

  override fun readFromCharacteristicAckVector() {
    posSender.sendResponseToPos(ReadAckVector)
  }

  override fun readFromCharacteristicMTU() {
    posSender.sendResponseToPos(ReadMtu)
  }
}
