/*
 * Declares an older command interface into a reader's core, together with the listener interfaces
 * for reader status, firmware updates, payment actions, NFC prompts and completed smart payments.
 * Every command returns void, and the listeners declare the callbacks. UserInteractionMessage is a
 * Parcelable holding a title and a list of lines, so it can pass between Android components. Its
 * builder collects lines one at a time, and buildMessage fills a builder from a String array.
 */
package com.squareup.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.lcr.CrAudioVisualId;
import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.lcr.CrsTmnAudio;
import com.squareup.cardreader.lcr.CrsTmnMessage;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.securetouch.SecureTouchApplicationEvent;
import com.squareup.securetouch.SecureTouchFeatureEvent;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Old API still used in various places for compatibility. Not to be used for implementing new
 * class in card reader core.
 */
public interface CardReaderDispatch {

  // Dispatchers
  void reset();

  void requestPowerStatus();

  void requestSystemInfo();

  void powerOff();

  void powerOn();

  void checkCardPresence();

  void requestTamperStatus();

  void clearFlaggedTamperStatus();

  void requestTamperData();

  /**
   * This takes the whole feature flags proto. initializeFeatures below takes only the two firmware
   * version numbers.
   */
  void setReaderFeatureFlags(ReaderProtos.ReaderFeatureFlags readerFeatureFlags);

  // Identify Reader
  void identify();

  void forgetReader();

  // Reader Updater
  void requestFirmwareManifest();

  /**
   * Assets are applied one per call. The manifest request is a separate call, and
   * FirmwareUpdateListener declares onManifestReceived with the assets as a raw byte array.
   */
  void updateFirmware(Asset asset);

  void pauseFirmwareUpdate();

  // Initialization
  void initializeCardReader();

  void initializeSecureSession();

  /**
   * Unlike CardReader.initializeFeatures, this variant has no feature flags parameter; flags are
   * set separately through setReaderFeatureFlags.
   */
  void initializeFeatures(int firmwareMajorVersion, int firmwareMinorVersion);

  void sendReaderPowerupHint(int hintValue);

  void processSecureSessionMessageFromServer(byte[] message);

  void triggerCoreDump();

  void reinitializeSecureSession();

  void retrieveCoreDump();

  void requestCoreDump();

  void eraseCoreDump();

  // Payment
  void startPaymentInteraction(PaymentInteraction paymentInteraction);

  void cancelPayment();

  /**
   * Instructs the reader to submit the pin block.
   */
  void submitPinBlock();

  /**
   * Informs the core that a pin digit has been entered
   */
  void onPinDigitEntered(int pinDigit);

  /**
   * Informs the core that a pin pad has been reset
   */
  void onPinPadReset();

  /**
   * Informs the core that the pin has been bypassed
   */
  void onPinBypass();

  void selectApplication(EmvApplication emvApplication);

  void selectAccountType(CrPaymentAccountType paymentAccountType);

  void processARPC(byte[] arpc);

  void ackTmnWriteNotify();

  void enableSwipePassthrough(boolean enabled);

  void startTmnMiryo(byte[] tmnMiryo);

  void cancelTmnRequest();

  void sendTmnDataToReader(byte[] bytes);

