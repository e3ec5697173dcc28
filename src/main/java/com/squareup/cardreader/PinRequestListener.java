/*
 * Receives PIN requests forwarded by PaymentProcessor, split into secure-touch hardware and
 * software cases, each with reader info.
 */
package com.squareup.cardreader;

import com.squareup.securetouch.SecureTouchPinRequestData;

public interface PinRequestListener {
  void onHardwarePinRequested(CardReaderInfo cardReaderInfo, SecureTouchPinRequestData pinRequestData);
  void onSoftwarePinRequested(CardReaderInfo cardReaderInfo, PinRequestData pinRequestData);
}
