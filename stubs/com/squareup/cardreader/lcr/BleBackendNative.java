package com.squareup.cardreader.lcr;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the BLE comms backend of the native card reader library (LCR, a C library of the
 * reader's maker loaded through JNI, not to be had here). The backend is a handle in
 * {@link NativeMemory}; initializing it gives the comms backend api handle that a card reader is made
 * on, keeping the comms version and the Java backend it reports to. What the reader sends over the
 * characteristics is kept: the data bytes in order ("received"), the last ack vector and MTU. Calls
 * on a freed or unknown handle are ignored; no reader protocol runs here, so nothing is written back.
 */
public class BleBackendNative {
  public static SWIGTYPE_p_cr_comms_backend_ble_t cr_comms_backend_ble_alloc() {
    long ble = NativeMemory.allocate("cr_comms_backend_ble_t");
    NativeMemory.set(ble, "received", new ByteArrayOutputStream());
    return new SWIGTYPE_p_cr_comms_backend_ble_t(ble, false);
  }

  public static SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_ble(
      SWIGTYPE_p_cr_comms_backend_ble_t ble, byte[] comms_version, Object callback_context) {
    long handle = SWIGTYPE_p_cr_comms_backend_ble_t.getCPtr(ble);
    if (!NativeMemory.exists(handle)) return null;
    long api = NativeMemory.allocate("cr_comms_backend_api_t");
    NativeMemory.set(api, "backend", handle);
    NativeMemory.set(handle, "api", api);
    NativeMemory.set(handle, "comms_version", comms_version);
    NativeMemory.set(handle, "callback_context", callback_context);
    return new SWIGTYPE_p_cr_comms_backend_api_t(api, false);
  }

  public static void ble_received_data_from_characteristic_data(
      SWIGTYPE_p_cr_comms_backend_ble_t ble, byte[] data) {
    long handle = SWIGTYPE_p_cr_comms_backend_ble_t.getCPtr(ble);
    if (!NativeMemory.exists(handle) || data == null) return;
    ByteArrayOutputStream received = NativeMemory.get(handle, "received", null);
    received.write(data, 0, data.length);
  }

  public static void ble_received_data_from_characteristic_ack_vector(
      SWIGTYPE_p_cr_comms_backend_ble_t ble, int ack_vector) {
    long handle = SWIGTYPE_p_cr_comms_backend_ble_t.getCPtr(ble);
    if (NativeMemory.exists(handle)) NativeMemory.set(handle, "ack_vector", ack_vector);
  }

  public static void ble_received_data_from_characteristic_mtu(
      SWIGTYPE_p_cr_comms_backend_ble_t ble, int mtu) {
    long handle = SWIGTYPE_p_cr_comms_backend_ble_t.getCPtr(ble);
    if (NativeMemory.exists(handle)) NativeMemory.set(handle, "mtu", mtu);
  }

  public static void cr_comms_backend_ble_shutdown(SWIGTYPE_p_cr_comms_backend_ble_t ble) {
    long handle = SWIGTYPE_p_cr_comms_backend_ble_t.getCPtr(ble);
    if (!NativeMemory.exists(handle)) return;
    long api = NativeMemory.get(handle, "api", 0L);
    NativeMemory.free(api);
    NativeMemory.set(handle, "api", 0L);
  }

  public static void cr_comms_backend_ble_free(SWIGTYPE_p_cr_comms_backend_ble_t ble) {
    NativeMemory.free(SWIGTYPE_p_cr_comms_backend_ble_t.getCPtr(ble));
  }
}
