/*
 * Receives the result of pairing a wireless connection: success, failure with a BLE error type, or
 * a forced unpair.
 */
package com.squareup.cardreader;

import com.squareup.dipper.events.BleErrorType;

public interface BlePairingListener {

  void onPairingSuccess(WirelessConnection connection);

  void onPairingFailed(WirelessConnection connection, BleErrorType bleErrorType);

  void onReaderForceUnPair(WirelessConnection connection);
}
