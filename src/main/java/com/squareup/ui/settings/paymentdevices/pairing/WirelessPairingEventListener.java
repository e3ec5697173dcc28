package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.protos.client.bills.CardData;

/** Hears how the pairing of a wireless reader goes. */
public interface WirelessPairingEventListener {
  void startedPairing(CardData.ReaderType readerType, WirelessConnection connection);

  void succeededPairing(CardReaderInfo cardReaderInfo);

  void failedPairing(String macAddress);
}
