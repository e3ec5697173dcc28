/*
 * Declares the native BLE comms backend's calls as instance methods. A handle from
 * cr_comms_backend_ble_alloc is initialized into the generic backend API with a comms version and
 * a callback context. The same handle is then fed characteristic data, ack vectors and MTU values,
 * and is the argument to shutdown and free.
 */
package com.squareup.cardreader.lcr;

/** The calls of the native BLE comms backend, so that callers can substitute another implementation. */
public interface BleBackendNativeInterface {
  SWIGTYPE_p_cr_comms_backend_ble_t cr_comms_backend_ble_alloc();

  SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_ble(SWIGTYPE_p_cr_comms_backend_ble_t ble, byte[] comms_version, Object callback_context);

  void ble_received_data_from_characteristic_data(SWIGTYPE_p_cr_comms_backend_ble_t ble, byte[] data);

  void ble_received_data_from_characteristic_ack_vector(SWIGTYPE_p_cr_comms_backend_ble_t ble, int ack_vector);

  void ble_received_data_from_characteristic_mtu(SWIGTYPE_p_cr_comms_backend_ble_t ble, int mtu);

  void cr_comms_backend_ble_shutdown(SWIGTYPE_p_cr_comms_backend_ble_t ble);

  void cr_comms_backend_ble_free(SWIGTYPE_p_cr_comms_backend_ble_t ble);
}
