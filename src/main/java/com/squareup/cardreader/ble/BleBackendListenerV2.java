package com.squareup.cardreader.ble;

/**
 * The listener of the BLE backend for the V2 connection state machine. For now it holds what the
 * built loggers name: how a lost reader is to be connected again.
 */
public class BleBackendListenerV2 {
  /** Whether a reader that drops is looked for again without the user asking. */
  public enum ReconnectMode {
    AUTO_RECONNECT,
    NO_RECONNECT
  }
}
