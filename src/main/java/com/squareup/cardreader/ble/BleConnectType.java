package com.squareup.cardreader.ble;

/** How a BLE reader is to be connected: now, when it comes in range, or again without a word. */
public enum BleConnectType {
  CONNECT_IMMEDIATELY,
  CONNECT_WHEN_AVAILABLE,
  RECONNECT_SILENTLY;

  /** Only an immediate connect is asked for by the user; the others wait for the reader. */
  public boolean isAutoConnect() {
    return this != CONNECT_IMMEDIATELY;
  }
}
