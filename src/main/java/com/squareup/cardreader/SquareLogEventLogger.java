/*
 * Implements several reader, native-library, crash-reporter and Minesweeper logging interfaces by
 * turning most callbacks into Timber debug lines. A few callbacks are no-ops. The only state is
 * the listener hub passed in at construction. initialize must run for BLE connection events from
 * the dipper stream to be logged at all, because those arrive by subscription rather than as
 * interface calls. Callbacks that carry an int reader hash tag their line with prettyHashCode, so
 * lines from different readers can be told apart in one log.
 */
package com.squareup.cardreader;

import android.util.Log;

import com.squareup.CountryCode;
import com.squareup.cardreader.ble.BleAction;
import com.squareup.cardreader.ble.BleBackendListenerV2;
import com.squareup.cardreader.ble.BleConnectType;
import com.squareup.cardreader.ble.ConnectionState;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.crashnado.CrashnadoReporter;
import com.squareup.dipper.events.BleConnectionState;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.ms.Minesweeper;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.protos.logging.events.minesweeper.AndroidMinesweeperError;
import com.squareup.squarewave.util.Base64;

import java.util.List;

import shadow.timber.log.Timber;

/**
 * Logs reader events through Timber.
 *
 */
public class SquareLogEventLogger
    implements ReaderEventLogger, LibraryLoader.NativeLibraryLogger, CrashnadoReporter,
    Minesweeper.MinesweeperLogger {

  /**
   * Only read by initialize, to reach the dipper event stream.
   */
  private CardReaderListeners cardReaderListeners;

  public SquareLogEventLogger(CardReaderListeners cardReaderListeners) {
    this.cardReaderListeners = cardReaderListeners;
  }

  @Override
  public void logNativeLibraryLoadEvent(String message) {
    Timber.d(message);
  }

  @Override
  public void logCrashnadoState(String message) {
    Timber.d(message);
  }

  @Override
  public void reportCrash(Throwable crash, String minidumpAnalysis) {
    // Log.getStackTraceString renders the throwable, and the minidump analysis text follows after
    // a newline.
    Timber.d("Native Crash: %s\nMinidump:\n%s", Log.getStackTraceString(crash), minidumpAnalysis);
  }

  @Override
  public void failedToInstall(Throwable e) {
    Timber.d("Failed to install Crashnado: %s", Log.getStackTraceString(e));
  }

  @Override
  public void preparingIllegalStack(String parentThreadName) {
    // A fresh Throwable records the current call stack, so the line shows where the stack was
    // being prepared, not an error.
    Timber.d("Illegal Stack Prepared on %s: %s", parentThreadName, Log.getStackTraceString(new Throwable()));
  }

  @Override
  public void logMinesweeperEvent(String message) {
    Timber.d(message);
  }

  @Override
  public void onMinesweeperFailureToInitialize(AndroidMinesweeperError.ErrorType type, Throwable e) {
    Timber.d("Failed to initialize MS: %s\n%s", type, Log.getStackTraceString(e));
  }

  /**
   * Three separate filtered views of the same dipper stream, one per BLE event class, each routed
   * to a private formatter below.
   */
  @Override
  public void initialize() {
    // ofType keeps only events of the given class and casts them, so each handler receives its
    // specific type.
    cardReaderListeners.dipperEvents()
        .ofType(DipperEvent.BleConnectionSuccess.class)
        .subscribe(s -> logBleConnectionSuccess(s));

    cardReaderListeners.dipperEvents()
        .ofType(DipperEvent.BleConnectionFailure.class)
        .subscribe(f -> logBleConnectionFailure(f));

    // The handler takes the base DipperEvent type, since it needs only getDevice.
    cardReaderListeners.dipperEvents()
        .ofType(DipperEvent.BleAlreadyConnected.class)
        .subscribe(d -> logAlreadyConnected(d));
  }

  @Override public void logBluetoothStatusChanged(String state, boolean hasPermission,
      boolean scanRequestedForBTOff) {
    Timber.d("Bluetooth state has changed to: %s", state);
  }

  @Override
  public void logGattConnectionEvent(GattConnectionEvent event) {
    Timber.d("BLE GATT: %s", event.describe());
  }

  @Override public void logBleConnectionEnqueued(WirelessConnection connection, BleConnectType connectType) {
    Timber.d("BLE State: Connection Enqueued (%s %s %s)", connection.getName(), connection.getAddress(), connectType);
  }

  @Override public void logBleReaderForceUnpaired(WirelessConnection connection) {
    Timber.d("BLE State: Connection Force Un-Paired (%s %s)", connection.getName(), connection.getAddress());
  }

  @Override public void logBleConnectionAction(CardReaderId cardReaderId, WirelessConnection connection, BleConnectionState state, BleAction action) {
    // The reader id is formatted with %d, so it is the numeric id from CardReaderId, not its
    // toString.
    Timber.d("BLE State: Received action \"%s\" in state %s on id: %d",
        action.describe(), state, cardReaderId.id);
  }

  @Override public void logBleDisconnectedEvent(CardReaderId cardReaderId, WirelessConnection connection,
      ConnectionState.Disconnected disconnected, boolean isBonded,
      BleBackendListenerV2.ReconnectMode reconnectMode) {

  }

  @Override public void logBleConnectionStateChange(CardReaderId cardReaderId, WirelessConnection connection, BleConnectionState oldState,
      BleConnectionState intendedNewState, String explanation) {
    Timber.d("BLE State: State transition %s -> %s on id: %d",
        oldState, intendedNewState, cardReaderId.id);
  }

  @Override
  public void logCommsVersionAcquired(CardReaderInfo info, CrCommsVersionResult readerResult,
      AssetUpdateRequest.CommsProtocolVersion registerVersion,
      AssetUpdateRequest.CommsProtocolVersion readerVersion) {
    Timber.d("Received protocol version result %s. Reader: %s Register: %s", readerResult,
        readerVersion, registerVersion);
  }

  @Override
  public void logCommsRateUpdated(CardReaderInfo info) {
    // The comms rate's toString is logged alone, with no prefix, and is passed as the format
    // string itself.
    Timber.d(info.getCommsRate().toString());
  }

  @Override
  public void logCoreDumpResult(CardReaderInfo info, boolean hasCoreDump) {
    Timber.d("Found coredump: %s", hasCoreDump);
  }

  @Override
  public void logEvent(CardReaderInfo info, FirmwareEventLog eventLog) {
    Timber.d("Received firmware eventlog: %s", eventLog.message);
  }

  @Override
  public void logEvent(CardReaderInfo info, CardReaderEvent event) {
    // The logged text is resolved per reader through getValueForCardReader, so the same event can
    // read differently for different readers.
    Timber.d("Received event: %s", event.getValueForCardReader(info));
  }

  @Override
  public void logAudioEvent(EventStreamEvent event) {
    Timber.d("Received audio event: %s", event.value);
  }

  @Override
  public void logEvent(int cardReaderHash, CardReaderInfo info, CardReaderEvent event) {
    Timber.d("Received event: %s (%s)", event.getValueForCardReader(info),
        prettyHashCode(cardReaderHash));
  }

  @Override
  public void logSecureSessionResult(CardReaderInfo info, CrSecureSessionResult result) {
    Timber.d("Received event: %s", result.toString());
  }

  @Override
  public void logSecureSessionRevoked(CardReaderInfo info, String reasonTitle, String reasonDescription,
      CrSecureSessionUxHint uxHint) {
    Timber.d("Secure session revoked [%s]: [%s] [%s] [%s]",
        info.getReaderType(), reasonTitle, reasonDescription, uxHint);
  }

  @Override
  public void logTamperData(int cardReaderHash, CardReaderInfo info, byte[] tamperData) {
    // Raw tamper bytes are Base64-encoded so the binary data is printable in a log line.
    Timber.d("Received tamper data: %s (%s)", new String(Base64.encode(tamperData)),
        prettyHashCode(cardReaderHash));
  }

  @Override
  public void logTamperResult(int cardReaderHash, CardReaderInfo info, CrTamperStatus tamperStatus) {
    Timber.d("Found tamper: %s (%s)", tamperStatus, prettyHashCode(cardReaderHash));
  }

  @Override
  public void logCirqueTamperStatus(CardReaderInfo info, CardData.ReaderType readerType, int cirqueTamperStatus) {
    Timber.d("Received cirque tamper: %s", cirqueTamperStatus);
  }

  @Override
  public void logBatteryInfo(int cardReaderHash, CardReaderInfo info) {
    Timber.d("%s (%s)", info.getBatteryInfo(), prettyHashCode(cardReaderHash));
  }

  @Override
  public void logSystemCapabilities(boolean listSet, List<CrsCapability> capabilities) {
    // The capability list is walked only when listSet is true; otherwise just the unsupported line
    // is written.
    Timber.d("Capabilities are %s", listSet ? "supported" : "not supported");
    if (listSet) {
      for (CrsCapability capability : capabilities) {
        // Each capability becomes a short label from SystemFeatureLegacy, which falls back to
        // "Unknown" for the ones it doesn't name.
        Timber.d("Has capability: %s",
            SystemFeatureLegacy.getCapabilityShortName(capability));
      }
    }
  }

  @Override public void logPaymentFeatureEvent(PaymentFeatureEvent event) {
    // No-op
  }

  @Override
  public void logReaderError(CardReaderInfo info, CrsReaderError error) {
    // No-op
  }

  @Override
  public void logFirmwareAssetVersionInfo(CardReaderInfo readerInfo) {
    // Each entry is followed by " | ", so two entries A and B log as "A | B | ", and an empty
    // array logs an empty string.
    StringBuilder sb = new StringBuilder();

    FirmwareAssetVersionInfo[] versionInfos = readerInfo.getFirmwareAssetVersionInfos();
    for (FirmwareAssetVersionInfo versionInfo : versionInfos) {
      sb.append(versionInfo);
      sb.append(" | ");
    }
    Timber.d("Firmware component versions received: %s", sb.toString());
  }

  @Override public void logTmsCountryCode(final CardReaderInfo info, final CountryCode countryCode,
      final CountryCode userCountryCode) {
    Timber.d("TMS CountryCode %s found for user %s", countryCode, userCountryCode);
  }

  @Override public void logSerialNumberReceived(WirelessConnection connection, String serialNumber) {
    Timber.d("Received serial number: %s", serialNumber);
  }

  private void logBleConnectionSuccess(DipperEvent.BleConnectionSuccess s) {
    Timber.d("BLE State: Connection Success (%s)", s.getDevice());
  }

  private void logBleConnectionFailure(DipperEvent.BleConnectionFailure f) {
    Timber.d("BLE State: Connection Failure: %s (%s)", f.getErrorType(), f.getDevice());
  }

  private void logAlreadyConnected(DipperEvent d) {
    Timber.d("BLE detected possibly already connected: (%s)", d.getDevice());
  }

  String prettyHashCode(int hashCode) {
    return "@" + Integer.toHexString(hashCode);
  }
}
