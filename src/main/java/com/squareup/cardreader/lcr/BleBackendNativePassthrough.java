/*
 * Backs BleBackendNativeInterface with the static BleBackendNative methods. Each call is forwarded
 * with its arguments in the same order, and any native result is returned unchanged. With no
 * fields, one instance can route calls for any number of BLE backends.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static BleBackendNative methods. */
public class BleBackendNativePassthrough implements BleBackendNativeInterface {
  public BleBackendNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_comms_backend_ble_t cr_comms_backend_ble_alloc() {
    // The handle returned here is the ble argument of every other method in this class.
    return BleBackendNative.cr_comms_backend_ble_alloc();
  }

  @Override
  public SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_ble(SWIGTYPE_p_cr_comms_backend_ble_t ble, byte[] comms_version, Object callback_context) {
    return BleBackendNative.initialize_backend_ble(ble, comms_version, callback_context);
  }

  @Override
  public void ble_received_data_from_characteristic_data(SWIGTYPE_p_cr_comms_backend_ble_t ble, byte[] data) {
    // The byte array is passed across as given; this class neither copies it nor checks its
    // length.
    BleBackendNative.ble_received_data_from_characteristic_data(ble, data);
  }

  @Override
  public void ble_received_data_from_characteristic_ack_vector(SWIGTYPE_p_cr_comms_backend_ble_t ble, int ack_vector) {
    BleBackendNative.ble_received_data_from_characteristic_ack_vector(ble, ack_vector);
  }

  @Override
  public void ble_received_data_from_characteristic_mtu(SWIGTYPE_p_cr_comms_backend_ble_t ble, int mtu) {
    BleBackendNative.ble_received_data_from_characteristic_mtu(ble, mtu);
  }

  @Override
  public void cr_comms_backend_ble_shutdown(SWIGTYPE_p_cr_comms_backend_ble_t ble) {
    BleBackendNative.cr_comms_backend_ble_shutdown(ble);
  }

  @Override
  public void cr_comms_backend_ble_free(SWIGTYPE_p_cr_comms_backend_ble_t ble) {
    BleBackendNative.cr_comms_backend_ble_free(ble);
  }
}
