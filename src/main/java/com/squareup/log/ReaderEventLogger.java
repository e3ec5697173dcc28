package com.squareup.log;

import com.squareup.analytics.ReaderEventName;
import com.squareup.ui.settings.paymentdevices.ReaderState;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.PaymentTimings;
import com.squareup.cardreader.SquareLogEventLogger;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.protos.client.IdPair;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Clock;
import com.squareup.util.ProtoTimes;

import javax.inject.Provider;

/**
 * The app's reader event logger: the reader library's events go to the debug log (as
 * {@link SquareLogEventLogger} has them), and the reader events the app's own flows name (firmware
 * updates, reader settings) also go to analytics as {@link ReaderEvent}s, each with the reader's
 * type, id, connection, firmware and the session they belong to, and to the OhSnap log.
 */
public class ReaderEventLogger extends SquareLogEventLogger {
  private final Analytics analytics;
  private final OhSnapLogger ohSnapLogger;
  private final CardReaderHub cardReaderHub;
  private final ReaderSessionIds readerSessionIds;
  private final Clock clock;
  private final MainThread mainThread;
  private final Provider<CardReaderOracle> cardReaderOracleProvider;
  private final BluetoothUtils bluetoothUtils;
  private final InternetStatusMonitor internetStatusMonitor;
  private final AclConnectionLoggingHelper aclConnectionLoggingHelper;

  public ReaderEventLogger(Analytics analytics, OhSnapLogger ohSnapLogger,
      CardReaderHub cardReaderHub, ReaderSessionIds readerSessionIds, Clock clock,
      MainThread mainThread, CardReaderListeners cardReaderListeners,
      Provider<CardReaderOracle> cardReaderOracleProvider, BluetoothUtils bluetoothUtils,
      InternetStatusMonitor internetStatusMonitor,
      AclConnectionLoggingHelper aclConnectionLoggingHelper) {
    super(cardReaderListeners);
    this.analytics = analytics;
    this.ohSnapLogger = ohSnapLogger;
    this.cardReaderHub = cardReaderHub;
    this.readerSessionIds = readerSessionIds;
    this.clock = clock;
    this.mainThread = mainThread;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.bluetoothUtils = bluetoothUtils;
    this.internetStatusMonitor = internetStatusMonitor;
    this.aclConnectionLoggingHelper = aclConnectionLoggingHelper;
  }

  /** One step of a firmware update, under the update's own session id. */
  public void logFirmwareUpdateEvent(CardReaderInfo cardReaderInfo, String firmwareUpdateSessionId,
      CardReaderEvent event) {
    logReaderEvent(cardReaderInfo, event.getValue(), firmwareUpdateSessionId);
  }

  /** Why a firmware update failed, under the update's own session id. */
  public void logFirmwareUpdateError(CardReaderInfo cardReaderInfo, String firmwareUpdateSessionId,
      CrsFirmwareUpdateResult result) {
    logReaderEvent(cardReaderInfo, "Firmware Update Error: " + result, firmwareUpdateSessionId);
  }

  /** A reader event of the app's flows, under the reader's connection session. */
  @Override public void logEvent(CardReaderInfo cardReaderInfo, CardReaderEvent event) {
    super.logEvent(cardReaderInfo, event);
    logReaderEvent(cardReaderInfo, event.getValue(),
        readerSessionIds.getSessionId(cardReaderInfo.getCardReaderId()));
  }

  /**
   * A step of a payment on a reader, with the payment's timings, under the reader's payment session
   * when one runs (else its connection session); the tender, when given, goes to the OhSnap log.
   */
  public void logPaymentEvent(CardReaderInfo cardReaderInfo, String value,
      PaymentTimings paymentTimings, IdPair tenderIdPair) {
    CardReaderId id = cardReaderInfo.getCardReaderId();
    String sessionId = readerSessionIds.hasPaymentSessionId(id)
        ? readerSessionIds.getPaymentSessionId(id) : readerSessionIds.getSessionId(id);
    logReaderEvent(cardReaderInfo, value, sessionId, paymentTimings);
    if (tenderIdPair != null) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER, value + " for tender " + tenderIdPair.client_id);
    }
  }

  /** A step of a payment on a reader, named by its reader event. */
  public void logPaymentEvent(CardReaderInfo cardReaderInfo, CardReaderEvent event,
      PaymentTimings paymentTimings, IdPair tenderIdPair) {
    logPaymentEvent(cardReaderInfo, event.getValue(), paymentTimings, tenderIdPair);
  }

  /**
   * A reader settings event on the reader of this state; a reader with no attached info (a saved
   * one that is away) goes to the OhSnap log only.
   */
  public void logWirelessEventForReaderState(ReaderState readerState, ReaderEventName eventName) {
    CardReaderInfo info = readerState.cardReaderInfo;
    if (info == null) {
      addToOhSnapLog(eventName.getValue() + " for reader " + readerState.cardReaderAddress);
      return;
    }
    logReaderEvent(info, eventName.getValue(),
        readerSessionIds.getSessionId(info.getCardReaderId()));
  }

  public void addToOhSnapLog(String message) {
    ohSnapLogger.log(OhSnapLogger.EventType.READER, message);
  }

  private void logReaderEvent(CardReaderInfo info, String value, String sessionId) {
    logReaderEvent(info, value, sessionId, PaymentTimings.EMPTY);
  }

  private void logReaderEvent(CardReaderInfo info, String value, String sessionId,
      PaymentTimings paymentTimings) {
    ReaderEvent event = new ReaderEvent.Builder()
        .paymentTimings(paymentTimings)
        .setReaderTypePrefix(info.getReaderType())
        .overrideValue(value)
        .overrideTimestamp(ProtoTimes.asDateTime(clock.getCurrentTimeMillis()))
        .cardReaderId(info.getCardReaderId())
        .connectionType(String.valueOf(info.getConnectionType()))
        .firmwareVersion(info.getFirmwareVersion())
        .hardwareSerialNumber(info.getHardwareSerialNumber())
        .sessionId(sessionId)
        .buildReaderEvent();
    analytics.logEvent(event);
    ohSnapLogger.log(OhSnapLogger.EventType.READER, event.toString());
  }
}
