package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.thread.executor.MainThread;

import java.util.List;

import javax.inject.Provider;

import shadow.timber.log.Timber;

/**
 * The setup and secure session side of a local card reader: passes the reader's setup requests
 * to its dispatch into the reader library, and, as the dispatch's {@link
 * CardReaderDispatch.CardReaderListener}, keeps the reader's {@link CardReaderInfo} up to date
 * with what the library reports, tells the status listener and the event logger, and asks the
 * reader for the next setup step.
 * <p>
 * The setup runs: backend initialized (the app sends the feature flags), comms versions
 * compared, reader ready (tamper status, system info, battery, core dump, firmware manifest and
 * the secure session are asked for), secure session valid (ready for payments).
 */
public class CardReaderInitializer implements CardReaderDispatch.CardReaderListener {
  private final MainThread mainThread;
  private final CardReaderListeners cardReaderListeners;
  private final CardReaderFactory cardReaderFactory;
  private final Provider<CardReaderDispatch> cardReaderDispatch;
  private final CardReaderInfo cardReaderInfo;
  private final Provider<CardReader> cardReader;
  /** The flags last sent to the reader: its firmware versions are read in their light. */
  private ReaderProtos.ReaderFeatureFlags featureFlags;

  /**
   * The firmware updater hears the library's update callbacks itself (and resumes after a
   * rebooting asset on its own), so the initializer only takes it as the graph passes it.
   */
  public CardReaderInitializer(MainThread mainThread, CardReaderListeners cardReaderListeners,
      CardReaderFactory cardReaderFactory, Provider<CardReaderDispatch> cardReaderDispatch,
      CardReaderInfo cardReaderInfo, FirmwareUpdater firmwareUpdater,
      Provider<CardReader> cardReader) {
    this.mainThread = mainThread;
    this.cardReaderListeners = cardReaderListeners;
    this.cardReaderFactory = cardReaderFactory;
    this.cardReaderDispatch = cardReaderDispatch;
    this.cardReaderInfo = cardReaderInfo;
    this.cardReader = cardReader;
  }

  /** The flags go to the reader before its features are set up. */
  public void initializeFeatures(int protocolVersion, int callbackVersion,
      ReaderProtos.ReaderFeatureFlags flags) {
    featureFlags = flags;
    dispatch().setReaderFeatureFlags(flags);
    dispatch().initializeFeatures(protocolVersion, callbackVersion);
  }

  public void reset() {
    dispatch().reset();
  }

  public void identify() {
    dispatch().identify();
  }

  public void forgetReader() {
    dispatch().forgetReader();
  }

  public void requestPowerStatus() {
    dispatch().requestPowerStatus();
  }

  public void powerOff() {
    dispatch().powerOff();
  }

  /** Once the server has the tamper data, the reader's flagged tamper status is cleared. */
  public void onTamperDataSent() {
    dispatch().clearFlaggedTamperStatus();
  }

  /** Once the server has the core dump, the reader erases it. */
  public void onCoreDumpDataSent() {
    dispatch().eraseCoreDump();
  }

  public void reinitializeSecureSession() {
    dispatch().reinitializeSecureSession();
  }

  public void processSecureSessionMessageFromServer(byte[] data) {
    dispatch().processSecureSessionMessageFromServer(data);
  }

  public void abortSecureSession(CardReader.AbortSecureSessionReason reason) {
    statusListener().onSecureSessionAborted(cardReaderInfo, reason);
  }

  public void enableSwipePassthrough(boolean enable) {
    dispatch().enableSwipePassthrough(enable);
  }

  // The reader library's callbacks, on the main thread.

  /** The app answers with the reader's feature flags ({@link #initializeFeatures}). */
  @Override public void onCardReaderBackendInitialized() {
    statusListener().onCardReaderBackendInitialized(cardReader.get());
  }