  void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event);

  /**
   * Receives reader-level reports: power, the core dump lifecycle, serial number and firmware
   * version, errors, readiness, card presence, tamper state, secure session progress, comms
   * version and rate, event logs and capabilities.
   */
  interface CardReaderListener {
    void onPowerStatus(CardReaderBatteryInfo batteryInfo);

    /**
     * Report the core dump exists command.
     */
    void onCoreDumpExists(boolean coreDumpExists);

    /**
     * Report the core dump triggered bool.
     */
    void onCoreDumpTriggered(boolean success);

    /**
     * Progress is given as bytes received out of the total, plus a page count. For example, 2048
     * of 8192 bytes means a quarter has arrived.
     */
    void onCoreDumpProgress(int bytesReceived, int totalBytes, int pages);

    /**
     * The dump bytes arrive together with a separate device signature byte array.
     */
    void onCoreDumpReceived(byte[] coreDump, byte[] deviceSignature);

    void onCoreDumpErased();

    void onHardwareSerialNumberReceived(String hardwareSerialNumber);

    void onFirmwareVersionReceived(String firmwareVersion);

    void onAudioReaderFailedToConnect();

    void onReaderError(CrsReaderError crsReaderError);

    void onReaderReady(CrCardreaderType readerType);

    void onCardPresenceChange(boolean cardPresent);

    void onTamperStatus(CrTamperStatus tamperStatus);

    void onTamperData(byte[] tamperData);

    /**
     * Called when the core API has loaded and we can interact with the device.
     */
    void onCardReaderBackendInitialized();

    void onChargeCycleCountReceived(int chargeCycleCount);

    void onVersionInfo(FirmwareAssetVersionInfo[] versionInfo);

    // Secure Session callbacks
    void onSecureSessionDenied(String line1, String line2, CrSecureSessionUxHint bttnType);

    void onSecureSessionError(CrSecureSessionResult error);

    void onSecureSessionInvalid();

    void onSecureSessionValid();

    void onSecureSessionSendToServer(byte[] message);

    void onTmsCountryCode(String tmsCountryCode);

    /**
     * Reports the reader's and Android's comms protocol versions side by side, together with a
     * CrCommsVersionResult.
     */
    void onCommsVersionAcquired(
        CrCommsVersionResult result,
        AssetUpdateRequest.CommsProtocolVersion reader,
        AssetUpdateRequest.CommsProtocolVersion android);

    void onCommsRateUpdated(ReaderEventLogger.CommsRate rate);

    void logEvent(ReaderEventLogger.FirmwareEventLog event);

    void onCapabilitiesReceived(boolean partial, List<CrsCapability> crsCapabilities);
  }

  // FirmwareUpdates
  interface FirmwareUpdateListener {
    /**
     * The assets arrive as one raw byte array, with a force flag and the expected comms protocol
     * version.
     */
    void onManifestReceived(byte[] arrayOfAssets, boolean force,
        AssetUpdateRequest.CommsProtocolVersion expectedAssetVersion);

    void onFirmwareUpdateSuccess();

    void onFirmwareUpdateError(CrsFirmwareUpdateResult error);

    void onFirmwareUpdateProgress(int progress);

    /**
     * onVersionInfo and onTmsCountryCode repeat CardReaderListener's signatures exactly, so a
     * class implementing both interfaces implements each of them once.
     */
    void onVersionInfo(FirmwareAssetVersionInfo[] versionInfo);

    void onTmsCountryCode(String tmsCountryCode);
  }

  // Payment extra actions
  interface PaymentListener {
    /**
     * Both card authorization callbacks carry raw authorization bytes and a CardInfo, but only
     * this contact variant has an offline-mode flag. sendTmnAuthorization carries the bytes alone.
     */
    void sendAuthorization(byte[] authorizationData, boolean isOfflineMode, CardInfo cardInfo);

    void sendContactlessAuthorization(byte[] authorizationData, CardInfo cardInfo);

    void sendTmnAuthorization(byte[] authorizationData);

    // CORVETTE: EMV Specific
    void onListApplications(EmvApplication[] emvApplications);

    /**
     * The account types and their display strings come as two separate lists, plus a prompt
     * string.
     */
    void onAccountSelectionRequired(List<CrPaymentAccountType> accountTypes,
        List<String> accountTypeStrings, String prompt);

    // Signature
    void onSigRequested();

    // CHIP CARD Invalid / Not Complete
    void onCardError();

    void onPaymentContinuingDueToSwipe();

    void onCardRemovedDuringPayment();

    void onCardholderNameReceived(CardInfo cardInfo);

    // Combined Fallback
    void onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator fallbackType);

    // Mag Swipe Success
    void onMagSwipeSuccess(SwipeEvents.SuccessfulSwipe swipeData);

    // Mag Swipe Failed
    void onMagSwipeFailed(SwipeEvents.FailedSwipe swipeData);

    // Mag Swipe Passthrough
    void onMagSwipePassthrough(SwipeEvents.SuccessfulSwipe swipeData);

    // Mag Swipe Fallback (Success)
    void onMagswipeFallbackSuccess(CardTender.Card.ChipCardFallbackIndicator fallback,
        SwipeEvents.SuccessfulSwipe swipeData,
        CrPaymentStandardMessage message);

    // Contactless payment to prompt the MPOS/POS to retry using another payment method
    void onUseChipCard();

    // AudioVisual
    void onAudioVisualRequest(CrAudioVisualId audioVisualId);

    void onTmnWriteNotify(int count, int tag, byte[] tlvData);

    /**
     * The result type is fully qualified because this file does not import it.
     */
    void onTmnTransactionComplete(com.squareup.cardreader.lcr.TmnTransactionResult error,
        PaymentTimings timings);

    void onTmnDataToTmn(String crsTmn, byte[] bytes);

    void onDisplayRequest(CrsTmnMessage crsTmnMessage, String line1, String line2);

    void onAudioRequest(CrsTmnAudio crsTmnAudio);

    /**
     * Hardware and software PIN requests use different request data types, so each needs its own
     * handler.
     */
    void onHardwarePinRequested(SecureTouchPinRequestData secureTouchPinRequestData);

    void onSoftwarePinRequested(PinRequestData pinRequestData);

    void onSecureTouchEnabled();

    void onSecureTouchDisabled();

    void onSecureTouchPinPadEvent(SecureTouchFeatureEvent event);
  }

  // NFC Methods
  interface NfcPaymentListener {
    /**
     * Every NFC callback here is a bare prompt or failure with no arguments, except
     * onPaymentNfcTimedOut, which carries PaymentTimings.
     */
    void onRequestTapCard();

    void onNfcProcessingError();

    void onNfcLimitExceededTryAnotherCard();

    void onNfcLimitExceededInsertCard();

    void onNfcCollision();

    void onPaymentNfcTimedOut(PaymentTimings timings);

    void onNfcCardBlocked();

    void onNfcInterfaceUnavailable();

    void onNfcTryAnotherCard();

    void onNfcCardDeclined();

    void onNfcSeePaymentDeviceForInstructions();

    void onNfcUnlockPaymentDevice();

    void onNfcActionRequired();

    void onNfcPresentCardAgain();
  }

  // Completed Payments
  interface CompletedPaymentListener {
    /**
     * Approved, reversed and declined all carry arpcData, while terminated does not. Only approved
     * has the hasSer flag.
     */
    void onSmartPaymentApproved(CardReaderInfo cardReaderInfo,
        byte[] arpcData,
        CrPaymentStandardMessage standardMessage,
        boolean hasSer,
        PaymentTimings paymentTimings);

    void onSmartPaymentReversed(CardReaderInfo cardReaderInfo,
        byte[] arpcData,
        CrPaymentStandardMessage standardMessage,
        PaymentTimings paymentTimings);

    void onSmartPaymentDeclined(CardReaderInfo cardReaderInfo,
        byte[] arpcData,
        CrPaymentStandardMessage standardMessage,
        PaymentTimings paymentTimings);

    void onSmartPaymentTerminated(CardReaderInfo cardReaderInfo,
        CrPaymentStandardMessage standardMessage,
        PaymentTimings paymentTimings);
  }

  class UserInteractionMessage implements Parcelable {

    /**
     * CREATOR reads the fields in the same order writeToParcel writes them: the title first, then
     * the string list. Changing one order without the other breaks unparcelling.
     */
    public static final Creator<UserInteractionMessage> CREATOR =
        new Creator<UserInteractionMessage>() {
          @Override public UserInteractionMessage createFromParcel(Parcel in) {
            return new UserInteractionMessage(in.readString(), in.createStringArrayList());
          }

          @Override public UserInteractionMessage[] newArray(int size) {
            return new UserInteractionMessage[size];
          }
        };

    public final String title;
    /**
     * build() hands over the builder's own list, so lines added to the same builder afterwards
     * also appear in messages already built.
     */
    public final List<String> lines;

    private UserInteractionMessage(String title, List<String> lines) {
      this.title = title;
      this.lines = lines;
    }

    /**
     * The title is compared null-safely. lines is dereferenced directly, and the builder always
     * supplies a non-null list.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      UserInteractionMessage that = (UserInteractionMessage) o;

      if (title != null ? !title.equals(that.title) : that.title != null) return false;
      return lines.equals(that.lines);

    }

    @Override
    public int hashCode() {
      // Stays consistent with equals: a null title hashes as 0, then lines is mixed in with the 31
      // multiplier. For example, a null title with no lines gives 31*0+1 = 1, since an empty list
      // hashes to 1.
      int result = title != null ? title.hashCode() : 0;
      result = 31 * result + lines.hashCode();
      return result;
    }

    @Override public int describeContents() {
      // No file descriptors are written to the parcel, so the contents flag is 0.
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeStringList(lines);
    }

    public static class Builder {
      private String title;
      private List<String> lines = new ArrayList<>();

      public UserInteractionMessage build() {
        return new UserInteractionMessage(title, lines);
      }

      public Builder title(String title) {
        this.title = title;
        return this;
      }

      public Builder addLine(String line) {
        lines.add(line);
        return this;
      }
    }

    /**
     * Lines are added in array order before the title is set. A null array throws
     * NullPointerException in the loop.
     */
    public static UserInteractionMessage buildMessage(String title, String[] strings) {
      return addLines(strings)
          .title(title)
          .build();
    }

    /**
     * Leaves the title null, which equals and hashCode both handle.
     */
    public static UserInteractionMessage buildMessage(String[] strings) {
      return addLines(strings)
          .build();
    }

    /**
     * Shared by both buildMessage overloads, so they order lines identically.
     */
    private static Builder addLines(String[] strings) {
      Builder builder = new Builder();
      for (String string : strings) {
        builder.addLine(string);
      }
      return builder;
    }
  }
}
