/*
 * Implements CardReader by forwarding each call to one of three collaborators. Lifecycle,
 * identification, power, tamper and core dump acknowledgements, secure session and swipe
 * passthrough go to CardReaderInitializer. Firmware asset responses go to FirmwareUpdater.
 * Payments, refunds, TMN requests, PIN entry and secure touch events go to PaymentProcessor. The
 * class keeps no state beyond the four final references, and reset() is the only method that
 * touches more than one collaborator.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.securetouch.SecureTouchApplicationEvent;

public class LocalCardReader implements CardReader {
  private final CardReaderInfo cardReaderInfo;
  private final CardReaderInitializer cardReaderInitializer;
  private final FirmwareUpdater firmwareUpdater;
  private final PaymentProcessor paymentProcessor;

  public LocalCardReader(
      CardReaderInfo cardReaderInfo,
      CardReaderInitializer cardReaderInitializer,
      FirmwareUpdater firmwareUpdater,
      PaymentProcessor paymentProcessor) {
    this.cardReaderInfo = cardReaderInfo;
    this.cardReaderInitializer = cardReaderInitializer;
    this.firmwareUpdater = firmwareUpdater;
    this.paymentProcessor = paymentProcessor;
  }

  /**
   * The id is read from CardReaderInfo on every call and is not cached here.
   */
  @Override public CardReaderId getId() {
    return cardReaderInfo.getCardReaderId();
  }

  @Override public CardReaderInfo getCardReaderInfo() {
    return cardReaderInfo;
  }

  /**
   * The protocol and callback versions and the feature flags are passed through unchanged. Any
   * checks on them happen in the initializer.
   */
  @Override
  public void initializeFeatures(int protocolVersion, int callbackVersion,
      ReaderProtos.ReaderFeatureFlags flags) {
    cardReaderInitializer.initializeFeatures(protocolVersion, callbackVersion, flags);
  }

  /**
   * Resets the firmware updater first, then the payment processor, then the initializer. If one of
   * them throws, the resets after it do not run.
   */
  @Override public void reset() {
    firmwareUpdater.reset();
    paymentProcessor.reset();
    cardReaderInitializer.reset();
  }

  @Override public void identify() {
    cardReaderInitializer.identify();
  }

  /**
   * Maps to forgetReader on the initializer.
   */
  @Override public void forget() {
    cardReaderInitializer.forgetReader();
  }

  @Override public void requestPowerStatus() {
    cardReaderInitializer.requestPowerStatus();
  }

  @Override public void onTamperDataSent() {
    cardReaderInitializer.onTamperDataSent();
  }

  @Override public void onCoreDumpDataSent() {
    cardReaderInitializer.onCoreDumpDataSent();
  }

  /**
   * Maps to processFirmwareResponse, the only FirmwareUpdater call besides reset.
   */
  @Override public void processFirmwareUpdateResponse(AssetUpdateResponse assetUpdateResponse) {
    firmwareUpdater.processFirmwareResponse(assetUpdateResponse);
  }

  @Override public void reinitializeSecureSession() {
    cardReaderInitializer.reinitializeSecureSession();
  }

  @Override public void processSecureSessionMessageFromServer(byte[] data) {
    cardReaderInitializer.processSecureSessionMessageFromServer(data);
  }

  @Override public void abortSecureSession(AbortSecureSessionReason reason) {
    cardReaderInitializer.abortSecureSession(reason);
  }

  @Override public void enableSwipePassthrough(boolean enable) {
    cardReaderInitializer.enableSwipePassthrough(enable);
  }

  /**
   * Tip comes first and the authorized amount second. Callers must keep this order because both
   * are plain longs.
   */
  @Override public void startPayment(long tipAmount, long amountAuthorized) {
    paymentProcessor.startPayment(tipAmount, amountAuthorized);
  }

  /**
   * The TMN payment, refund, balance check and test payment methods share one argument shape:
   * brand, transaction UUID and amount. All four go to the payment processor.
   */
  @Override public void startTmnPayment(CrsTmnBrandId tmnBrandId, String transactionUUID, long amount) {
    paymentProcessor.startTmnPayment(tmnBrandId, transactionUUID, amount);
  }

  @Override public void startTmnRefund(CrsTmnBrandId tmnBrandId, String transactionUUID, long amount) {
    paymentProcessor.startTmnRefund(tmnBrandId, transactionUUID, amount);
  }

  @Override
  public void startTmnCheckBalance(CrsTmnBrandId tmnBrandId, String transactionUUID, long amount) {
    paymentProcessor.startTmnCheckBalance(tmnBrandId, transactionUUID, amount);
  }

  @Override
  public void startTmnTestPayment(CrsTmnBrandId tmnBrandId, String transactionUUID, long amount) {
    paymentProcessor.startTmnTestPayment(tmnBrandId, transactionUUID, amount);
  }

  /**
   * The raw bytes go to sendTmnBytesToReader without being copied or inspected here.
   */
  @Override public void sendTmnDataToReader(byte[] tmnRxData) {
    paymentProcessor.sendTmnBytesToReader(tmnRxData);
  }

  @Override public void ackTmnWriteNotify() {
    paymentProcessor.ackTmnWriteNotify();
  }

  @Override public void cancelTmnRequest() {
    paymentProcessor.cancelTmnRequest();
  }

  @Override public void startTmnMiryo(byte[] subscriptionId) {
    paymentProcessor.startTmnMiryo(subscriptionId);
  }

  /**
   * Power-up hints go to the payment processor, not the initializer that handles the other power
   * calls.
   */
  @Override public void sendPowerupHint(int requestedPowerupValue) {
    paymentProcessor.sendPowerupHint(requestedPowerupValue);
  }

  @Override public void startRefund(long tipAmount, long amountAuthorized) {
    paymentProcessor.startRefund(tipAmount, amountAuthorized);
  }

  @Override public void cancelPayment() {
    paymentProcessor.cancelPayment();
  }

  @Override public void selectApplication(EmvApplication selection) {
    paymentProcessor.selectApplication(selection);
  }

  @Override public void selectAccountType(CrPaymentAccountType type) {
    paymentProcessor.selectAccountType(type);
  }

  @Override public void processARPC(byte[] arpc) {
    paymentProcessor.processARPC(arpc);
  }

  /**
   * The PIN pad reset, digit entry, bypass and block submission calls all go to the payment
   * processor, one per call.
   */
  @Override public void onPinPadReset() {
    paymentProcessor.onPinPadReset();
  }

  @Override public void onPinDigitEntered(int digit) {
    paymentProcessor.onPinDigitEntered(digit);
  }

  @Override public void onPinBypass() {
    paymentProcessor.onPinBypass();
  }

  @Override public void submitPinBlock() {
    paymentProcessor.submitPinBlock();
  }

  @Override public void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event) {
    paymentProcessor.onSecureTouchApplicationEvent(event);
  }

  /**
   * Power-off goes through the initializer, like the other reader lifecycle calls.
   */
  @Override
  public void powerOff() {
    cardReaderInitializer.powerOff();
  }

}
