/*
 * Adapts a LocalCardReader to the CardReader interface for an X2 reader. Nearly every call
 * forwards unchanged to the wrapped LocalCardReader, so state and ordering rules are that
 * reader's. Docking state goes instead to the X2SystemFeature. The TMN payment calls and powerOff
 * throw UnsupportedOperationException, and selectAccountType throws IllegalStateException, so
 * callers must not route those requests to this reader.
 */
package com.squareup.cardreader.squid.x2;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.LocalCardReader;
import com.squareup.cardreader.X2SystemFeature;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.securetouch.SecureTouchApplicationEvent;

public class X2CardReader implements CardReader {
  /**
   * Identity, payment, secure session, firmware and PIN calls all go to this reader; nothing is
   * cached in this class.
   */
  private final LocalCardReader localCardReader;
  /**
   * Receives only the docked flag, through setDocked.
   */
  private final X2SystemFeature x2SystemFeature;

  /**
   * Neither argument is checked for null; a null would surface as a NullPointerException on the
   * first forwarded call.
   */
  public X2CardReader(LocalCardReader localCardReader, X2SystemFeature x2SystemFeature) {
    this.localCardReader = localCardReader;
    this.x2SystemFeature = x2SystemFeature;
  }

  /**
   * Passes the docked state straight to the X2 system feature; the local reader is not told about
   * it.
   */
  public void setDocked(boolean docked) {
    x2SystemFeature.setDocked(docked);
  }

  /**
   * The id and reader info are read from the local reader on every call, so they always reflect
   * its current answers.
   */
  @Override public CardReaderId getId() {
    return localCardReader.getId();
  }

  @Override public CardReaderInfo getCardReaderInfo() {
    return localCardReader.getCardReaderInfo();
  }

  @Override public void initializeFeatures(int readerModelId, int readerVersionId,
      ReaderProtos.ReaderFeatureFlags featureFlags) {
    localCardReader.initializeFeatures(readerModelId, readerVersionId, featureFlags);
  }

  @Override public void reset() {
    localCardReader.reset();
  }

  @Override public void identify() {
    localCardReader.identify();
  }

  @Override public void forget() {
    localCardReader.forget();
  }

  @Override public void requestPowerStatus() {
    localCardReader.requestPowerStatus();
  }

  @Override public void onTamperDataSent() {
    localCardReader.onTamperDataSent();
  }

  @Override public void onCoreDumpDataSent() {
    localCardReader.onCoreDumpDataSent();
  }

  /**
   * Firmware responses and secure session messages pass through unchanged, and the server message
   * array reference is handed on as received.
   */
  @Override public void processFirmwareUpdateResponse(AssetUpdateResponse response) {
    localCardReader.processFirmwareUpdateResponse(response);
  }

  @Override public void reinitializeSecureSession() {
    localCardReader.reinitializeSecureSession();
  }

  @Override public void processSecureSessionMessageFromServer(byte[] serverMessage) {
    localCardReader.processSecureSessionMessageFromServer(serverMessage);
  }

  @Override public void abortSecureSession(AbortSecureSessionReason reason) {
    localCardReader.abortSecureSession(reason);
  }

  @Override public void enableSwipePassthrough(boolean enable) {
    localCardReader.enableSwipePassthrough(enable);
  }

  /**
   * Payment and refund amounts pass through with no range or sign check here.
   */
  @Override public void startPayment(long amount, long autoVoidAmount) {
    localCardReader.startPayment(amount, autoVoidAmount);
  }

  /**
   * All eight TMN operations throw UnsupportedOperationException with the same message, so none of
   * them reaches the local reader.
   */
  @Override
  public void startTmnPayment(CrsTmnBrandId brandId, String timneno, long amount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnRefund(CrsTmnBrandId brandId, String timneno, long amount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnCheckBalance(CrsTmnBrandId brandId, String timneno, long autoVoidAmount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override public void startTmnTestPayment(CrsTmnBrandId brandId, String timneno, long autoVoidAmount) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void sendTmnDataToReader(byte[] serverMessage) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void ackTmnWriteNotify() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void cancelTmnRequest() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void startTmnMiryo(byte[] miryoBridge) {
    throw new UnsupportedOperationException("Not implemented");
  }
  @Override public void sendPowerupHint(int pluggedState) {
    localCardReader.sendPowerupHint(pluggedState);
  }

  @Override public void startRefund(long amount, long autoVoidAmount) {
    localCardReader.startRefund(amount, autoVoidAmount);
  }

  @Override public void cancelPayment() {
    localCardReader.cancelPayment();
  }

  @Override public void selectApplication(EmvApplication application) {
    localCardReader.selectApplication(application);
  }

  /**
   * Unlike the other unsupported calls, this throws IllegalStateException, so a handler that
   * catches only UnsupportedOperationException will not catch it.
   */
  @Override public void selectAccountType(CrPaymentAccountType accountType) {
    throw new IllegalStateException("Not implemented");
  }

  @Override public void processARPC(byte[] arc) {
    localCardReader.processARPC(arc);
  }

  /**
   * PIN pad events, including each digit, go to the local reader one call at a time in the order
   * received.
   */
  @Override public void onPinPadReset() {
    localCardReader.onPinPadReset();
  }

  @Override public void onPinDigitEntered(int digit) {
    localCardReader.onPinDigitEntered(digit);
  }

  @Override public void onPinBypass() {
    localCardReader.onPinBypass();
  }

  @Override public void submitPinBlock() {
    localCardReader.submitPinBlock();
  }

  @Override public void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event) {
    localCardReader.onSecureTouchApplicationEvent(event);
  }

  /**
   * Throws UnsupportedOperationException; the reader cannot be powered off through this class.
   */
  @Override public void powerOff() {
    throw new UnsupportedOperationException("powerOff not supported.");
  }
}
