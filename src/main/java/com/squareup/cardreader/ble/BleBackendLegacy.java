/*
 * Bridges the native card-reader comms layer and the Android BLE side of one reader. initialize
 * allocates a native BLE backend, registers this object as its callback target and starts the
 * native card reader. Data, ack vectors and MTU values from the radio pass through the on*Received
 * methods, which hand them to native code on lcrExecutor. Native requests come back through the
 * BleBackend methods and go to the injected Listener. The bleBackend session field is shared
 * between these paths: it is set by initialize and cleared by resetBackend.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderConnector;
import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderFeatureLegacy;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderInfoExposer;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.TimerApiLegacy;
import com.squareup.cardreader.lcr.BleBackendNativeInterface;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_ble_t;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.tmn.What;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import shadow.timber.log.Timber;

public class BleBackendLegacy implements LcrBackend, BleBackend {
  /**
   * Holds the native backend handle; a non-null bleBackend field means a native backend has been
   * allocated and not yet freed.
   */
  public class Session {
    public final SWIGTYPE_p_cr_comms_backend_ble_t backend;

    public Session(SWIGTYPE_p_cr_comms_backend_ble_t backend) {
      this.backend = backend;
    }
  }

  /**
   * Outgoing side of the bridge, which sends writes and read requests to the reader. The module
   * supplies either BleSender or BleBackendListenerV2 here, depending on which state machine is in
   * use.
   */
  public interface Listener {

    void writeData(byte[] bytes);

    void readAckVector();

    void readMtu();

    void forgetBond();
  }

  private final ExecutorService lcrExecutor;
  private final MainThread mainThread;
  private final Provider<Listener> listener;
  private final CardReaderInfo cardReaderInfo;
  private final Provider<CardReaderConnector> cardReaderConnector;
  private final Provider<CardReaderDispatch> cardReaderDispatch;
  private final Provider<CardReaderPointer> cardReaderPointer;

  private Session bleBackend;

  private final BleBackendNativeInterface bleBackendNative;
  private final CardreaderNativeInterface cardreaderNative;
  /**
   * Stays null until setCommsVersion is called; it is read only when initialize hands it to the
   * native backend.
   */
  private byte[] commsVersion;
  private final TmnTimings tmnTimings;

  public BleBackendLegacy(Provider<Listener> listener,
      CardReaderInfo cardReaderInfo,
      Provider<CardReaderConnector> cardReaderConnector,
      Provider<CardReaderDispatch> cardReaderDispatch,
      Provider<CardReaderPointer> cardReaderPointer,
      ExecutorService lcrExecutor,
      MainThread mainThread,
      BleBackendNativeInterface bleBackendNative,
      CardreaderNativeInterface cardreaderNative,
      TmnTimings tmnTimings) {

    this.listener = listener;
    this.cardReaderInfo = cardReaderInfo;
    this.cardReaderConnector = cardReaderConnector;
    this.cardReaderDispatch = cardReaderDispatch;
    this.cardReaderPointer = cardReaderPointer;
    this.lcrExecutor = lcrExecutor;
    this.mainThread = mainThread;
    this.bleBackendNative = bleBackendNative;
    this.cardreaderNative = cardreaderNative;
    this.tmnTimings = tmnTimings;
  }

  /**
   * Must run before initialize for the version to reach native initialization; a later call only
   * affects the next initialize.
   */
  public void setCommsVersion(byte[] commsVersion) {
    this.commsVersion = commsVersion;
  }

  public void forgetReader() {
    listener.get().forgetBond();
  }

  /**
   * Initializes the reader through the dispatch first, then reports the reader as connected
   * through the connector.
   */
  public void initializeCardReader() {
    cardReaderDispatch.get().initializeCardReader();
    cardReaderConnector.get().onCardReaderConnected();
  }

  @Override
  public CardReaderPointer initialize(TimerApiLegacy.TimerConfig timerConfig,
      CardReaderFeatureLegacy.CardReaderFeatureListener cardReaderFeatureListener,
      CardReaderFeatureLegacy cardReaderFeatureLegacy) {

    // Only one native session may exist at a time; resetBackend must clear it before initialize
    // can run again.
    if (bleBackend != null) {
      throw new IllegalStateException("BLE backend already exists!");
    }

    bleBackend = new Session(bleBackendNative.cr_comms_backend_ble_alloc());

    // Passing this as the callback object is what lets native code call writeToCharacteristic and
    // the read methods below.
    LcrBackend.BackendSession backendSession = new LcrBackend.BackendSession(
        bleBackendNative.initialize_backend_ble(bleBackend.backend, commsVersion, this));
    return new CardReaderPointer(
        cardreaderNative.cardreader_initialize(backendSession.api, timerConfig.timer,
            cardReaderFeatureLegacy));
  }

  @Override
  public synchronized void cardReaderInitialized() {
    cardreaderNative.cr_cardreader_notify_reader_plugged(cardReaderPointer.get().getId());
  }

  /**
   * Shuts the native backend down before freeing it, then nulls the session so that queued
   * executor tasks skip their native calls and initialize can run again.
   */
  @Override
  public synchronized void resetBackend() {
    bleBackendNative.cr_comms_backend_ble_shutdown(bleBackend.backend);
    bleBackendNative.cr_comms_backend_ble_free(bleBackend.backend);
    bleBackend = null;
  }

  /**
   * BLE readers have no power-on step, so calling this is treated as a caller error.
   */
  @Override public void powerOnReader() {
    throw new IllegalStateException("Don't need to call powerOn on a BLE reader");
  }

  @Override public void onResume() {
    throw new IllegalStateException("Don't need to call resume on a BLE reader");
  }

  public void onDataReceived(byte[] data) {
    Timber.d("Received data: %s", Arrays.toString(data));
    // The native call runs on lcrExecutor rather than the calling thread, so it is skipped if the
    // backend was reset before the task runs.
    lcrExecutor.execute(() -> {
      // Reads the session once, so a reset happening at the same time does not change it between
      // the null check and use. The native call below uses the same local session.
      Session localSession = bleBackend;
      if (localSession != null) {
        if (localSession.backend != null) {
          // The native call receives a new array with the same bytes as data.
          byte[] localCopy = new byte[data.length];
          System.arraycopy(data, 0, localCopy, 0, data.length);
          tmnTimings.event(What.BLE_BACKEND_BYTES_TO_LCR);
          bleBackendNative.ble_received_data_from_characteristic_data(
              localSession.backend, localCopy);
        }
      }
    });
  }

  public void onAckVectorReceived(Integer ackVector) {
    lcrExecutor.execute(() -> {
      Session localSession = bleBackend;
      if (localSession != null) {
        if (localSession.backend != null) {
          tmnTimings.event(What.BLE_BACKEND_VECTOR_TO_LCR);
          bleBackendNative.ble_received_data_from_characteristic_ack_vector(
              localSession.backend, ackVector);
        }
      }
    });
  }

  /**
   * The MTU is published to CardReaderInfo through the main thread before, and regardless of
   * whether, a native session exists; only the native hand-off checks the session.
   */
  public void onMtuReceived(Integer mtu) {
    CardReaderInfoExposer.bleMtuUpdated(mainThread, cardReaderInfo, mtu);
    lcrExecutor.execute(() -> {
      Session localSession = bleBackend;
      if (localSession != null) {
        if (localSession.backend != null) {
          bleBackendNative.ble_received_data_from_characteristic_mtu(localSession.backend,
              mtu);
        }
      }
    });
  }

  /**
   * Unlike the MTU, the connection interval is only published to CardReaderInfo and is never
   * passed to native code.
   */
  public void onConnectionIntervalReceived(int connectionInterval) {
    CardReaderInfoExposer.bleConnectionIntervalUpdated(mainThread, cardReaderInfo,
        connectionInterval);
  }

  /**
   * Called by native code through the BleBackend callback; it records the timing event and then
   * passes the bytes to the Listener unchanged.
   */
  @Override public void writeToCharacteristic(byte[] message) {
    Timber.d("LCR is telling us to write something: %s", Arrays.toString(message));
    tmnTimings.event(What.BLE_BACKEND_BYTES_FROM_LCR);
    listener.get().writeData(message);
  }

  /**
   * Called by native code; the ack-vector value comes back later through onAckVectorReceived.
   */
  @Override public void readFromCharacteristicAckVector() {
    Timber.d("LCR is telling us to read from the ackVector");
    tmnTimings.event(What.BLE_BACKEND_BYTES_READ_ACK_VECTOR);
    listener.get().readAckVector();
  }

  /**
   * Called by native code; the Listener's answer comes back through onMtuReceived.
   */
  @Override public void readFromCharacteristicMTU() {
    Timber.d("LCR is telling us to read the MTU");
    listener.get().readMtu();
  }
}