  /**
   * A reader whose firmware is too old is sent to a firmware update (its manifest goes to the
   * server); one newer than the app asks for an app update; one that can't be compared is dropped.
   */
  @Override public void onCommsVersionAcquired(CrCommsVersionResult result,
      AssetUpdateRequest.CommsProtocolVersion reader,
      AssetUpdateRequest.CommsProtocolVersion android) {
    cardReaderInfo.setLcrVersion(android);
    cardReaderInfo.setReaderVersion(reader);
    cardReaderInfo.setCommsStatus(result);
    logger().logCommsVersionAcquired(cardReaderInfo, result, reader, android);
    switch (result) {
      case CR_COMMS_VERSION_RESULT_OK:
        break;
      case CR_COMMS_VERSION_RESULT_FIRMWARE_UPDATE_REQUIRED:
        statusListener().onInitFirmwareUpdateRequired(cardReaderInfo);
        dispatch().requestFirmwareManifest();
        break;
      case CR_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED:
        statusListener().onInitRegisterUpdateRequired(cardReaderInfo);
        break;
      default:
        statusListener().onDeviceUnsupported(cardReaderInfo);
        // Dropped once this callback has run: the reader's graph is torn down by the factory.
        CardReaderId id = cardReaderInfo.getCardReaderId();
        mainThread.execute(() -> cardReaderFactory.destroy(id));
    }
  }

  /**
   * The reader talks to us. A smart reader has full comms: it is asked for its tamper status,
   * system info, battery, core dump and firmware manifest, and its secure session starts. A
   * magstripe-only reader is ready for payments at once.
   */
  @Override public void onReaderReady(CrCardreaderType readerType) {
    cardReaderInfo.setLcrReaderType(readerType);
    cardReaderInfo.setConnected(true);
    statusListener().onReaderReady();
    if (!cardReaderInfo.isSmartReader()) {
      statusListener().onInitializationComplete(cardReaderInfo);
      return;
    }
    statusListener().onFullCommsEstablished(cardReaderInfo);
    CardReaderDispatch dispatch = dispatch();
    dispatch.requestTamperStatus();
    dispatch.requestSystemInfo();
    if (cardReaderInfo.hasBattery()) dispatch.requestPowerStatus();
    dispatch.requestCoreDump();
    dispatch.requestFirmwareManifest();
    statusListener().initializingSecureSession(cardReaderInfo);
    dispatch.initializeSecureSession();
  }

  @Override public void onAudioReaderFailedToConnect() {
    cardReaderInfo.setTimedOutDuringInit(true);
    statusListener().onAudioReaderFailedToConnect(cardReaderInfo);
  }

  @Override public void onReaderError(CrsReaderError crsReaderError) {
    logger().logReaderError(cardReaderInfo, crsReaderError);
    statusListener().onReaderError(cardReader.get());
  }

  @Override public void onPowerStatus(CardReaderBatteryInfo batteryInfo) {
    cardReaderInfo.setBatteryInfo(batteryInfo);
    // Only these readers have a dead-battery level.
    boolean knowsDeadLevel = cardReaderInfo.hasBattery() || cardReaderInfo.isSquareTerminal();
    if (knowsDeadLevel && cardReaderInfo.isBatteryDead()) {
      statusListener().onBatteryDead(cardReaderInfo);
    } else {
      statusListener().onBatteryUpdate(cardReaderInfo);
    }
  }

  @Override public void onCardPresenceChange(boolean cardPresent) {
    cardReaderInfo.setCardPresence(cardPresent);
    if (cardPresent) {
      statusListener().onCardInserted(cardReaderInfo);
    } else {
      statusListener().onCardRemoved(cardReaderInfo);
    }
  }

  /** A tampered reader is asked for its tamper data, which goes to the server. */
  @Override public void onTamperStatus(CrTamperStatus tamperStatus) {
    cardReaderInfo.setTamperStatus(tamperStatus);
    if (tamperStatus == CrTamperStatus.CR_TAMPER_STATUS_TAMPERED) {
      dispatch().requestTamperData();
    }
  }

  @Override public void onTamperData(byte[] tamperData) {
    statusListener().onTamperData(cardReader.get(), tamperData);
  }

