/*
 * Gives one do-nothing object that implements all the card reader, payment, NFC, firmware, PIN and
 * event-logger interfaces listed on the class, so it can stand in wherever any of them is
 * expected. Callbacks behave in three ways: PIN requests and secure-touch events throw
 * IllegalStateException; smart-payment outcomes, swipe success, cardholder name and audio-visual
 * requests write a Timber debug line; everything else has an empty body. The class keeps no
 * fields, so callbacks may arrive in any order without affecting later ones. The single instance
 * is UNSET_LISTENER.
 */
package com.squareup.cardreader;

import com.squareup.CountryCode;
import com.squareup.cardreader.ble.BleAction;
import com.squareup.cardreader.ble.BleBackendListenerV2;
import com.squareup.cardreader.ble.BleConnectType;
import com.squareup.cardreader.ble.ConnectionState;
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
import com.squareup.dipper.events.BleConnectionState;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.securetouch.SecureTouchFeatureEvent;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.squarewave.EventDataListener;
import com.squareup.squarewave.gum.EventData;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.List;

import shadow.timber.log.Timber;

/**
 * This is the "unset" listener.
 */
public class UnsetCardReaderListeners implements EventDataListener, CardReaderDispatch.CardReaderListener,
    CardReaderDispatch.PaymentListener, CardReaderDispatch.NfcPaymentListener,
    CardReaderDispatch.CompletedPaymentListener, CardReaderDispatch.FirmwareUpdateListener,
    EmvListener, NfcListener, PaymentCompletionListener, FirmwareUpdater.Listener,
    LibraryLoadErrorListener, MagSwipeListener, CardReaderStatusListener, 
    PinRequestListener, ReaderEventLogger {
  /**
   * Shared instance; the constructor is private, so code outside the class can only reuse this
   * object, and with no fields it carries nothing from one callback to the next.
   */
  public static UnsetCardReaderListeners UNSET_LISTENER = new UnsetCardReaderListeners();

  private UnsetCardReaderListeners() {
  }

  /**
   * Throws instead of ignoring: a hardware PIN request that reaches this object stops the caller
   * with an exception, unlike most callbacks here, which are dropped.
   */
  @Override public void onHardwarePinRequested(SecureTouchPinRequestData requestData) {
    throw new IllegalStateException("Hardware Pin requested with unset listener");
  }

  /**
   * Secure-touch pin pad events, and the enable and disable notices below, throw as well, so every
   * secure-touch callback sent to this object fails at once.
   */
  @Override public void onSecureTouchPinPadEvent(SecureTouchFeatureEvent event) {
    throw new IllegalStateException("Secure Touch event, but nobody is listening!");
  }

  @Override public void onSecureTouchEnabled() {
    throw new IllegalStateException("onSecureTouchEnabled, but nobody is listening!");
  }

  @Override public void onSecureTouchDisabled() {
    throw new IllegalStateException("onSecureTouchDisabled, but nobody is listening!");
  }

  /**
   * Software PIN requests throw too; the overload that also takes a CardReaderInfo further down
   * throws the same exception type with its own message.
   */
  @Override public void onSoftwarePinRequested(PinRequestData pinRequestData) {
    throw new IllegalStateException("Software Pin requested with unset listener");
  }

  /**
   * Only writes a debug line through Timber; the requested audio-visual id is not read, and
   * nothing is returned or rethrown.
   */
  @Override public void onAudioVisualRequest(CrAudioVisualId crAudioVisualId) {
    Timber.d("onAudioVisualRequest request came, but no active listener is set!");
  }

  /**
   * Each smart-payment outcome (approved, reversed, declined, terminated) logs a debug line and
   * discards every argument, including the authorization bytes, the last message and the timings.
   */
  @Override
  public void onSmartPaymentApproved(CardReaderInfo cardReaderInfo, byte[] authorization,
      CrPaymentStandardMessage lastMessage, boolean showSignatureHint, PaymentTimings timings) {
    Timber.d("Payment approved, but no active listener is set!");
  }

  @Override
  public void onSmartPaymentReversed(CardReaderInfo cardReaderInfo, byte[] authorization,
      CrPaymentStandardMessage lastMessage, PaymentTimings timings) {
    Timber.d("Payment reversed, but no active listener is set!");
  }

  @Override
  public void onSmartPaymentDeclined(CardReaderInfo cardReaderInfo, byte[] authorization,
      CrPaymentStandardMessage lastMessage, PaymentTimings timings) {
    Timber.d("Payment declined, but no active listener is set!");
  }

  /**
   * The log text says canceled for this terminated callback, so that word is what shows up in
   * debug logs when it fires.
   */
  @Override
  public void onSmartPaymentTerminated(CardReaderInfo cardReaderInfo,
      CrPaymentStandardMessage lastMessage, PaymentTimings timings) {
    Timber.d("Payment canceled, but no active listener is set!");
  }

  /**
   * The swipe data itself is dropped; only the fact that a successful swipe arrived reaches the
   * debug log.
   */
  @Override public void onMagSwipeSuccess(SwipeEvents.SuccessfulSwipe swipe) {
    Timber.d("Magswipe success, but no active listener is set!");
  }

  /**
   * Unlike the other logging handlers this one reads its argument, so a null cardInfo raises
   * NullPointerException here instead of logging; the name fills the %s placeholder.
   */
  @Override public void onCardholderNameReceived(CardInfo cardInfo) {
    Timber.d("Got a cardholder name (\"%s\"), but no active listener is set!",
        cardInfo.getName());
  }

  /**
   * Overload that also takes the reader info; it throws like the one-argument software PIN
   * callback, so both software PIN paths fail fast.
   */
  @Override public void onSoftwarePinRequested(CardReaderInfo cardReaderInfo,
      PinRequestData pinRequestData) {
    throw new IllegalStateException("Pin request listener not set. (Townsend)");
  }
  /**
   * From here to the end every method body is empty: the event is discarded with no log line and
   * no exception, and initialize can be called any number of times without effect.
   */
  @Override public void initialize() {
  }

  @Override public void initializingSecureSession(CardReaderInfo cardReaderInfo) {
  }

  /**
   * The ReaderEventLogger methods below record nothing; since no fields exist, events sent here
   * are lost rather than held for a logger set later.
   */
  @Override public void logAudioEvent(EventStreamEvent audioInfo) {
  }

  @Override public void logBatteryInfo(int batteryLevel, CardReaderInfo cardReaderInfo) {
  }

  /**
   * BLE connection logging is ignored whatever reader id, connection, state or action it carries,
   * including enqueued connections and state changes.
   */
  @Override public void logBleConnectionAction(CardReaderId cardReaderId,
      WirelessConnection connection, BleConnectionState state, BleAction action) {
  }

  @Override public void logBleConnectionEnqueued(WirelessConnection connection,
      BleConnectType type) {

  }

  @Override public void logBleConnectionStateChange(CardReaderId cardReaderId,
      WirelessConnection connection, BleConnectionState state, BleConnectionState prev,
      String disconnectReason) {
  }

  /**
   * Neither skipDelay nor the reconnect mode is acted on, so no reconnection is started from this
   * object.
   */
  @Override public void logBleDisconnectedEvent(CardReaderId cardreaderId,
      WirelessConnection connection, ConnectionState.Disconnected state, boolean skipDelay,
      BleBackendListenerV2.ReconnectMode reconnectMode) {

  }

  @Override public void logBleReaderForceUnpaired(WirelessConnection connection) {
  }

  @Override public void logBluetoothStatusChanged(String localActivityName,
      boolean bluetoothEnabled, boolean bluetoothConnected) {

  }

  /**
   * Tamper status is accepted as a plain int and never checked, so any value, valid or not, is
   * ignored the same way.
   */
  @Override public void logCirqueTamperStatus(CardReaderInfo cardReaderInfo,
      CardData.ReaderType readerType, int tamperStatus) {

  }

  @Override public void logCommsRateUpdated(CardReaderInfo cardReaderInfo) {
  }

  @Override public void logCommsVersionAcquired(CardReaderInfo cardReaderInfo,
      CrCommsVersionResult commsVersionResult,
      AssetUpdateRequest.CommsProtocolVersion readerVersion,
      AssetUpdateRequest.CommsProtocolVersion previousVersion) {

  }

  @Override public void logCoreDumpResult(CardReaderInfo cardReaderInfo, boolean proccessed) {

  }

  /**
   * Four logEvent overloads, with or without a reader number or reader info and for card reader or
   * firmware events, all drop their event.
   */
  @Override public void logEvent(int readerNumber, CardReaderInfo cardReaderInfo,
      ReaderEventLogger.CardReaderEvent event) {

  }

  @Override public void logEvent(CardReaderInfo cardReaderInfo,
      ReaderEventLogger.CardReaderEvent event) {
  }

  @Override public void logEvent(CardReaderInfo cardReaderInfo,
      ReaderEventLogger.FirmwareEventLog firmwareEvent) {

  }

  @Override public void logEvent(ReaderEventLogger.FirmwareEventLog firmwareEvent) {
  }

  @Override public void logFirmwareAssetVersionInfo(CardReaderInfo cardReaderInfo) {

  }

  @Override public void logGattConnectionEvent(ReaderEventLogger.GattConnectionEvent paymentEvent) {
  }

  @Override public void logPaymentFeatureEvent(ReaderEventLogger.PaymentFeatureEvent paymentEvent) {
  }

  /**
   * Reader errors passed to the logger are not recorded; the separate onReaderError callbacks
   * further down ignore them as well.
   */
  @Override public void logReaderError(CardReaderInfo cardReaderInfo, CrsReaderError readerError) {

  }

  @Override
  public void logSecureSessionResult(CardReaderInfo cardReaderInfo,
      CrSecureSessionResult crSecureSessionResult) {

  }

  @Override public void logSecureSessionRevoked(CardReaderInfo readerInfo, String errorTitle,
      String errorBody, CrSecureSessionUxHint uxHint) {

  }

  @Override public void logSerialNumberReceived(WirelessConnection connection,
      String serialNumber) {

  }

  @Override
  public void logSystemCapabilities(boolean availableCapabilitiesEnabled,
      List<CrsCapability> capabilities) {

  }

  /**
   * The tamper bytes are never read, so the length argument is not compared with the array and a
   * null array causes no exception.
   */
  @Override public void logTamperData(int tamperDataLength, CardReaderInfo readerInfo,
      byte[] publicWatchdogData) {

  }

  @Override public void logTamperResult(int tamperStatus, CardReaderInfo readerInfo,
      CrTamperStatus status) {

  }

  @Override
  public void logTmsCountryCode(CardReaderInfo readerInfo, CountryCode readerCountryCode,
      CountryCode terminalCountryCode) {

  }

  /**
   * Account selection gets no answer from this object: no account type is chosen and nothing is
   * reported back, whatever the lists hold.
   */
  @Override
  public void onAccountSelectionRequired(
      List<CrPaymentAccountType> availableAccountTypes, List<String> applicationNames,
      String iinString) {
  }

  @Override public void onAudioReaderFailedToConnect() {
  }

  @Override public void onAudioReaderFailedToConnect(CardReaderInfo readerInfo) {
  }

  @Override public void onAudioRequest(CrsTmnAudio completeAudio) {
  }

  /**
   * Battery, card insertion, removal and presence changes are all ignored; no reader state is
   * tracked here.
   */
  @Override public void onBatteryDead(CardReaderInfo info) {
  }

  @Override public void onBatteryUpdate(CardReaderInfo readerInfo) {
  }

  @Override public void onCapabilitiesReceived(boolean availableCapabilitiesEnabled,
      List<CrsCapability> wirelessCapabilities) {
  }

  @Override public void onCardError() {
  }

  @Override public void onCardInserted(CardReaderInfo info) {
  }

  @Override public void onCardPresenceChange(boolean present) {
  }

  @Override public void onCardReaderBackendInitialized() {
  }

  @Override public void onCardReaderBackendInitialized(CardReader cardReader) {
  }

  @Override public void onCardRemoved(CardReaderInfo info) {
  }

  @Override public void onCardRemovedDuringPayment() {
  }

  @Override public void onChargeCycleCountReceived(int chargeCycleCount) {
  }

  @Override public void onCommsRateUpdated(ReaderEventLogger.CommsRate commsRate) {
  }

  @Override public void onCommsVersionAcquired(CrCommsVersionResult commsVersionResult,
      AssetUpdateRequest.CommsProtocolVersion readerVersion,
      AssetUpdateRequest.CommsProtocolVersion updateVersion) {
  }

  /**
   * Core dump bytes and metadata are dropped; nothing is stored or forwarded, whether the dump
   * comes through onCoreDump, onCoreDumpReceived or onTamperData.
   */
  @Override public void onCoreDump(CardReader cardReader, byte[] coredump, byte[] metadataBytes) {

  }

  @Override public void onCoreDumpErased() {
  }

  @Override public void onCoreDumpExists(boolean doesCoredumpExist) {
  }

  /**
   * Progress counts are not checked, so zero or negative chunk numbers are accepted without error.
   */
  @Override public void onCoreDumpProgress(int coreDumpBytesReceived, int coreDumpChunkSize,
      int coreDumpTotalNumberOfChunks) {

  }

  @Override public void onCoreDumpReceived(byte[] coreDump, byte[] coreDumpMetadata) {
  }

  @Override public void onCoreDumpTriggered(boolean coreDumpTriggered) {
  }

  @Override public void onDeviceUnsupported(CardReaderInfo cardReaderInfo) {
  }

  @Override public void onDisplayRequest(CrsTmnMessage crsTmnMessage, String timeLeftText,
      String promptText) {

  }

  /**
   * Firmware update start, progress, success, completion and errors all end here without effect;
   * percentages are not checked against any range.
   */
  @Override public void onFirmwareUpdateAssetSuccess(CardReaderInfo cardReaderInfo,
      FirmwareUpdater.AssetDescriptor assetDescriptor) {
  }

  @Override public void onFirmwareUpdateComplete(CardReaderInfo cardReaderInfo) {
  }

  @Override
  public void onFirmwareUpdateError(CardReaderInfo cardReaderInfo,
      CrsFirmwareUpdateResult updateResultCode) {

  }

  @Override public void onFirmwareUpdateError(CrsFirmwareUpdateResult updateResult) {
  }

  @Override public void onFirmwareUpdateProgress(int percentageUpdated) {
  }

  @Override public void onFirmwareUpdateProgress(CardReaderInfo cardReaderInfo,
      FirmwareUpdater.AssetDescriptor assetDescriptor, int percentageUpdated) {
  }

  @Override
  public void onFirmwareUpdateStarted(CardReaderInfo cardReaderInfo,
      List<FirmwareUpdater.AssetDescriptor> firmwareAssets) {
  }

  @Override public void onFirmwareUpdateSuccess() {
  }

  @Override public void onFirmwareVersionReceived(String version) {
  }

  @Override public void onFullCommsEstablished(CardReaderInfo cardReaderInfo) {
  }

  /**
   * This hardware PIN overload, which also takes the reader info, does nothing, unlike the
   * one-argument hardware PIN callback near the top, which throws.
   */
  @Override
  public void onHardwarePinRequested(CardReaderInfo cardReaderInfo,
      SecureTouchPinRequestData requestData) {
  }

  @Override public void onHardwareSerialNumberReceived(String serialNumber) {
  }

  @Override public void onInitFirmwareUpdateRequired(CardReaderInfo cardReaderInfo) {
  }

  @Override public void onInitRegisterUpdateRequired(CardReaderInfo cardReaderInfo) {
  }

  @Override public void onInitializationComplete(CardReaderInfo cardReaderInfo) {
  }

  /**
   * Library load failure is not reported anywhere from this object.
   */
  @Override public void onLibrariesFailedToLoad() {
  }

  /**
   * The application array is never read, so an empty array or null is handled the same as a full
   * one.
   */
  @Override public void onListApplications(EmvApplication[] applications) {
  }

  /**
   * Fallback swipe failures and successes, and failed or passthrough swipes, are dropped; only the
   * plain successful swipe callback above logs.
   */
  @Override public void onMagFallbackSwipeFailed(SwipeEvents.FailedSwipe swipe) {
  }

  @Override public void onMagFallbackSwipeSuccess(
      CardTender.Card.ChipCardFallbackIndicator fallbackIndicator,
      SwipeEvents.SuccessfulSwipe swipe) {

  }

  @Override
  public void onMagSwipeFailed(CardReaderInfo cardReaderInfo,
      SwipeEvents.FailedSwipe swipe) {
  }

  @Override public void onMagSwipeFailed(SwipeEvents.FailedSwipe swipe) {
  }

  @Override public void onMagSwipePassthrough(CardReaderInfo cardReaderInfo,
      SwipeEvents.SuccessfulSwipe swipe) {
  }

  @Override public void onMagSwipePassthrough(SwipeEvents.SuccessfulSwipe swipe) {

  }

  @Override public void onMagSwipeSuccess(CardReaderInfo cardReaderInfo,
      SwipeEvents.SuccessfulSwipe swipe) {

  }

  @Override public void onMagswipeFallbackSuccess(
      CardTender.Card.ChipCardFallbackIndicator fallbackIndicator,
      SwipeEvents.SuccessfulSwipe swipe, CrPaymentStandardMessage cardReaderMessage) {

  }

  /**
   * The manifest bytes and verification flag are ignored, so no firmware update follows from a
   * manifest sent here.
   */
  @Override public void onManifestReceived(byte[] manifest, boolean firmwareVerifiedByReader,
      AssetUpdateRequest.CommsProtocolVersion protocolVersion) {

  }

  /**
   * Many NFC prompts come in a plain form and a form carrying CardReaderInfo; every form here does
   * nothing, so no prompt reaches the user through this object.
   */
  @Override public void onNfcActionRequired() {
  }

  @Override public void onNfcActionRequired(CardReaderInfo readerInfo) {
  }

  /**
   * The NFC authorization request is not forwarded, so no authorization is sent onward from here.
   */
  @Override public void onNfcAuthorizationRequestReceived(CardReaderInfo cardReaderInfo,
      byte[] authCrypt, CardInfo cardInfo) {
  }

  @Override public void onNfcCardBlocked() {
  }

  @Override public void onNfcCardBlocked(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcCardDeclined() {
  }

  @Override public void onNfcCardDeclined(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcCollision() {
  }

  @Override public void onNfcCollisionDetected(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcInterfaceUnavailable() {
  }

  @Override public void onNfcInterfaceUnavailable(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcLimitExceededInsertCard() {
  }

  @Override public void onNfcLimitExceededInsertCard(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcLimitExceededTryAnotherCard() {
  }

  @Override public void onNfcLimitExceededTryAnotherCard(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcPresentCardAgain() {
  }

  @Override public void onNfcPresentCardAgain(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcProcessingError() {
  }

  @Override public void onNfcProcessingError(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcSeePaymentDeviceForInstructions() {
  }

  @Override public void onNfcTimedOut(CardReaderInfo readerInfo, PaymentTimings paymentTimings) {
  }

  @Override public void onNfcTryAnotherCard() {
  }

  @Override public void onNfcTryAnotherCard(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcUnlockDevice(CardReaderInfo readerInfo) {
  }

  @Override public void onNfcUnlockPaymentDevice() {
  }

  /**
   * The non-smart payment outcome callbacks do nothing at all, unlike the onSmartPayment callbacks
   * above, which at least log.
   */
  @Override public void onPaymentApproved(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, boolean signatureRequested,
      PaymentTimings paymentTimings) {
  }

  @Override public void onPaymentContinuingDueToSwipe() {
  }

  @Override
  public void onPaymentDeclined(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
  }

  @Override public void onPaymentNfcTimedOut(PaymentTimings paymentTimings) {
  }

  @Override public void onPaymentReversed(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
  }

  @Override public void onPaymentTerminated(CardReaderInfo cardReaderInfo,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
  }

  @Override
  public void onPaymentTerminatedDueToSwipe(CardReaderInfo cardReaderInfo,
      SwipeEvents.SuccessfulSwipe swipe) {
  }

  /**
   * Power status is ignored; the battery info object is not read.
   */
  @Override public void onPowerStatus(CardReaderBatteryInfo powerInfo) {
  }

  /**
   * Both onReaderError overloads drop the error, whether given the reader or the error code.
   */
  @Override public void onReaderError(CardReader cardReader) {
  }

  @Override public void onReaderError(CrsReaderError cardReaderError) {
  }

  @Override public void onReaderReady() {
  }

  @Override public void onReaderReady(CrCardreaderType crCardreaderType) {
  }

  /**
   * Squarewave event data passed to the EventDataListener callback is discarded.
   */
  @Override public void onReceiveEventData(EventData data) {
  }

  @Override public void onRequestTapCard() {
  }

  @Override public void onRequestTapCard(CardReaderInfo readerInfo) {
  }

  /**
   * Secure session results of every kind, aborted, denied, error, invalid or valid, are ignored,
   * so no session state changes here.
   */
  @Override
  public void onSecureSessionAborted(CardReaderInfo cardReaderInfo,
      CardReader.AbortSecureSessionReason reason) {
  }

  @Override
  public void onSecureSessionDenied(CardReaderInfo cardReaderInfo, String errorTitle,
      String errorMessage, CrSecureSessionUxHint uxHint) {

  }

  @Override
  public void onSecureSessionDenied(String errorTitle, String errorMessage,
      CrSecureSessionUxHint uxHint) {
  }

  @Override public void onSecureSessionError(CardReaderInfo cardReaderInfo,
      CrSecureSessionResult crSecureSessionResult) {

  }

  @Override public void onSecureSessionError(CrSecureSessionResult crSecureSessionResult) {
  }

  @Override public void onSecureSessionInvalid() {
  }

  @Override public void onSecureSessionInvalid(CardReaderInfo cardReaderInfo) {
  }

  /**
   * The secure-session request bytes are not sent anywhere from this method.
   */
  @Override public void onSecureSessionSendToServer(byte[] request) {
  }

  @Override public void onSecureSessionValid() {
  }

  @Override public void onSecureSessionValid(CardReaderInfo cardReaderInfo) {
  }

  /**
   * A signature request gets no response from this object.
   */
  @Override public void onSigRequested() {
  }

  @Override public void onSwipeForFallback(
      CardTender.Card.ChipCardFallbackIndicator fallbackIndicator) {
  }

  /**
   * Tamper data and tamper status are dropped in both forms, with or without the reader.
   */
  @Override public void onTamperData(CardReader cardReader, byte[] coredump) {
  }

  @Override public void onTamperData(byte[] tamperData) {
  }

  @Override public void onTamperStatus(CrTamperStatus tamperStatus) {
  }

  /**
   * TMN data, transaction results and write notifications are all ignored; the status and length
   * values are not checked.
   */
  @Override
  public void onTmnDataToTmn(
      String transaction_Id, byte[] uUid_data) {
  }

  @Override public void onTmnTransactionComplete(
      com.squareup.cardreader.lcr.TmnTransactionResult transactionResult,
      PaymentTimings paymentTimings) {
  }

  @Override
  public void onTmnWriteNotify(
      int status, int length, byte[] uUid_data) {

  }

  /**
   * Country code callbacks are ignored in both forms, so no country check happens here.
   */
  @Override public void onTmsCountryCode(CardReaderInfo readerInfo) {
  }

  @Override public void onTmsCountryCode(String readerCountryCode) {
  }

  /**
   * Prompts to use the chip card, including during fallback, are not shown through this object.
   */
  @Override public void onUseChipCard() {
  }

  @Override public void onUseChipCard(CardReaderInfo readerInfo) {
  }

  @Override public void onUseChipCardDuringFallback() {
  }

  /**
   * Latest asset version info is not read; an empty or null array is accepted.
   */
  @Override public void onVersionInfo(FirmwareAssetVersionInfo[] latestAssetVersions) {
  }

  /**
   * The send callbacks below are outbound requests that here go nowhere: authorization,
   * contactless authorization, firmware manifest, secure session and TMN bytes are all dropped
   * without error.
   */
  @Override
  public void sendAuthorization(byte[] request, boolean chipCardFallback, CardInfo cardInfo) {

  }

  @Override public void sendContactlessAuthorization(byte[] request, CardInfo cardInfo) {

  }

  @Override
  public void sendFirmwareManifestToServer(CardReader cardReader, byte[] manifest,
      AssetUpdateRequest.CommsProtocolVersion protoVersion) {

  }

  @Override
  public void sendSecureSessionMessageToServer(CardReader cardReader, byte[] request) {
  }

  @Override public void sendTmnAuthorization(byte[] request) {
  }
}
