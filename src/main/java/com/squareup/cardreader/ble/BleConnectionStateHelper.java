/*
 * Static rules that map a BLE connection state to timer and timeout decisions; the class cannot be
 * instantiated.
 */
package com.squareup.cardreader.ble;

import com.squareup.dipper.events.BleConnectionState;

public final class BleConnectionStateHelper {
  private BleConnectionStateHelper() {
    throw new AssertionError();
  }

  /**
   * Matches on the enum name prefix, so any state whose name begins with "DESTROY" counts as
   * destroying.
   */
  static boolean isDestroying(BleConnectionState state) {
    return state.name().startsWith("DESTROY");
  }

  /**
   * READY and CREATED never restart. WAITING_FOR_CONNECTION_TO_READER returns false for
   * CONNECT_WHEN_AVAILABLE; any other connect type falls through to the default, which gives true.
   * All remaining states restart unless destroying.
   */
  static boolean shouldRestartTimer(BleConnectionState state, BleConnectType bleConnectType) {
    switch (state) {
      case READY:
      case CREATED:
        return false;
      case WAITING_FOR_CONNECTION_TO_READER:
        if (bleConnectType == BleConnectType.CONNECT_WHEN_AVAILABLE) {
          return false;
        }
        // intentional fall-through.
      default:
        return !isDestroying(state);
    }
  }

  /**
   * Reconnect-waiting states get 10_000, waiting for the first connection gets 30_000, and every
   * other state gets 8_000.
   */
  static int getPairingTimeout(BleConnectionState state) {
    if (state == BleConnectionState.WAITING_FOR_DISCONNECT_TO_SILENTLY_RECONNECT ||
        state == BleConnectionState.WAITING_FOR_RECONNECT_AFTER_GATT_ERROR) {
      return 10_000;
    }
    if (state == BleConnectionState.WAITING_FOR_CONNECTION_TO_READER) {
      return 30_000;
    }
    return 8_000;
  }
}
