/*
 * Declares the commands the rest of the application sends to one card reader, grouped into general
 * control, secure session and payment. Apart from getId and getCardReaderInfo, every method
 * returns void, so these calls report no outcome to the caller.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.securetouch.SecureTouchApplicationEvent;

/**
 * Represents a card reader instance, used for interfacing with the rest of the application.
 */
public interface CardReader {

  // General Functionality
  CardReaderId getId();

  CardReaderInfo getCardReaderInfo();

  void reset();

  void requestPowerStatus();

  void powerOff();

  void identify();

  void sendPowerupHint(int hintValue);

  /**
   * The firmware major and minor versions arrive as two separate ints, alongside the device
   * feature flags proto.
   */
  void initializeFeatures(
      int firmwareMajorVersion, int firmwareMinorVersion,
      ReaderProtos.ReaderFeatureFlags deviceFeatures);

  void onPinPadReset();

  void onPinDigitEntered(int pinDigit);

  void onPinBypass();

  void submitPinBlock();

  void enableSwipePassthrough(boolean enabled);

  void processFirmwareUpdateResponse(AssetUpdateResponse message);

  // Secure Session
  void processSecureSessionMessageFromServer(byte[] message);

  void processARPC(byte[] arpc);

  void reinitializeSecureSession();

  void abortSecureSession(AbortSecureSessionReason reason);

  // Payment
  void selectApplication(EmvApplication application);

  void selectAccountType(CrPaymentAccountType accountTypes);

  void cancelPayment();

  /**
   * The amount and the tip are separate long values, so any total is left to the receiver.
   */
  void startPayment(long amount, long tipAmount);

  void startRefund(long amount, long transactionIdReference);

  void ackTmnWriteNotify();

  void onCoreDumpDataSent();

  void onTamperDataSent();

  void forget();

  /**
   * The TMN start calls take the amount as a String rather than a long, plus a brand id and a
   * config number.
   */
  void startTmnTestPayment(CrsTmnBrandId brandId, String amount, long
              configNumber);

  void startTmnPayment(CrsTmnBrandId brandId, String amount, long configNumber);

  void startTmnRefund(CrsTmnBrandId brandId, String amount, long
              configNumber);

  void startTmnMiryo(byte[] data);

  void cancelTmnRequest();

  void startTmnCheckBalance(CrsTmnBrandId brandId, String amount, long
              configNumber);

  void sendTmnDataToReader(byte[] response);

  void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event);

  /**
   * Denotes the reason a secure session is aborted: a client error, a network error, or an
   * error reported by the server.
   */
  enum AbortSecureSessionReason {
    CLIENT_ERROR,
    NETWORK_ERROR,
    SERVER_ERROR
  }
}
