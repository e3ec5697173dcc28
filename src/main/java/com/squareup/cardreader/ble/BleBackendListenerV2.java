package com.squareup.cardreader.ble;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.WirelessConnection;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The listener of the BLE backend for the V2 connection state machine: carries out the library's
 * GATT requests on the state machine, and feeds the machine's connection, data and MTU back to the
 * backend. A reader that drops is destroyed unless it was made to auto-connect.
 */
public class BleBackendListenerV2 implements BleBackendLegacy.Listener {
  /** Whether a reader that drops is looked for again without the user asking. */
  public enum ReconnectMode {
    AUTO_RECONNECT,
    NO_RECONNECT
  }

  /** Why a reader that dropped is not looked for again. */
  public enum NoReconnectReason {
    NOT_AUTO_CONNECT
  }

  private final StateMachineV2 stateMachine;
  private final BleBackendLegacy bleBackend;
  private final CardReaderFactory cardReaderFactory;
  private final CardReaderId cardReaderId;
  private final boolean autoConnect;
  private final CompositeDisposable disposables = new CompositeDisposable();

  public BleBackendListenerV2(StateMachineV2 stateMachine, BleBackendLegacy bleBackend,
      RealCardReaderListeners cardReaderListeners, WirelessConnection wirelessConnection,
      CardReaderFactory cardReaderFactory, CardReaderId cardReaderId, BluetoothUtils bluetoothUtils,
      boolean autoConnect) {
    this.stateMachine = stateMachine;
    this.bleBackend = bleBackend;
    this.cardReaderFactory = cardReaderFactory;
    this.cardReaderId = cardReaderId;
    this.autoConnect = autoConnect;
  }

  public ReconnectMode getReconnectMode() {
    return autoConnect ? ReconnectMode.AUTO_RECONNECT : ReconnectMode.NO_RECONNECT;
  }

  public void connect() {
    ConnectionEvents events = stateMachine.getEvents();
    disposables.add(events.getConnectionState().subscribe(this::onConnectionState));
    disposables.add(events.getData().subscribe(bleBackend::onDataReceived));
    disposables.add(events.getMtu().subscribe(bleBackend::onMtuReceived));
    disposables.add(
        events.getConnectionInterval().subscribe(bleBackend::onConnectionIntervalReceived));
    stateMachine.connect();
  }

  public void disconnect() {
    disposables.clear();
    stateMachine.disconnect();
  }

  private void onConnectionState(ConnectionState state) {
    if (state instanceof ConnectionState.Connected) {
      bleBackend.setCommsVersion(((ConnectionState.Connected) state).getCommsVersion());
      bleBackend.initializeCardReader();
    } else if (state instanceof ConnectionState.Disconnected
        && getReconnectMode() == ReconnectMode.NO_RECONNECT) {
      cardReaderFactory.destroy(cardReaderId);
    }
  }

  @Override public void writeData(byte[] bytes) {
    stateMachine.writeData(bytes);
  }

  @Override public void readAckVector() {
    disposables.add(stateMachine.readAckVector().subscribe(bleBackend::onAckVectorReceived));
  }

  @Override public void readMtu() {
    disposables.add(stateMachine.readMtu().subscribe(bleBackend::onMtuReceived));
  }

  @Override public void forgetBond() {
    stateMachine.forgetBond();
  }
}