  /** A core dump on the reader is fetched, then goes to the server. */
  @Override public void onCoreDumpExists(boolean coreDumpExists) {
    if (coreDumpExists) dispatch().retrieveCoreDump();
  }

  @Override public void onCoreDumpTriggered(boolean success) {
    Timber.d("Core dump triggered: %s", success);
  }

  @Override public void onCoreDumpProgress(int bytesReceived, int totalBytes, int pages) {
    Timber.d("Core dump: %d of %d bytes", bytesReceived, totalBytes);
  }

  @Override public void onCoreDumpReceived(byte[] coreDump, byte[] deviceSignature) {
    statusListener().onCoreDump(cardReader.get(), coreDump, deviceSignature);
  }

  @Override public void onCoreDumpErased() {
    Timber.d("Core dump erased");
  }

  @Override public void onHardwareSerialNumberReceived(String hardwareSerialNumber) {
    cardReaderInfo.setHardwareSerialNumber(hardwareSerialNumber);
  }

  @Override public void onFirmwareVersionReceived(String firmwareVersion) {
    cardReaderInfo.setFirmwareVersion(firmwareVersion);
  }

  @Override public void onChargeCycleCountReceived(int chargeCycleCount) {
    cardReaderInfo.setChargeCycleCount(chargeCycleCount);
  }

  @Override public void onVersionInfo(FirmwareAssetVersionInfo[] versionInfo) {
    cardReaderInfo.setFirmwareAssetVersionInfos(versionInfo, featureFlags);
    logger().logFirmwareAssetVersionInfo(cardReaderInfo);
  }

  @Override public void onTmsCountryCode(String tmsCountryCode) {
    cardReaderInfo.setTmsCountryCode(tmsCountryCode);
    statusListener().onTmsCountryCode(cardReaderInfo);
  }

  @Override public void onCapabilitiesReceived(boolean partial, List<CrsCapability> capabilities) {
    cardReaderInfo.setCapabilities(partial, capabilities);
  }

  @Override public void onCommsRateUpdated(ReaderEventLogger.CommsRate rate) {
    cardReaderInfo.setCommsRate(rate);
    logger().logCommsRateUpdated(cardReaderInfo);
  }

  @Override public void logEvent(ReaderEventLogger.FirmwareEventLog event) {
    logger().logEvent(cardReaderInfo, event);
  }

  // Secure session: the reader's messages go to the server through the status listener, whose
  // answers come back through processSecureSessionMessageFromServer.

  @Override public void onSecureSessionSendToServer(byte[] message) {
    statusListener().sendSecureSessionMessageToServer(cardReader.get(), message);
  }

  /** A valid session makes a smart reader ready for payments. */
  @Override public void onSecureSessionValid() {
    cardReaderInfo.setSecureSessionState(CardReaderInfo.SecureSessionState.VALID);
    statusListener().onSecureSessionValid(cardReaderInfo);
    statusListener().onInitializationComplete(cardReaderInfo);
  }

  @Override public void onSecureSessionInvalid() {
    cardReaderInfo.setSecureSessionState(CardReaderInfo.SecureSessionState.INVALID);
    statusListener().onSecureSessionInvalid(cardReaderInfo);
  }

  @Override public void onSecureSessionDenied(String line1, String line2,
      CrSecureSessionUxHint bttnType) {
    cardReaderInfo.setSecureSessionState(CardReaderInfo.SecureSessionState.DENIED);
    statusListener().onSecureSessionDenied(cardReaderInfo, line1, line2, bttnType);
  }

  @Override public void onSecureSessionError(CrSecureSessionResult error) {
    cardReaderInfo.setSecureSessionState(CardReaderInfo.SecureSessionState.ABORTED);
    statusListener().onSecureSessionError(cardReaderInfo, error);
  }

  private CardReaderDispatch dispatch() {
    return cardReaderDispatch.get();
  }

  private CardReaderStatusListener statusListener() {
    return cardReaderListeners.getCardReaderStatusListener();
  }

  private ReaderEventLogger logger() {
    return cardReaderListeners.getReaderEventLogger();
  }
}
