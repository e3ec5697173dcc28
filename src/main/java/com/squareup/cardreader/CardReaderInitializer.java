package com.squareup.cardreader;

import com.squareup.cardreader.protos.ReaderProtos;

/**
 * The setup and secure session side of a local card reader: passes the reader's setup requests
 * to its dispatch into the reader library, and tells the status listener of an aborted session.
 */
public class CardReaderInitializer {
  private final CardReaderInfo cardReaderInfo;
  private final CardReaderDispatch cardReaderDispatch;
  private final RealCardReaderListeners cardReaderListeners;

  public CardReaderInitializer(CardReaderInfo cardReaderInfo,
      CardReaderDispatch cardReaderDispatch, RealCardReaderListeners cardReaderListeners) {
    this.cardReaderInfo = cardReaderInfo;
    this.cardReaderDispatch = cardReaderDispatch;
    this.cardReaderListeners = cardReaderListeners;
  }

  /** The flags go to the reader before its features are set up. */
  public void initializeFeatures(int protocolVersion, int callbackVersion,
      ReaderProtos.ReaderFeatureFlags flags) {
    cardReaderDispatch.setReaderFeatureFlags(flags);
    cardReaderDispatch.initializeFeatures(protocolVersion, callbackVersion);
  }

  public void reset() {
    cardReaderDispatch.reset();
  }

  public void identify() {
    cardReaderDispatch.identify();
  }

  public void forgetReader() {
    cardReaderDispatch.forgetReader();
  }

  public void requestPowerStatus() {
    cardReaderDispatch.requestPowerStatus();
  }

  public void powerOff() {
    cardReaderDispatch.powerOff();
  }

  /** Once the server has the tamper data, the reader's flagged tamper status is cleared. */
  public void onTamperDataSent() {
    cardReaderDispatch.clearFlaggedTamperStatus();
  }

  /** Once the server has the core dump, the reader erases it. */
  public void onCoreDumpDataSent() {
    cardReaderDispatch.eraseCoreDump();
  }

  public void reinitializeSecureSession() {
    cardReaderDispatch.reinitializeSecureSession();
  }

  public void processSecureSessionMessageFromServer(byte[] data) {
    cardReaderDispatch.processSecureSessionMessageFromServer(data);
  }

  public void abortSecureSession(CardReader.AbortSecureSessionReason reason) {
    cardReaderListeners.getCardReaderStatusListener().onSecureSessionAborted(cardReaderInfo,
        reason);
  }

  public void enableSwipePassthrough(boolean enable) {
    cardReaderDispatch.enableSwipePassthrough(enable);
  }
}
