/*
 * Callbacks that deliver byte payloads (tamper data, outgoing secure session messages, core dumps)
 * receive the CardReader itself, as do backend initialization and reader errors. onReaderReady
 * receives nothing, and the rest receive a CardReaderInfo describing the reader.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;

/**
 * Receives status callbacks from card readers: initialization, card presence, secure session,
 * battery and error events.
 */
public interface CardReaderStatusListener {
  void onCardReaderBackendInitialized(CardReader cardReader);

  void onInitFirmwareUpdateRequired(CardReaderInfo cardReaderInfo);

  void onInitializationComplete(CardReaderInfo cardReaderInfo);

  void onTamperData(CardReader cardReader, byte[] tamperData);

  void onCardInserted(CardReaderInfo cardReaderInfo);
  void onCardRemoved(CardReaderInfo cardReaderInfo);

  /**
   * The bytes are the reader's outgoing secure session message; the implementer must send them on,
   * since nothing in this interface carries a reply back.
   */
  void sendSecureSessionMessageToServer(CardReader cardReader, byte[] messageToSendToServer);
  void onSecureSessionError(CardReaderInfo cardReaderInfo, CrSecureSessionResult smartCardError);
  void onSecureSessionAborted(CardReaderInfo cardReaderInfo, CardReader.AbortSecureSessionReason reason);
  /**
   * Besides the reader, a denial carries a role, a log message and a UX hint, so the implementer
   * can log the denial and show it to the user separately.
   */
  void onSecureSessionDenied(CardReaderInfo cardReaderInfo, String role, String logMessage,
      CrSecureSessionUxHint uxHint);
  void onSecureSessionInvalid(CardReaderInfo cardReaderInfo);
  void onSecureSessionValid(CardReaderInfo cardReaderInfo);
  void initializingSecureSession(CardReaderInfo cardReaderInfo);

  void onInitRegisterUpdateRequired(CardReaderInfo cardReaderInfo);
  void onCoreDump(CardReader cardReader, byte[] coreData, byte[] librarySnapshot);
  void onReaderReady();
  void onDeviceUnsupported(CardReaderInfo cardReaderInfo);
  void onReaderError(CardReader cardReader);
  void onBatteryDead(CardReaderInfo cardReaderInfo);
  void onBatteryUpdate(CardReaderInfo cardReaderInfo);
  void onFullCommsEstablished(CardReaderInfo cardReaderInfo);
  void onAudioReaderFailedToConnect(CardReaderInfo cardReaderInfo);

  void onTmsCountryCode(CardReaderInfo cardReaderInfo);
}
